// Stand-in for the Google Mobile Ads rewarded video: shown, it opens, is watched to the end,
// rewards the player and is closed at once, and is then no longer loaded.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedListener) {
        listener = rewardedListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        request.answer(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
