/*
 * Starts each test from a clean device. The recorded native calls, the ad no-fill flags, the owned
 * and history lists and the Facebook token are all static, so they would otherwise carry over
 * between tests. The Google sign-out runs before Start.launch builds AppActivity. The helpers idle
 * the main looper, build expected call lists, and answer a screen opened for a result.
 */
package com.symevel.themysticpuzzland;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.d_2;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;
import java.util.List;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Starts AppActivity as the start does, on a device with nobody signed in and nothing bought. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    AppActivity activity;

    @Before
    public void launch() {
        NativeGame.calls.clear();
        com.facebook.ads.AudienceNetworkAds.noFill = false;
        com.google.android.gms.ads.MobileAds.noFill = false;
        d_2.owned.clear();
        d_2.history.clear();
        AccessToken.setCurrentAccessToken(null);
        // Signing out through a client built with a null activity clears the cached Google account
        // before the launch.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        activity = Start.launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An expected entry compares equal to a NativeGame.calls entry: the method name, then its
     * arguments in order.
     */
    static List<Object> call(Object... call) {
        return Arrays.asList(call);
    }

    /** The screen that the activity opened for a result answers. */
    void answer(int resultCode, Intent data) {
        ShadowActivity screen = shadowOf(activity);
        // The reply goes to the activity's onActivityResult with the intent that was started.
        // Idling then runs the listeners that the reply triggers.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }
}
