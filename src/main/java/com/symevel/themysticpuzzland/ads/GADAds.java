/*
 * Wraps the Google Mobile Ads SDK for a Cocos2d-x activity with the same public methods as FBAds:
 * a banner, a "stage_interstitial" ad and a "rewarded_video" ad. initAds posts setup to the main
 * thread, where it finds the AdView in an inflated layout, creates the interstitial, takes the
 * rewarded instance and then starts a banner load. Readiness comes from boolean flags that the
 * three listeners set and clear, not from the SDK. Load results go to the cacheVideo callback
 * without naming the ad. Open, close and failure events go to the initAds callback with event
 * numbers 2, 4 and 1.
 */
package com.symevel.themysticpuzzland.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.symevel.themysticpuzzland.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class GADAds {
	final String TAG = "TheMysticPuzzland";
	
	/**
	 * Carries only success, so a caller caching both ads at once cannot tell which one reported.
	 */
	public interface GADCacheCallback {
		void onCacheCallback(boolean success);
	}
	private GADCacheCallback m_CacheCallback = null;
	
	public interface GADAdsCallback {
		void onAdsCallback(String ads, int event, boolean success);
	}
	private GADAdsCallback m_AdsCallback = null;
	
	/**
	 * These banner flags drive showBanner: when loaded it shows the banner, and when neither
	 * loaded nor loading it starts a load.
	 */
	private boolean m_IsLoadedBanner = false;
	private boolean m_IsLoadingBanner = false;
	
	private boolean m_IsLoadedVideo = false;
	
	private boolean m_IsLoadedRewardedVideo = false;
	private boolean m_IsLoadingRewardedVideo = false;
	/**
	 * Cleared when the rewarded ad opens and set by onRewarded, so the close event reports whether
	 * this showing paid out.
	 */
	private boolean m_IsRewarded = false;
	
    private AdView m_AdView;
    private Cocos2dxActivity m_Activity;
    private InterstitialAd m_InterstitialAd;
    private RewardedVideoAd m_RewardedVideoAd;
    
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    private static void runOnUI(Runnable r) {
        UIHandler.post(r);
    }
    
    private RewardedVideoAdListener m_RewardedListener = new RewardedVideoAdListener() {
		
		@Override
		public void onRewardedVideoStarted() {
			Log.d(TAG, "onRewardedVideoStarted");
		}
		
		@Override
		public void onRewardedVideoCompleted() {
			Log.d(TAG, "onRewardedVideoCompleted");
		}
		
		@Override
		public void onRewardedVideoAdOpened() {
			Log.d(TAG, "onRewardedVideoAdOpened");
			m_IsRewarded = false;
			// Clearing here makes isReady false once the ad is shown, so the next showing needs
			// another cacheVideo.
			m_IsLoadedRewardedVideo = false;
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 2, false);
		}
		
		@Override
		public void onRewardedVideoAdLoaded() {
			// isReady reads this flag. It is cleared when the ad opens or a load fails.
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(true);
			
			m_IsLoadedRewardedVideo = true;
		}
		
		@Override
		public void onRewardedVideoAdLeftApplication() {
			Log.d(TAG, "onRewardedVideoAdLeftApplication");
		}
		
		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
			m_IsLoadedRewardedVideo = false;
			m_IsLoadingRewardedVideo = false;
			 
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(false);
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 1, false);
		}
		
		@Override
		public void onRewardedVideoAdClosed() {
			// Posted to the main thread; m_IsRewarded is read when the runnable runs.
			runOnUI(new Runnable() {
	            @Override
	            public void run() {
		            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 4, m_IsRewarded);
	            }
			});
		}
		
		@Override
		public void onRewarded(RewardItem rewardItem) {
			m_IsRewarded = true;
			Log.d(TAG, "onRewarded");
		}
	};
	
	/**
	 * Unlike the rewarded listener, a failed load here sends no event to m_AdsCallback, only to
	 * the cache callback.
	 */
	private AdListener m_InterstitialListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			// As with rewarded, the flag is cleared when the ad opens or a load fails.
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(true);
			m_IsLoadedVideo = true;
		}						
		
		@Override
		public void onAdLeftApplication() {
			Log.d(TAG, "Interstitial Ads onAdLeftApplication");
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(false);
			m_IsLoadedVideo = false;
			Log.d(TAG, "Interstitial Ads onAdFailedToLoad");
			
		}
		
		@Override
		public void onAdClosed() {
			Log.d(TAG, "Interstitial Ads onAdClosed");
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("stage_interstitial", 4, false);
		}
		
		@Override
		public void onAdOpened() {
			Log.d(TAG, "Interstitial Ads onAdOpened");
			m_IsLoadedVideo = false;
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("stage_interstitial", 2, false);
		}
	};
	
    private AdListener m_AdListener = new AdListener() {
		@Override
		public void onAdClosed() {
	        Log.i(TAG, "banner onAdClosed");
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// Clearing both flags lets the next showBanner start a fresh load.
			m_IsLoadedBanner = false;
			m_IsLoadingBanner = false;
			
	        Log.i(TAG, "banner onAdFailedToLoad");
		}
		
		@Override
		public void onAdLeftApplication() {
	        Log.i(TAG, "banner onAdLeftApplication");
		}
		
		@Override
		public void onAdLoaded() {
			m_IsLoadedBanner = true;
			m_IsLoadingBanner = false;
			
	        Log.i(TAG, "banner onAdLoaded");
		}
		
		@Override
		public void onAdOpened() {
	        Log.i(TAG, "banner onAdOpened");
		}
	};
    
    /**
     * Runs on the calling thread, not posted; if initAds' runnable has not yet created the ads,
     * nothing loads and the callback is never invoked. The interstitial skips a new load while one
     * is in progress; the rewarded ad has no such check.
     */
    public void cacheVideo(final String ads, GADCacheCallback callback) {
    	m_CacheCallback = callback;
    	
    	if (ads.equals("rewarded_video")) {
    		AdRequest adRequest = new AdRequest.Builder().build();
			// The rewarded ad unit id is passed with each load, unlike the interstitial, whose id
			// is set once in initAds.
			if (m_RewardedVideoAd != null) m_RewardedVideoAd.loadAd(m_Activity.getApplicationContext().getResources().getString(R.string.rewared_video), adRequest);
    	}
    	else if (ads.equals("stage_interstitial")) {
    		AdRequest adRequest = new AdRequest.Builder().build();
			if (m_InterstitialAd != null && !m_InterstitialAd.isLoading()) m_InterstitialAd.loadAd(adRequest);
    	}
    }
    
    public void hideBanner() {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (m_AdView == null) return;
            	
            	if (m_AdView.getVisibility() == View.VISIBLE)
            		m_AdView.setVisibility(View.GONE);
            }
		});
    }
    
    public GADAds initAds(Cocos2dxActivity activity, ResizeLayout viewGroup, GADAdsCallback callback) {
    	m_Activity = activity;
    	m_AdsCallback = callback;
    	
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	View layout = m_Activity.getLayoutInflater().inflate(R.layout.banner_layout, null);
            	layout.bringToFront();
            	viewGroup.addView(layout);
            	
            	// admob banner ads
            	m_AdView = m_Activity.findViewById(R.id.adView);
        		// The listener must be set before the first load so that load's result updates the
        		// banner flags.
        		m_AdView.setAdListener(m_AdListener);
        		// Posts another runnable, so this first load runs after the rest of this setup
        		// finishes.
        		loadBanner();
        		
        		// admob interstitial ads
        		m_InterstitialAd = new InterstitialAd(m_Activity.getApplicationContext());
        		m_InterstitialAd.setAdUnitId(m_Activity.getApplicationContext().getResources().getString(R.string.stage_interstitial));
        		m_InterstitialAd.setAdListener(m_InterstitialListener);
        		
        		// admob rewarded video ads
        		m_RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(m_Activity.getApplicationContext());
        		m_RewardedVideoAd.setRewardedVideoAdListener(m_RewardedListener);
            }
		});
    	
    	return this;
    }
    
    /**
     * Answers from the listener flags, e.g. after a load succeeds and the ad then opens, the flag
     * is false again and this returns false.
     */
    public boolean isReady(String ads) {
    	Log.d(TAG, "GAD isReady");
    	if (ads.equals("rewarded_video")) {
    		Log.d(TAG, "GAD isReady m_RewardedVideoAd");
    		if (m_RewardedVideoAd != null && m_IsLoadedRewardedVideo) {
    			return true;
    		}
    	} else if (ads.equals("stage_interstitial")) {
    		if (m_InterstitialAd != null && m_IsLoadedVideo) return true;
    	}
    	
    	return false;
    }
    
    public boolean isReadyBanner() { 
    	if (m_AdView != null && m_IsLoadedBanner) return true;
    	
    	return false;
    }
    
    public void loadBanner() {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	// Set when the request is about to be made, so later showBanner calls wait for
            	// onAdLoaded or onAdFailedToLoad instead of starting another load.
            	m_IsLoadingBanner = true;
            	
            	AdRequest adRequest = new AdRequest.Builder().build();
        		m_AdView.loadAd(adRequest);
            }
		});
    }
    
    /**
     * Releases nothing; the ad objects and the inflated layout stay as they are.
     */
    public void onDestroy() {
    	
    }
    
    /**
     * A call while the banner is not loaded only starts a load and leaves visibility unchanged,
     * e.g. the first call starts the load, onAdLoaded sets the flag, and a second call makes the
     * banner visible.
     */
    public void showBanner() {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (!m_IsLoadedBanner) { // Didn't load
            		if (!m_IsLoadingBanner) { // Not loading now
            			loadBanner();
            		}
            	} else if (m_IsLoadedBanner) {
            		if (m_AdView == null) return;
                	
                	if (m_AdView.getVisibility() == View.GONE)
                		m_AdView.setVisibility(View.VISIBLE);
            	}
            }
		});
    }
    
    /**
     * Checks the SDK's isLoaded rather than the flags; when nothing is loaded the call does
     * nothing and sends no callback.
     */
    public void showVideo(final String ads) {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (ads.equals("rewarded_video")) {
            		if (m_RewardedVideoAd != null) {
                		if (m_RewardedVideoAd.isLoaded()) {
                			m_RewardedVideoAd.show();
                        }
                	}
            	}
            	else if (ads.equals("stage_interstitial")) {
                	if (m_InterstitialAd != null) {
                		if (m_InterstitialAd.isLoaded()) {
                			m_InterstitialAd.show();
                        }
                	}
            	}
            }
		});	
    }
}
