package com.solrania.shakytower.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrania.core.network.NetworkUtil;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.screens.MainMenuScene;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.tapjoy.DataCallback;
import com.tapjoy.StoreItem;
import com.tapjoy.bk;
import com.tapjoy.bs;
import com.tapjoy.ca;
import com.tapjoy.cb;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * All state is static. The listener is replaced by each synchronize call, and spendPoints and
 * awardPoints set it to null.
 */
public final class Analytics {
	private static Context appContext;
	private static LinearLayout topContainer;
	static LinearLayout bottomContainer;
	static View adView;
	static OfferListener listener;
	static boolean pending=false;
	private static AdListener rewardListener;
	
	private static ca currencyListener = new ca() {
		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.ca#a()
		 */
		@Override
		public final void a() {
			if (listener != null) listener.onOfferClosed();
		}

		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.ca#a(int)
		 */
		@Override
		public final void a(final int points) {
			// The profile is updated before the listener is notified, so a listener reading the
			// profile sees the new balance.
			PlayerProfile.getInstance().setVirtualMoney(points);
			// Wait a little tick before sending the reward
			try {
				// Blocks the callback's thread for 500 ms. An interrupt is ignored and the
				// callback still fires.
				Thread.sleep(500);
			} catch (InterruptedException e) {}
			if (listener != null) listener.onPointsEarned(points);
			if (rewardListener != null) rewardListener.onRewardEarned(points);
		}
	};

	private static cb spendListener = new cb() {
		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.cb#a()
		 */
		@Override
		public final void a() {
			if (listener != null) listener.onOfferClosed();
		}

		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.cb#a(int)
		 */
		@Override
		public final void a(final int points) {
			final PlayerProfile profile = PlayerProfile.getInstance();
			// Reset spent
			profile.resetVirtualMoneySpent();
			// Value is current account status
			profile.setVirtualMoney(points);
			// Wait a little tick before sending the reward
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
			if (listener != null) listener.onPointsEarned(points);
			if (rewardListener != null) rewardListener.onRewardEarned(points);
		}
	};

	private static  cb earnListener = new cb() {
		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.cb#a()
		 */
		@Override
		public final void a() {
			if (listener != null) listener.onOfferClosed();
		}

		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.cb#a(int)
		 */
		@Override
		public final void a(final int points) {
			final PlayerProfile profile = PlayerProfile.getInstance();
			// Reset earned
			profile.resetVirtualMoneyEarned();
			// Value is current account status
			profile.setVirtualMoney(points);
			// Wait a little tick before sending the reward
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
			if (listener != null) listener.onPointsEarned(points);
			if (rewardListener != null) rewardListener.onRewardEarned(points);
		}
	};
	
	private static bs adListener = new bs() {
		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.bs#a(android.view.View)
		 */
		@Override
		public final void a(final View ad) {
			Log.i("tapjoy", "preparing ad success");
			adView = ad;
			// Sized to the bottom container at this moment, even when it is later shown at the
			// top. Before layout, both sizes are 0.
			ad.setLayoutParams(new ViewGroup.LayoutParams(bottomContainer.getWidth(), bottomContainer.getHeight()));
			// pending is cleared on both success and failure so preloadAd can request again.
			pending=false;
			if (STActivity.game.getScene() instanceof WorldSelectionScene) {
	    		((WorldSelectionScene)STActivity.game.getScene()).checkShopUnlock();
	    	}
		}

		/*
		 * (non-Javadoc)
		 * @see com.tapjoy.bs#a(java.lang.String)
		 */
		@Override
		public final void a(final String error) {
			Log.i("tapjoy", "preparing ad failure: " + error);
			pending=false;
		}
	};
	
	// Virtual Goods checks
	private static DataCallback dataListener = new DataCallback() {
		@Override
		public void onResult(StoreItem item) {
			VirtualGoodsInstaller.installVirtualGood(item);
		}
	};
	
	public static void init(final Context context) {
		// Must run after the activity's layout is set. Otherwise the containers are null, and
		// showAd or hideAds will throw.
		topContainer = (LinearLayout) STActivity.game.getActivity().findViewById(R.id.tapjoyAdTop);
		bottomContainer = (LinearLayout) STActivity.game.getActivity().findViewById(R.id.tapjoyAdBottom);
		appContext = context;
		bk.a(context);
		synchronize(false, null);
	}
	
	/**
	 * Registers the scene told of new star balances, or clears it if it is still the one
	 * registered.
	 */
	public static void setEnabled(final boolean enabled, final AdListener adListener) {
		if (enabled) rewardListener = adListener;
		else if (rewardListener == adListener) rewardListener = null;
	}

	public static void setOfferVisible(final boolean visible, final OfferListener offerListener) {
		if (visible) listener = offerListener;
		else if (listener == offerListener) listener = null;
	}

	/** Credits stars locally; the pending count reaches the service at the next sync. */
	public static void addStars(final int stars) {
		PlayerProfile.getInstance().addEarnedVirtualMoney(stars);
		PlayerProfile.getInstance().save();
	}

	public static void openFreePack() {
		bk.a(STActivity.game.getActivity()).a();
		Analytics2.trackPageView("/ads/tapjoy/free_stars");
	}
	
	public static void destroy() {
		bk.a(appContext).finalize();
	}
	
	public static void onActivityResume() {
		bk.a(STActivity.game.getActivity()).b(STActivity.game.getActivity());
	}
	
