/*
 * Routes ad requests across two networks, trying FBAds first and GADAds second. init builds both
 * network wrappers with callbacks that forward every event unchanged to the caller's AdsCallback
 * and re-cache the placement when call_type is 4, then pre-caches two placements. cacheAds posts
 * its loading work to the main thread through the shared static UIHandler, and a failed FB cache
 * retries the same placement with "admob". playAds, showBanner and isAvailableAds check FB before
 * GAD and start caching or loading when neither is ready. init must be called before hideBanner,
 * playAds, showBanner or any posted cache runnable runs, since these use both wrappers directly.
 */
package com.symevel.themysticpuzzland;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.symevel.themysticpuzzland.ads.FBAds;
import com.symevel.themysticpuzzland.ads.GADAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class AdsManager {
    final String TAG = "TheMysticPuzzland";

    /**
     * Bound to the main looper, so work posted through runOnUI runs on the UI thread whichever
     * thread called cacheAds.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    private Cocos2dxActivity m_Activity;
    private ResizeLayout m_FrameLayout;

    private FBAds m_FBAds;
    private GADAds m_GADAds;

    private AdsCallback m_AdsCallback;


    public AdsManager(Cocos2dxActivity activity, ResizeLayout layout) {
        this.m_Activity = activity;
        this.m_FrameLayout = layout;
        Log.d(TAG, "AdsManager");
    }

    private static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }

    /**
     * Only the first varargs element is read, and it defaults to "fb": cacheAds("rewarded_video")
     * caches on FB, cacheAds(p, "admob") on AdMob, and any other value posts a runnable that does
     * nothing.
     */
    public void cacheAds(String placement, String... network) {
        String type = "fb";
        if (network.length > 0)
            type = network[0];

        Log.d(TAG, "cacheAds - " + type + ":" + placement);
        // Copied into a final local so the anonymous Runnable can capture it.
        final String selectedNetwork = type;

        runOnUI(new Runnable() {
            @Override
            public void run() {
                if (selectedNetwork.equals("fb")) {
                    m_FBAds.cacheVideo(placement, new FBAds.FBCacheCallback() {
                        @Override
                        public void onCacheCallback(boolean bSuccess, String placement) {
                            // Fall back to AdMob when Facebook fails to cache
                            if (!bSuccess)
                                cacheAds(placement, "admob");
                        }

                    });
                } else if (selectedNetwork.equals("admob")) {
                    // The AdMob result is only logged, so a failing chain stops after one FB
                    // attempt and one AdMob attempt.
                    m_GADAds.cacheVideo(placement, new GADAds.GADCacheCallback() {
                        @Override
                        public void onCacheCallback(boolean bSuccess) {
                            Log.d(TAG, "GAD onCacheCallback - " + bSuccess);
                        }

                    });
                }
            }
        });

    }


    /**
     * Hides on both networks because either one may be the one showing.
     */
    public void hideBanner() {
        m_FBAds.hideBanner();
        m_GADAds.hideBanner();
    }

    public AdsManager init(AdsCallback callback) {
        Log.d(TAG, "initAds");
        this.m_AdsCallback = callback;
        m_FBAds = new FBAds().initAds(m_Activity, m_FrameLayout, new FBAds.FBAdsCallback() {
            @Override
            public void onAdsCallback(String placement, int call_type, boolean bSuccess) {
                if (m_AdsCallback != null)
                    m_AdsCallback.onCallback(placement, call_type, bSuccess);

                // For call_type 4 the placement is cached again, starting from FB, so it can be
                // played again later.
                if (call_type == 4) {
                    cacheAds(placement);
                }

            }
        });

        m_GADAds = new GADAds().initAds(m_Activity, m_FrameLayout, new GADAds.GADAdsCallback() {
            @Override
            public void onAdsCallback(String placement, int call_type, boolean bSuccess) {
                if (m_AdsCallback != null)
                    m_AdsCallback.onCallback(placement, call_type, bSuccess);

                if (call_type == 4) {
                    cacheAds(placement);
                }
            }
        });

        // Runs after both wrappers are assigned, because a failed FB cache falls back to m_GADAds.
        cacheAds("rewarded_video");
        cacheAds("stage_interstitial");
        return this;
    }

    /**
     * Returns true if either network has the placement ready; otherwise it starts a cache so a
     * later check can succeed, and returns false.
     */
    public boolean isAvailableAds(String placement) {
        if (m_FBAds != null && m_FBAds.isReady(placement))
            return true;
        else if (m_GADAds != null && m_GADAds.isReady(placement)) {
            return true;
        }

        cacheAds(placement);
        return false;
    }

    /**
     * If neither network is ready nothing is shown and no callback comes from here; the placement
     * is only cached for the next attempt.
     */
    public void playAds(String placement) {
        Log.d(TAG, "playAds");

        if (m_FBAds.isReady(placement))
            m_FBAds.showVideo(placement);
        else if (m_GADAds.isReady(placement)) {
            m_GADAds.showVideo(placement);
        } else {
            cacheAds(placement);
        }
    }

    /**
     * Returns true when a banner was shown; on false both networks were asked to load one, so the
     * caller must call again later.
     */
    public boolean showBanner() {

        if (m_FBAds.isReadyBanner()) {
            m_FBAds.showBanner();
            return true;
        } else if (m_GADAds.isReadyBanner()) {
            m_GADAds.showBanner();
            return true;
        } else {
            m_FBAds.loadBanner();
            m_GADAds.loadBanner();
        }

        return false;
    }

    /**
     * Events from both networks arrive here with placement, call_type and success passed through
     * as received.
     */
    public interface AdsCallback {
        void onCallback(String placement, int call_type, boolean success);
    }
}
