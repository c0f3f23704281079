package com.solrania.shakytower.ads;

import android.util.Log;

import com.solrania.core.animation.FastMath;
import com.solrania.core.network.NetworkUtil;
import com.solrania.core.util.ScreenUtils;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;

/**
 * This class is desired to work with ads settings. It provides static methods for ads view manipulation.
 *
 */
public final class DeviceConfig {
	
	/** true if the ad is placed on top, false if on bottom */
	public static boolean bannerAtTop;

	/** Set when an ad is requested, cleared when ads are hidden */
	static boolean readyToShow = false;

	/** Set once the device has been seen online */
	static boolean networkChecked = false;

	/** Switches between AdMob (true) and Tapjoy (false) banners **/
	private static boolean toggle;
	
	/**
	 * Time elapsed since the banner was last changed
	 */
	private static int adCounter;
	
	/** The number of consecutive picks of the current platform */
	private static int attempts=1;
	
	/**
	 * Run the ads resume task on the UI thread.
	 */
	public static final void resumeAds() {
		STActivity.game.getActivity().runOnUiThread(new AdResumeRunnable());
	}
	
	/**
	 * Request an ad and show it AT TOP. Could be ignored if an ad is already shown.
	 */
	public static final void requestAd() {
		setAdsVisible(true, false);
	}
	
	/**
	 * Request an ad and show it at specified position.
	 * 
	 * @param onTop
	 *            specifies whenever the ad should be anchored to the top of the screen or not
	 */
	public static final void requestAd(boolean onTop) {
		setAdsVisible(onTop, false);
	}
	
	/**
	 * Show the ad of the current platform at the last requested position.
	 */
	public static void pauseAds() {
		// Sets readyToShow so applyFrame counts, then shows the current platform's ad at
		// bannerAtTop.
		readyToShow = true;
		if (toggle) AdMobBanner.showBanner(bannerAtTop, true);
		else Analytics.showAd(bannerAtTop);
	}
	
	/**
	 * Hide ad
	 */
	public static final void hideAds() {
		refreshBanner(false, true);
	}
	
	/**
	 * Pick an ad platform and show its ad at specified position. Ignored if an ad is already shown and the refresh is not forced.
	 */
	public static final void setAdsVisible(final boolean onTop, final boolean forced) {
		bannerAtTop = onTop;
		readyToShow = true;
		// Show the banner only if there is no ad displayed or if refresh is forced
		if (!isBannerActive() || forced) {
			// After two picks in a row, switch to the other platform
			if (attempts>=2){
				// Invert tendency
				toggle=!toggle;
				// Two picks of the same platform force a switch, so no platform is picked more
				// than twice in a row.
				attempts=1;
			}else
			if (attempts>0){
				// Pick a platform at random, AdMob with 60% chance
				final boolean assignTrue = FastMath.nextFloat()<0.6f;
				// A different pick resets the run to 1; the same pick makes it 2, and the next
				// request then flips.
				if (assignTrue!=toggle){
					// Platform changed
					// Reset counter
					attempts=1;
				} else {
					// Same platform picked again
					attempts++;
				}
				toggle=assignTrue;	
			} else {
				// Add the attempt and wait another try
				attempts++;
			}
			if (toggle) {
				if (AdMobBanner.showBanner(onTop, false)) Analytics.hideAds();
			} else {
				// If the Tapjoy ad is not ready, fall back to AdMob. Whichever ad shows, the other
				// is hidden.
				if (!Analytics.showAd(onTop)) {
					if (AdMobBanner.showBanner(onTop, false))
						Analytics.hideAds();// Hide the Tapjoy banner if AdMob Ad has been shown
				} else AdMobBanner.hideBanner();
			}
		}
	}
	
	/**
	 * Hide current ad if there is any.
	 */
	public static final void refreshBanner(final boolean onTop, final boolean destroy) {
		// Clearing readyToShow stops applyFrame until an ad is requested again.
		readyToShow = false;
		AdMobBanner.hideOrDestroyBanner(onTop, destroy);
		Analytics.hideAds();
	}
	
	/**
	 * Hide current ad with a fade; the AdMob view is kept for the next show.
	 */
	public static final void refreshBanner() {
		refreshBanner(true, false);
	}
	