	/**
	 * The listener is replaced even when offline.
	 */
	public static void synchronize(final boolean refreshHUD, final OfferListener listener) {
		// Setup new listener (or null)
		Analytics.listener = listener;
		// Get a points from service
		
		if (NetworkUtil.isOnline()) {
			// Example: earned 30 and spent 10 awards 20; earned 5 and spent 12 spends 7. Either
			// path then sets the listener just registered to null.
			if (refreshHUD) {
			final PlayerProfile profile = PlayerProfile.getInstance();
				profile.consumeSynchMoney();
				// Check how many points are pending
				final int valueChange = profile.getVirtualMoneyEarned() - profile.getVirtualMoneySpent();
				// If no pending changes - request current value from the service
				if (valueChange == 0) {
					// Trigger the service to sync current state
					bk.a(appContext);
					// The currency will be refreshed on the server callback
					bk.a(currencyListener);
				} else if (valueChange > 0) awardPoints(valueChange); else spendPoints(-valueChange);
			} else {
				// Not needed to refresh the display so just sync the currency with server state
				bk.a(appContext);
				bk.a(currencyListener);
			}
		}
	}
	
	/** Deduct specified amount of points */
	public static void spendPoints(final int points) {
		listener = null;
		bk.a(appContext).a(points, spendListener);
	}
	
	/** Award specified amount of points */
	public static void awardPoints(final int points) {
		listener = null;
		bk.a(appContext).b(points, earnListener);
	}

	static void preloadAd() {
		// pending allows only one outstanding ad request at a time.
		if (STActivity.soundEnabled && !PlayerProfile.getInstance().isAdsRemoved() && !pending) {
			pending=true;
			bk.a(STActivity.game.getActivity()).a(adListener);
		}
	}

	static boolean showAd(final boolean top) {
		// Without a prepared ad view, a preload is started and false is returned, so the caller
		// can fall back.
		if (!STActivity.soundEnabled || PlayerProfile.getInstance().isAdsRemoved() ) return false;
		if (adView!=null) {
			final LinearLayout container = top?topContainer:bottomContainer;
			// The view is removed from both containers first, because addView throws if the child
			// already has a parent.
			topContainer.setVisibility(View.INVISIBLE);
			topContainer.removeAllViews();
			bottomContainer.setVisibility(View.INVISIBLE);
			bottomContainer.removeAllViews();
			container.addView(adView);
			container.setVisibility(View.VISIBLE);
			return true;
		}else{
			preloadAd();
		}
		return false;
	}

	static void hideAds() {
		// Only hides the containers; the ad view stays attached and adView is kept.
		topContainer.setVisibility(View.INVISIBLE);
		bottomContainer.setVisibility(View.INVISIBLE);
	}

	static boolean isAdAvailable() {
		return !PlayerProfile.getInstance().isAdsRemoved() && STActivity.soundEnabled && adView!=null;
	}
	
	/**
	 * Check if a Tapjoy ad is available and one of its containers is visible
	 */
	public static boolean isAdVisible(){
			return isAdAvailable() && 
					(topContainer.getVisibility() == View.VISIBLE || bottomContainer.getVisibility() == View.VISIBLE);
	}

	/**
	 * Check if a Tapjoy ad is shown at the given position, so the AdMob banner there should be hidden
	 */
	static boolean shouldHideBanner(final boolean top) {
		return isAdAvailable() && (top?topContainer:bottomContainer).getVisibility() == View.VISIBLE;
	}

	/**
	 * Request a Tapjoy ad in the background unless one is already prepared.
	 */
	static void prepareBanner() {
		if (adView==null) preloadAd();
	}

	public static void showAd() {
		bk.a(STActivity.game.getActivity()).a();
		// Show offers
		bk.a(STActivity.game.getActivity()).a(STActivity.game.getActivity(), dataListener);
	}
	
	public static void showPreparedAd(final boolean top) {
		if (adView!=null) {
			final LinearLayout container = top?topContainer:bottomContainer;
			topContainer.setVisibility(View.INVISIBLE);
			topContainer.removeAllViews();
			bottomContainer.setVisibility(View.INVISIBLE);
			bottomContainer.removeAllViews();
			container.addView(adView);
			container.setVisibility(View.VISIBLE);
		}
		

	}
	
	public static void startSession() {
		if (!NetworkUtil.isOnline()) return;
		STActivity.game.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final VirtualGoodsFetchTask getVirtualGoodsTask = new VirtualGoodsFetchTask( );
				getVirtualGoodsTask.execute();
				new Thread(new Runnable() {
				@Override
				public void run() {
				try {
					final PlayerProfile profile = PlayerProfile.getInstance();

					ArrayList<StoreItem> fetchedVirtualGoods = null;
					
					try {
						// Waits at most 8 seconds. On timeout, interrupt or failure the list stays
						// null and only "null" is logged.
						fetchedVirtualGoods = (ArrayList<StoreItem>) getVirtualGoodsTask.get(8, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (TimeoutException e) {
						e.printStackTrace();
					}
					
					boolean newItemFound = false;
					if (fetchedVirtualGoods != null) {
						// Marked ready whenever a list came back, even an empty one.
						MainMenuScene.markDataReady();
						final Set<String> previousList = profile.getLevelPacks();
						for(final StoreItem item : fetchedVirtualGoods) {
							if (item != null && !item.equals("")) {
								// Once one new item is found, no more are checked, but every item
								// is still added to the profile.
								if (!newItemFound) {
									newItemFound = !previousList.contains(item.getName());
								}
								profile.addLevelPack(item.getName());
							}
						}
						if (newItemFound) {
							Log.i("Tapjoy item", "NEW ITEM(S)!");
							profile.setNewLevelPicked(false);
						} else {
							Log.i("Tapjoy item", "NO NEW ITEM(S)");
						}
					} else {
						Log.i("Tapjoy item", "null");
					}
				} catch(Exception e) {
					// Exception has been suppressed
					e.printStackTrace();
				}
				}
				}).start();
			}
		});
	}
}
