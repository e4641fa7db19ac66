/*
 * Checks AppActivity's static bridge methods on the activity that GameTest launches. They cover
 * the app and device info that Start.launch sets up, the intents started for links, review,
 * sharing and mail, the connectivity check, and the encode and decode round trip. Robolectric's
 * shadow activity records each intent that is started, so the tests read the intents back rather
 * than opening other apps.
 */
package com.symevel.themysticpuzzland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.ViewGroup;

import java.security.MessageDigest;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AppActivityTest extends GameTest {

    @Test
    public void launchShowsTheGlView() {
        // The launch stores the activity in the static appActivity, and the static bridge methods
        // act on it.
        assertSame(activity, AppActivity.appActivity);
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void appAndDeviceInfo() throws Exception {
        assertEquals("googleplay", AppActivity.getStore());
        assertEquals("1.0.28", AppActivity.getAppVersion());
        assertEquals("com.symevel.themysticpuzzland", AppActivity.getPackageIdentifier());
        assertEquals("AppActivity", AppActivity.getAppName());
        // The expected signature is the Base64 text of the SHA-1 of Start's certificate.
        // Base64.DEFAULT wraps and ends the text with a newline, so the comparison includes that
        // newline.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(new android.content.pm.Signature(Start.CERTIFICATE).toByteArray());
        assertEquals(Base64.encodeToString(digest, Base64.DEFAULT), AppActivity.getSignature());
        // The user agent joins the device model, the app version and the OS release with slashes,
        // followed by the parenthesised part exactly as written.
        assertEquals(Build.MODEL + "/1.0.28/" + Build.VERSION.RELEASE + "/(35)", AppActivity.getUserAgent());
        assertEquals(activity.getFilesDir().getPath(), AppActivity.getLocalPath());
        // Start.launch wrote this ANDROID_ID into secure settings before the activity started.
        assertEquals(Start.ANDROID_ID, AppActivity.getUniqueIdentifier());
        assertEquals(Locale.getDefault().getCountry(), AppActivity.getCountry());
        assertEquals(Locale.getDefault().toString(), AppActivity.getLanguage());
    }

    @Test
    public void openURL() {
        AppActivity.openURL("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
    }

    @Test
    public void openReviewPageTriesTheStoreThenTheWebThenToasts() {
        // With checkActivities on, starting an intent that no activity resolves throws, which
        // drives openReviewPage through its fallbacks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri market = Uri.parse("market://details?id=com.symevel.themysticpuzzland");
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.symevel.themysticpuzzland");

        // No viewer is installed for either link, so only the toast is left.
        AppActivity.openReviewPage();
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        // Only the web link resolves, so the web page opens.
        installViewer(web);
        AppActivity.openReviewPage();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        // Once the market link also resolves, it is chosen before the web link.
        installViewer(market);
        AppActivity.openReviewPage();
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    private void installViewer(Uri uri) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        // Registers a viewer for ACTION_VIEW on exactly this uri, and for no other uri.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), viewer);
    }

    @Test
    public void sharing() {
        AppActivity.sharedInvite("Come and play");
        // The send intent comes wrapped in a chooser, and the inner intent sits under
        // EXTRA_INTENT.
        Intent invite = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("Come and play", invite.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://app-download.example/download #Puzzland", invite.getStringExtra(Intent.EXTRA_TEXT));

        AppActivity.sharedImageAndURL("My score", "content://scores/1.png");
        Intent image = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("content://scores/1.png"), image.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read-grant flag lets the receiving app open the content uri.
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sendSupportMail() {
        // The body is "User ID" placed directly before the argument, so " 42<br>help" becomes
        // "User ID 42<br>help".
        AppActivity.sendSupportMail(" 42<br>help");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("User ID 42<br>help", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[TheMysticPuzzland] Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void checkInternetConnectedOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppActivity.checkInternetConnected());
    }

    @Test
    public void encodeAndDecode() {
        // decode restores the text only with the same key. It returns null for a wrong or empty
        // key, and encode returns null for an empty key.
        String secret = AppActivity.encode("k3yK3y!!", "stage=12;stars=3");
        assertEquals("stage=12;stars=3", AppActivity.decode("k3yK3y!!", secret));
        assertNull(AppActivity.decode("wrongkey", secret));
        assertNull(AppActivity.decode("", secret));
        assertNull(AppActivity.encode("", "stage=12"));
    }
}
