// Stand-in for the Google Mobile Ads SDK. Ad services are not rebuilt: no server is asked, a load
// fills, and the player closes a shown ad at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** While true the network has no ad to give, and every load answers with error 3, no fill. */
    public static boolean noFill = false;

    public static void initialize(Context context, String applicationId) {
        // the stand-in SDK needs nothing to start
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
