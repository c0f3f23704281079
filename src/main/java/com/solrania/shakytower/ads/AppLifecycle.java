package com.solrania.shakytower.ads;

/**
 * The ads work of the activity's start and of each return to it.
 */
public final class AppLifecycle {

	public static void start() {
		BelmetixAds.checkOffers();
	}

	public static void resume() {
		Analytics.onActivityResume();
		BelmetixAds.grantRegistrationBonus();
	}
}
