/*
 * Checks AppActivity's Google Play Games sign-in bridge from start to finish. initGameCenter must
 * come first, after which signin opens the sign-in screen, and answer() plays its reply. The
 * outcome arrives as onSignCallback, and the player id and name are read back from AppActivity
 * afterwards.
 */
package com.symevel.themysticpuzzland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.List;

import nativegame.NativeGame;

import org.junit.Test;

public class SignInTest extends GameTest {

    void signin() {
        AppActivity.initGameCenter();
        AppActivity.signin();
        // The id and display name extras in the reply become the player's id and name.
        answer(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Mira"));
    }

    @Test
    public void signinKnowsThePlayer() {
        signin();
        assertEquals(List.of(call("onSignCallback", true)), NativeGame.calls);
        assertTrue(AppActivity.isSignedIn());
        assertEquals("g-7", AppActivity.getPlayerID());
        assertEquals("Mira", AppActivity.getPlayerAccountField("playername"));
        // playername returns the stored name, while the other field asked for, "email", returns
        // "".
        assertEquals("", AppActivity.getPlayerAccountField("email"));
    }

    @Test
    public void cancelledSignin() {
        AppActivity.initGameCenter();
        AppActivity.signin();
        // peek leaves the started intent in place for answer() to take. The APP_ID extra must
        // carry the configured app id.
        assertEquals("000000000000", shadowOf(activity).peekNextStartedActivityForResult().intent
                .getStringExtra("com.google.android.gms.games.APP_ID"));
        answer(Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of(call("onSignCallback", false)), NativeGame.calls);
        assertFalse(AppActivity.isSignedIn());
    }

    @Test
    public void signOut() {
        signin();
        AppActivity.signOut();
        idle();
        // Sign-out is the second callback (false), and it clears the player id to "".
        assertEquals(call("onSignCallback", false), NativeGame.calls.get(1));
        assertFalse(AppActivity.isSignedIn());
        assertEquals("", AppActivity.getPlayerID());
    }

    @Test
    public void beforeInitGameCenterNothingHappens() {
        // Before initGameCenter, signin and signOut do nothing: no screen opens, no callback
        // fires, and the getters return "".
        AppActivity.signin();
        AppActivity.signOut();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(AppActivity.isSignedIn());
        assertEquals("", AppActivity.getPlayerID());
        assertEquals("", AppActivity.getPlayerAccountField("playername"));
        assertTrue(NativeGame.calls.isEmpty());
    }
}
