// Stand-in for the Google Mobile Ads interstitial: shown, it opens and is closed at once, and is
// then no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.answer(() -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        }, errorCode -> {
            loading = false;
            listener.onAdFailedToLoad(errorCode);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
