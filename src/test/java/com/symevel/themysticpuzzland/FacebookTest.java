/*
 * Checks AppActivity's Facebook bridge through LoginManager and AccessToken. Login opens a screen
 * for a result, and answer() plays that screen's reply. Each outcome arrives as onFacebookCallback
 * with a flag and a string, and the login state is read back through facebookCheckLogin and
 * facebookGetAccessToken. GameTest clears the current access token before each test.
 */
package com.symevel.themysticpuzzland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import nativegame.NativeGame;

import org.junit.Test;

public class FacebookTest extends GameTest {

    void login() {
        AppActivity.initFacebook();
        AppActivity.facebookLogin();
        // The user id extra in the result lets the login complete with a current access token.
        answer(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "10001"));
    }

    @Test
    public void loginSucceeds() {
        login();
        assertEquals(List.of(call("onFacebookCallback", true, "")), NativeGame.calls);
        assertTrue(AppActivity.facebookCheckLogin());
        // The token AppActivity returns is the SDK's current token, and it is not empty.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), AppActivity.facebookGetAccessToken());
        assertFalse(AppActivity.facebookGetAccessToken().isEmpty());

        AppActivity.facebookLogin();
        idle();
        // With a token already present, a second login starts no screen but reports true again, at
        // index 1.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(call("onFacebookCallback", true, ""), NativeGame.calls.get(1));
    }

    @Test
    public void cancelledOrFailedLoginLeavesThePlayerOut() {
        AppActivity.initFacebook();
        AppActivity.facebookLogin();
        answer(Activity.RESULT_CANCELED, new Intent());
        AppActivity.facebookLogin();
        // A RESULT_OK reply that carries an error extra counts as a failed login, and so does a
        // cancel with null data.
        answer(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network"));
        AppActivity.facebookLogin();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(List.of(call("onFacebookCallback", false, ""), call("onFacebookCallback", false, ""),
                call("onFacebookCallback", false, "")), NativeGame.calls);
        assertFalse(AppActivity.facebookCheckLogin());
    }

    @Test
    public void logout() {
        login();
        // Logout reports false and leaves an empty token string.
        AppActivity.facebookLogout();
        idle();
        assertEquals(call("onFacebookCallback", false, ""), NativeGame.calls.get(1));
        assertFalse(AppActivity.facebookCheckLogin());
        assertEquals("", AppActivity.facebookGetAccessToken());
    }

    @Test
    public void shareDialogOpensWithTheLink() {
        AppActivity.initFacebook();
        AppActivity.facebookShareDialog("https://example.com/puzzle");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        assertEquals(Uri.parse("https://example.com/puzzle"), share.getData());
    }

    @Test
    public void beforeInitFacebookNothingHappens() {
        // Before initFacebook, every call is a no-op: nothing starts, no callback fires, and the
        // token reads "".
        AppActivity.facebookLogin();
        AppActivity.facebookShareDialog("https://example.com/puzzle");
        AppActivity.facebookLogout();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppActivity.facebookCheckLogin());
        assertEquals("", AppActivity.facebookGetAccessToken());
        assertTrue(NativeGame.calls.isEmpty());
    }
}
