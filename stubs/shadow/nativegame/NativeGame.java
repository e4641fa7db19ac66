// Stand-in for the game's native side. In the app the C++ library implements AppActivity's four
// static native callbacks; here this Robolectric shadow takes them and records each call, with its
// arguments, in order. As AppActivity's shadow it is its ShadowActivity too.
package nativegame;

import com.symevel.themysticpuzzland.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class NativeGame extends ShadowActivity {
    /** Each call as its name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    private static void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    @Implementation
    protected static void onPurchaseCallback(int code, String data) {
        record("onPurchaseCallback", code, data);
    }

    @Implementation
    protected static void onFacebookCallback(boolean success, String access_token) {
        record("onFacebookCallback", success, access_token);
    }

    @Implementation
    protected static void onSignCallback(boolean success) {
        record("onSignCallback", success);
    }

    @Implementation
    protected static void onAdsCallback(String name, int error, boolean success, boolean complete) {
        record("onAdsCallback", name, error, success, complete);
    }
}
