// Stand-in for a Google Mobile Ads request. The stand-in network answers it through the main
// looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The network's answer: a fill, or no fill while it has none. */
    public void answer(Runnable onLoaded, IntConsumer onFailedToLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.noFill) {
                onFailedToLoad.accept(ERROR_CODE_NO_FILL);
            } else {
                onLoaded.run();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
