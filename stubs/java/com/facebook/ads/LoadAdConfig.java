// Stand-in for the Audience Network's load configuration: it carries the listener of one load,
// and answers the load through the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    void answer(Ad ad, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AudienceNetworkAds.noFill) {
                listener.onError(ad, new AdError("No fill"));
            } else {
                onFill.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
