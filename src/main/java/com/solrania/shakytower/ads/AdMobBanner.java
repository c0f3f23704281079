/*
 * Keeps one static AdMob banner view inside the R.id.admob container. createAdView builds it
 * lazily and invisible. showBanner positions the container and either reveals an already loaded ad
 * or starts a load; AdMobListener then sets adLoaded and calls showBanner again.
 * hideOrDestroyBanner fades the view out or removes and destroys it, clearing adLoaded so the next
 * show builds and loads a fresh view. Most entry points do nothing unless STActivity.soundEnabled
 * is true.
 */
package com.solrania.shakytower.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.solrania.core.util.ScreenUtils;
import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

public final class AdMobBanner
{
	
	/**
	 * Shared with AdMobListener, which reads it and sets adLoaded; it is null until createAdView
	 * runs and again after destroyAdView.
	 */
	static AdView adView;
    static boolean adLoaded;
    private static ViewGroup adContainer;
    private static com.google.ads.AdRequest adRequest;


    static void createAdView() {
        if (STActivity.soundEnabled && adView == null) {
            Activity activity = STActivity.game.getActivity();
            if (adContainer == null) {
            	adContainer = (ViewGroup) activity.findViewById(R.id.admob);
            }
            
            com.google.ads.AdSize adSize;
            if (ScreenUtils.isLarge()) {
            	adSize = com.google.ads.AdSize.IAB_LEADERBOARD;
            } else {
            	adSize = com.google.ads.AdSize.BANNER;
            }
            adView = new AdView(STActivity.game.getActivity(), adSize, "YOUR_ADMOB_PUBLISHER_ID");
            // Starts hidden; showBanner makes it visible only once an ad has loaded.
            adView.setVisibility(View.INVISIBLE);
            adView.setBackgroundColor(Color.BLACK); 
            adView.setAdListener(new AdMobListener());

            adContainer.addView(adView);
            
            adView.clearFocus();
            adView.setVerticalScrollBarEnabled(false);
            adView.setHorizontalScrollBarEnabled(false);
            adView.setFocusable(false);
            adView.setFocusableInTouchMode(false);
        }
    }

    public static boolean showBanner(boolean top, boolean animate) {
        if (!STActivity.soundEnabled || PlayerProfile.getInstance().isAdsRemoved()) {
            return false;
        }
        createAdView();
        
        // The R.id.admob view must be a RelativeLayout, or this cast throws.
        RelativeLayout layout = (RelativeLayout) adContainer;
        layout.setGravity((top? Gravity.TOP: Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        
        boolean result = false;
        // Returns true only when an ad had already loaded. On a first call it returns false, and
        // the load below leads to AdMobListener.onReceiveAd, which shows the banner later.
        if (adLoaded) {
            adView.setVisibility(View.VISIBLE);
            if (animate) {
                AnimationPresets.startFadeIn(adView);
            }
            result = true;
        }
        if (adRequest == null) {
        	adRequest = new com.google.ads.AdRequest();
        }

        if (!adLoaded) {
            adView.loadAd(adRequest);
        }
        adView.clearFocus();
        return result;
    }
    
    
    public static void hideBanner() {
        // With animate false and destroy true, the view is destroyed whether it is visible or not.
        hideOrDestroyBanner(false, true);
    }
    

    public static void hideOrDestroyBanner(boolean animate, boolean destroy) {
        if (!STActivity.soundEnabled) {
            return;
        }
        // Ensures adView is non-null before its visibility is read; if none existed, a new
        // invisible view is created and, when destroy is true, destroyed again at once.
        AdMobBanner.createAdView();
        if (AdMobBanner.adView.getVisibility() == View.VISIBLE) {
            // With animate and destroy both true, a visible banner is only faded out, not
            // destroyed.
            if (animate) {
                AnimationPresets.startFadeOut(adView);
            	adView.setVisibility(View.INVISIBLE);
            } else if (destroy) {
                destroyAdView();
            }
        } else if (destroy) {
            destroyAdView();
        }
    }

    private static void destroyAdView() {
        if (adContainer != null && adView != null) {
        	adContainer.removeView(adView);
            adView.destroy();
            adView = null;
            adLoaded = false;
            Log.i("admob", "adview destroyed");
        }
    }

    static boolean isAdReady() {
        if (PlayerProfile.getInstance().isAdsRemoved()) {
            return false;
        }
        return STActivity.soundEnabled && adLoaded;
    }

    public static boolean isAdShowing() {
        return isAdReady() && adView != null && adView.getVisibility() == View.VISIBLE;
    }
    
    public static void refreshAd() {
    	if(STActivity.soundEnabled && adView != null) {
    		adView.b();
    	}
    }

    public static void setAdPosition(boolean top) {
        if (adContainer != null) {
            RelativeLayout layout = (RelativeLayout) adContainer;
            layout.setGravity((top ?
                    Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        }
    }
    
}
