// Stand-in for what the Audience Network's interstitial and rewarded video share: a load that
// fills, and an ad that is no longer loaded once it has shown or been destroyed.
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    boolean loaded = false;
    L listener;

    public LoadAdConfig.Builder<L> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        config.answer(this, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return !loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