	/**
	 * Run the ads pause task on the UI thread.
	 * 
	 */
	public static void pauseAdView() {
		STActivity.game.getActivity().runOnUiThread(new AdPauseRunnable());
	}
	

	/**
	 * Check if the device is connected and the user not disabled showing ads
	 * @return true if checks passed
	 */
	public static boolean isAdAllowed() {
		if (NetworkUtil.isOnline())
			networkChecked = true;
		// Once the device has been seen online, networkChecked stays true, so going offline later
		// no longer blocks ads. Before that, ads are allowed only if either platform already holds
		// one.
		return !(PlayerProfile.getInstance().isAdsRemoved() || !STActivity.soundEnabled || (!networkChecked && !AdMobBanner.isAdReady() && !Analytics.isAdAvailable()));
	}

	/**
	 * Check if an ad is currently shown.
	 * 
	 * @return true if an AdMob or Tapjoy ad is visible
	 */
	private static boolean isBannerActive() {
		return AdMobBanner.isAdShowing() || Analytics.isAdVisible();
	}

	public static void applyFrame(final int ellapsedTime) {
		// Time accumulates only while an ad is wanted and visible.
		if (!readyToShow ||  !isBannerActive()) return;
		adCounter+=ellapsedTime;
		if (adCounter >= 53000) {
			// Reset to zero, not reduced by 53000, so any overshoot past the threshold is dropped.
			adCounter = 0;
			Log.i("ads", "changing");
			STActivity.game.getActivity().runOnUiThread(new AdUpdateRunnable());
		}
	}

	public static void refreshAds() {
		if (NetworkUtil.isOnline())
			networkChecked = true;
		AdMobBanner.createAdView();
		Analytics.preloadAd();
	}
	
	public static void checkAds() {
		STActivity.game.getActivity().runOnUiThread(new AdCheckRunnable());
	}
	
	/**
	 * Show a new ad at the current position, even if one is already shown.
	 */
	public static void showInterstitial() {
		STActivity.game.getActivity().runOnUiThread(new AdUpdateRunnable());
	}

	public static void noOp() {
		// No implementation
	}

	/**
	 * Place the current ads onto desired position of the layout
	 * 
	 * @param onTop
	 *            true to place the Ad on the top of the layout, false otherwise
	 */
	public static void setAdPosition(final boolean onTop) {
		// Stored first so the pauseAds fallback uses the new position.
		bannerAtTop = onTop;
		if (AdMobBanner.isAdShowing()) AdMobBanner.setAdPosition(onTop);
		else if (Analytics.isAdVisible()) Analytics.showPreparedAd(onTop);
		else pauseAds();
	}

	/** Shows an ad at the last position when enabled, hides the ads otherwise. */
	public static void setAdsEnabled(final boolean enabled) {
		if (enabled) requestAd(bannerAtTop);
		else hideAds();
	}

	/** Called when ads are removed for good. */
	public static void disableAds() {
		hideAds();
	}

	static void onAdReceived() {
		networkChecked = true;
	}

	/** Falls back to the Tapjoy ad when AdMob has none. */
	static void onAdFailed() {
		if (readyToShow && !Analytics.isAdVisible()) Analytics.showAd(bannerAtTop);
	}

	/**
	 * Put the shown ad back at its stored position. No new ad is requested.
	 */
	public static void refreshLayout() {
		if (AdMobBanner.isAdShowing()) AdMobBanner.setAdPosition(bannerAtTop);
		else if (Analytics.isAdVisible()) Analytics.showPreparedAd(bannerAtTop);
	}

	public static void applyLayout() {
		refreshLayout();
	}

	/** Check if an AdMob or Tapjoy banner is shown */
	public static boolean hasBannerAd() {
		return isBannerActive();
	}

	public static boolean isBannerVisible() {
		return isBannerActive();
	}

	/** Check if a banner is shown at the top of the screen */
	public static boolean shouldOffsetTop() {
		return bannerAtTop && isBannerActive();
	}

	/** Check if the device has a large or xlarge screen */
	public static boolean isLargeLayout() {
		return ScreenUtils.isLarge();
	}

	/** Check if the device has a tablet (xlarge) screen */
	public static boolean isTabletLayout() {
		return ScreenUtils.isXLarge();
	}

	public static boolean isTablet() {
		return isTabletLayout();
	}
}
