/*
 * Runs a check once per process: on every third call while online, it shows either a multi-offer
 * or a registration screen from the offer SDK. It later grants a five-star bonus, at most once,
 * when the offer state it recorded has changed.
 */
package com.solrania.shakytower.ads;

import com.solrania.core.network.NetworkUtil;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class BelmetixAds {
	
	private static boolean registrationPending = false;
	private static boolean multiOfferActive = false;
	
	private static boolean initialized;
	private static com.belmetix.mobile.webview.sdk.e belmetixOffers;
	
	public static void checkOffers() {
		if (!STActivity.soundEnabled || PlayerProfile.getInstance().isAdsRemoved() || initialized) return;
		// The counter persists in the profile across calls. A stored 3 while online shows an offer
		// and stores 0; any other case stores one higher, so being offline at 3 stores 4.
		int pflexCounter = PlayerProfile.getInstance().getPflexCount();
		if (pflexCounter>=3 && NetworkUtil.isOnline()) {
			pflexCounter = 0;
			if (belmetixOffers == null) {
				if (belmetixOffers == null) {
					belmetixOffers = com.belmetix.mobile.webview.sdk.a_2.b(STActivity.game.getActivity().getApplication());
				}
			}
			// This recorded result is what grantRegistrationBonus compares against later.
			multiOfferActive = belmetixOffers.f();
			if (multiOfferActive) {
				belmetixOffers.h();
				Analytics2.trackPageView("/ads/belmetix/multi_offer");
			}else{
				registrationPending = true;
				// The game is paused before the registration screen opens.
				STActivity.game.getActivity().pauseGame();
				Analytics2.trackPageView("/ads/belmetix/registration");
				belmetixOffers.g();
			}
		} else {
			pflexCounter++;
		}
		// Set on every path that passes the first check, so later calls in this process return at
		// once.
		initialized = true;
		PlayerProfile.getInstance().setPflexCount(pflexCounter);
	}

	public static void grantRegistrationBonus() {
		// registrationPending is set only after belmetixOffers is assigned, so short-circuiting
		// keeps the f() call off a null reference. The bonus is flagged before it is awarded, so
		// it is granted once.
		if (registrationPending && multiOfferActive != belmetixOffers.f() && ! PlayerProfile.getInstance().isPflexBonus()) {
			PlayerProfile.getInstance().setPflexBonus();
			Analytics.awardPoints(5);
			STActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showDialog(DialogUtils.createDialog(STActivity.getActivity(), "Thank you" , "We added 5 Stars to your account, enjoy!",
							R.drawable.stars_pack_5));
				}
			});
		}
	}
}
