// Stand-in for the Google Mobile Ads reward that a watched video earns.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
