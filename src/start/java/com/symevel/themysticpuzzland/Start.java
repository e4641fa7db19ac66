package com.symevel.themysticpuzzland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the device and the game's host. It installs the package as a device has it,
 * launches AppActivity, makes the calls the game makes at boot, and prints the screen and each
 * native callback that arrived. Run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    // The certificate the package is signed with, and the device's ANDROID_ID
    static final String CERTIFICATE = "3082010a0282010100c3a1f09e5d7b2c4e8f1a6b3d9e2c7f5a";
    static final String ANDROID_ID = "5f2a9c1e7b3d4068";

    /** Installs the package signed, as on a device, and starts AppActivity. */
    public static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(CERTIFICATE)};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void start() {
        AppActivity activity = launch();
        AppActivity.initAds();
        AppActivity.initInapp();
        AppActivity.initFacebook();
        AppActivity.initGameCenter();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("Native callbacks:");
        for (List<Object> call : NativeGame.calls) {
            System.out.println("  " + call);
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getName() + id + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
