/*
 * Checks AppActivity's ad bridge against the Audience Network and AdMob SDKs, which fill unless
 * their static noFill flags are set. Each call goes through AppActivity's static methods. Outcomes
 * show up as onAdsCallback entries in NativeGame.calls, holding the ad name, an event number, a
 * reward flag and a fourth flag. After each call, idle() runs the main looper so that posted loads
 * and shows complete before the asserts.
 */
package com.symevel.themysticpuzzland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.symevel.themysticpuzzland.ads.FBAds;
import com.symevel.themysticpuzzland.ads.GADAds;

import java.util.List;

import nativegame.NativeGame;

import org.cocos2dx.lib.ResizeLayout;
import org.junit.Test;

public class AdsTest extends GameTest {

    void initAds() {
        AppActivity.initAds();
        idle();
    }

    /**
     * Clears the record first so that subList(0, 2) holds only this play. It expects event 2 and
     * then event 4, carrying the reward flag. The final isReady shows that a new load finished
     * during the idle.
     */
    void assertPlays(String name, boolean rewarded) {
        NativeGame.calls.clear();
        AppActivity.playAds(name);
        idle();
        assertEquals(List.of(call("onAdsCallback", name, 2, false, false), call("onAdsCallback", name, 4, rewarded, false)),
                NativeGame.calls.subList(0, 2));
        assertTrue(AppActivity.isReadyAds(name));
    }

    ResizeLayout layout() {
        // The ad providers are built on the ResizeLayout that is the content root's first child.
        return (ResizeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initAdsLoadsBoth() {
        initAds();
        assertTrue(AppActivity.isReadyAds("rewarded_video"));
        assertTrue(AppActivity.isReadyAds("stage_interstitial"));
        // Loads that fill produce no native callback at all.
        assertTrue(NativeGame.calls.isEmpty());
    }

    @Test
    public void playAdsShowsAndLoadsAgain() {
        initAds();
        assertPlays("rewarded_video", true);
        assertPlays("stage_interstitial", false);
    }

    @Test
    public void withoutAudienceNetworkFillAdMobPlays() {
        AudienceNetworkAds.noFill = true;
        initAds();
        // With Audience Network empty, the one callback is event 1 for rewarded_video. Both ads
        // are still ready afterwards, through AdMob.
        assertEquals(List.of(call("onAdsCallback", "rewarded_video", 1, false, false)), NativeGame.calls);
        assertTrue(AppActivity.isReadyAds("rewarded_video"));
        assertTrue(AppActivity.isReadyAds("stage_interstitial"));
        assertPlays("rewarded_video", true);
        assertPlays("stage_interstitial", false);
    }

    @Test
    public void bannerShowsAndHides() {
        initAds();
        View banner = activity.findViewById(R.id.adView);
        assertTrue(AppActivity.showBanner());
        AppActivity.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(AppActivity.showBanner());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerWithNothingLoadedStartsTheLoads() {
        AudienceNetworkAds.noFill = true;
        MobileAds.noFill = true;
        initAds();
        AudienceNetworkAds.noFill = false;
        // With nothing loaded, showBanner returns false but starts the loads. Once noFill is
        // cleared and the looper idles, the next call returns true.
        assertFalse(AppActivity.showBanner());
        idle();
        assertTrue(AppActivity.showBanner());
    }

    @Test
    public void unknownAdsAndAdsBeforeInitDoNothing() {
        // Before initAds these calls return false or do nothing instead of throwing. After init,
        // the unknown name "foo" is neither ready nor playable and produces no callback.
        assertFalse(AppActivity.isReadyAds("rewarded_video"));
        AppActivity.playAds("rewarded_video");
        AppActivity.cacheAds("rewarded_video");
        assertFalse(AppActivity.showBanner());
        AppActivity.hideBanner();
        initAds();
        assertFalse(AppActivity.isReadyAds("foo"));
        AppActivity.playAds("foo");
        idle();
        assertTrue(NativeGame.calls.isEmpty());
    }

    @Test
    public void aShownAdMobAdIsNoLongerReady() {
        // GADAds is driven directly rather than through AppActivity, so no reload follows a show.
        GADAds ads = new GADAds().initAds(activity, layout(), (name, event, success) -> { });
        idle();
        ads.cacheVideo("rewarded_video", success -> { });
        ads.cacheVideo("stage_interstitial", success -> { });
        idle();
        assertTrue(ads.isReady("rewarded_video"));
        ads.showVideo("rewarded_video");
        ads.showVideo("stage_interstitial");
        idle();
        assertFalse(ads.isReady("rewarded_video"));
        assertFalse(ads.isReady("stage_interstitial"));
    }

    @Test
    public void aBannerLoadQueuedBeforeDestroyIsDropped() {
        FBAds ads = new FBAds().initAds(activity, layout(), (name, event, success) -> { });
        idle();
        // The banner load is posted but not yet run when onDestroy comes, and it must not mark a
        // banner ready afterwards.
        ads.loadBanner();
        ads.onDestroy();
        idle();
        assertFalse(ads.isReadyBanner());
    }
}
