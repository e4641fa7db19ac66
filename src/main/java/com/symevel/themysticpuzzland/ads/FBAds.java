/*
 * Wraps the Facebook Audience Network SDK for a Cocos2d-x activity, handling a bottom banner, a
 * "stage_interstitial" ad and a "rewarded_video" ad. initAds must be called first: it stores the
 * callbacks and the activity, then posts creation of the three ad objects to the main thread. Most
 * public calls are posted through runOnUI in the same queue, so a cacheVideo, showVideo or banner
 * call made after initAds runs after the ads exist. Load results go to the callback last passed to
 * cacheVideo. Impression and close events go to the callback given to initAds, tagged with the ad
 * name and an event number: 1 on load error, 2 on impression, 4 on close.
 */
package com.symevel.themysticpuzzland.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.symevel.themysticpuzzland.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class FBAds {
    final String TAG = "TheMysticPuzzland";
    
    /**
     * Single receiver for load outcomes; the ads string says which ad ("rewarded_video" or
     * "stage_interstitial") finished loading.
     */
    public interface FBCacheCallback {
		void onCacheCallback(boolean success, String ads);
	}
	/**
	 * Replaced on every cacheVideo call, so a load still pending from an earlier call reports to
	 * the newer callback.
	 */
	private FBCacheCallback m_CacheCallback = null;
	
	/**
	 * Receives lifecycle events; ads names the ad, event is 1, 2 or 4 as sent by the listeners
	 * below, and success carries the reward result on a rewarded close.
	 */
	public interface FBAdsCallback {
		void onAdsCallback(String ads, int event, boolean success);
	}
	private FBAdsCallback m_AdsCallback = null;
	
    private boolean m_IsLoadedVideo = false;
	private boolean m_IsLoadedRewardedVideo = false;
	/**
	 * Set when the rewarded video completes and cleared at each impression, so the close event
	 * reports whether this showing earned the reward.
	 */
	private boolean m_IsRewarded = false;
	private Cocos2dxActivity m_Activity;
	private RewardedVideoAd m_RewardedVideoAd;
    private InterstitialAd m_InterstitialAd;
    private AdView m_AdView;
    /**
     * Handler bound to the main looper; posts run in FIFO order, which keeps initAds' setup ahead
     * of later posted calls.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    private static void runOnUI(Runnable r) {
        UIHandler.post(r);
    }
    
    /**
     * Unlike the interstitial listener, the error and impression callbacks here call out directly
     * instead of posting to the main thread; only the close event is posted.
     */
    private RewardedVideoAdListener m_RewardedListener = new RewardedVideoAdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
			Log.d(TAG, "RewardedVideoAdListener onError : " + error.getErrorMessage());
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(false, "rewarded_video");
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 1, false);
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
			Log.d(TAG, "RewardedVideoAdListener onAdLoaded");
			m_IsLoadedRewardedVideo = true;
			if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(true, "rewarded_video");
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			Log.d(TAG, "RewardedVideoAdListener onAdClicked");
		}
		
		@Override
		public void onRewardedVideoCompleted() {
			Log.d(TAG, "RewardedVideoAdListener onRewardedVideoCompleted");
			// e.g. the impression clears the flag, completion sets it to true, then close sends
			// ("rewarded_video", 4, true); closing before completion leaves it false.
			m_IsRewarded = true;
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "RewardedVideoAdListener onLoggingImpression");
			m_IsRewarded = false;
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 2, false);
		}
		
		@Override
		public void onRewardedVideoClosed() {
			Log.d(TAG, "RewardedVideoAdListener onRewardedVideoClosed");
			runOnUI(new Runnable() {
	            @Override
	            public void run() {
		            // Reads m_IsRewarded when the posted runnable runs, not when the close was
		            // reported.
		            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("rewarded_video", 4, m_IsRewarded);
	            }
			});
		}
	};
	
	/**
	 * Cache and close callbacks are posted to the main thread; only the impression event is sent
	 * directly.
	 */
	private InterstitialAdListener m_InterstitialListener = new InterstitialAdListener() {
		@Override
		public void onInterstitialDisplayed(Ad ad) {
			Log.d(TAG, "InterstitialAdListener onInterstitialDisplayed");
		}
		
		@Override
		public void onInterstitialDismissed(Ad ad) {
			Log.d(TAG, "InterstitialAdListener onInterstitialDismissed");
			runOnUI(new Runnable() {
	            @Override
	            public void run() {
		            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("stage_interstitial", 4, false);
	            }
			});
		}
		
		@Override
		public void onError(Ad ad, AdError error) {
			Log.d(TAG, "InterstitialAdListener onError :" + error.getErrorMessage());
			runOnUI(new Runnable() {
	            @Override
	            public void run() {
			       if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(false, "stage_interstitial"); 
	            }
			});
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
			Log.d(TAG, "InterstitialAdListener onAdLoaded");
			m_IsLoadedVideo = true;
			runOnUI(new Runnable() {
	            @Override
	            public void run() {
			       if (m_CacheCallback != null) m_CacheCallback.onCacheCallback(true, "stage_interstitial"); 
	            }
			});
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			Log.d(TAG, "InterstitialAdListener onAdClicked");
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "InterstitialAdListener onLoggingImpression");
            if (m_AdsCallback != null) m_AdsCallback.onAdsCallback("stage_interstitial", 2, false);
		}
	};
	
    /**
     * The banner listener only logs, so banner load success or failure is not reported to either
     * callback.
     */
    private AdListener m_AdListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
			Log.d(TAG, "AdListener onError");
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "AdListener onLoggingImpression");
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
			Log.d(TAG, "AdListener onAdClicked");
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			Log.d(TAG, "AdListener onAdClicked");
		}
	};
    
    /**
     * An unknown ads name, or a call made before initAds' posted work created the ads, loads
     * nothing and never invokes the callback.
     */
    public void cacheVideo(final String ads, FBCacheCallback callback) {
    	m_CacheCallback = callback;
    	
		runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (ads.equals("rewarded_video")) {
            		if (m_RewardedVideoAd != null) {
                		// The listener is attached per load through the load config rather than on
                		// the ad object.
                		m_RewardedVideoAd.loadAd(
                				m_RewardedVideoAd.buildLoadAdConfig()
                				.withAdListener(m_RewardedListener)
                				.build());
                	}
            	}
            	else if (ads.equals("stage_interstitial")) {
                	if (m_InterstitialAd != null) {
                		m_InterstitialAd.loadAd(
                				m_InterstitialAd.buildLoadAdConfig()
                				.withAdListener(m_InterstitialListener)
                				.build());
                	}
            	}
            }
		});	
    }
    
    /**
     * Only toggles visibility; the AdView stays in the layout and keeps any loaded ad.
     */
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
    
    /**
     * Returns this for chaining; m_Activity and m_AdsCallback are set synchronously, but the ad
     * objects stay null until the posted runnable runs on the main thread.
     */
    public FBAds initAds(Cocos2dxActivity activity, ResizeLayout viewGroup, FBAdsCallback callback) {
    	m_Activity = activity;
    	m_AdsCallback = callback;
    	
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	m_RewardedVideoAd = new RewardedVideoAd(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_rewared_video));
            	m_InterstitialAd = new InterstitialAd(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_stage_interstitial));
            	
            	View layout = m_Activity.getLayoutInflater().inflate(R.layout.fb_banner_layout, null);
            	layout.bringToFront();
            	
            	// findViewById below searches the activity's view tree, so the inflated layout
            	// holding banner_container must be attached before the lookup.
            	viewGroup.addView(layout);
            	
            	m_AdView = new AdView(m_Activity, m_Activity.getApplicationContext().getResources().getString(R.string.fb_bottom_banner), AdSize.BANNER_HEIGHT_50);
            	LinearLayout adContainer = m_Activity.findViewById(R.id.banner_container);
            	adContainer.addView(m_AdView);
            }
		});
    	
    	return this;
    }
    
    /**
     * Not posted, so it reads the SDK's own loaded and invalidated state directly and returns
     * false before initAds' runnable has run or for an unknown name.
     */
    public boolean isReady(String ads) {
    	if (ads.equals("rewarded_video")) {
        	if (m_RewardedVideoAd != null && m_RewardedVideoAd.isAdLoaded() && !m_RewardedVideoAd.isAdInvalidated()) return true;
        } else if (ads.equals("stage_interstitial")) {
        	if (m_InterstitialAd != null && m_InterstitialAd.isAdLoaded() && !m_InterstitialAd.isAdInvalidated()) return true;
        }
    	
    	return false;
    }
    
    public boolean isReadyBanner() { 
    	// True once the AdView exists and is not invalidated, even if no ad has loaded into it
    	// yet.
    	if (m_AdView != null && !m_AdView.isAdInvalidated()) return true;
    	
    	return false;
    }
    
    /**
     * initAds must have been called first. A load still queued when onDestroy runs does nothing.
     */
    public void loadBanner() {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (m_AdView == null) return;
            	
            	m_AdView.loadAd(
            			m_AdView.buildLoadAdConfig().withAdListener(m_AdListener).build()
            			);
            }
		});
    }
    
    /**
     * Runs immediately rather than being posted. Nulling the fields makes later queued show, hide
     * and load calls return early.
     */
    public void onDestroy() {
    	if (m_AdView != null) {
    		m_AdView.destroy();
    	}
    	
    	if (m_InterstitialAd != null) {
    		m_InterstitialAd.destroy();
    	}
    	
    	if (m_RewardedVideoAd != null) {
    		m_RewardedVideoAd.destroy();
    	}
    	
    	m_AdView = null;
    	m_InterstitialAd = null;
    	m_RewardedVideoAd = null;
    }
    
    public void showBanner() {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (m_AdView == null) return;
            	
            	if (m_AdView.getVisibility() == View.GONE)
            		m_AdView.setVisibility(View.VISIBLE);
            }
		});
    }
    
    /**
     * If the ad is not loaded or is invalidated, the call does nothing and no callback fires, so
     * callers should check isReady or call cacheVideo again.
     */
    public void showVideo(final String ads) {
    	runOnUI(new Runnable() {
            @Override
            public void run() {
            	if (ads.equals("rewarded_video")) {
            		if (m_RewardedVideoAd != null) {
                		if (m_RewardedVideoAd.isAdLoaded() && !m_RewardedVideoAd.isAdInvalidated()) {
                        	m_RewardedVideoAd.show();
                        }
                	}
            	}
            	else if (ads.equals("stage_interstitial")) {
                	if (m_InterstitialAd != null) {
                		if (m_InterstitialAd.isAdLoaded() && !m_InterstitialAd.isAdInvalidated()) {
                			m_InterstitialAd.show();
                        }
                	}
            	}
            }
		});	
    }
}
