/*
 * Builds the full-screen shop dialog that lists the offered items with wallet and star counts, and
 * acts as the OfferListener that refreshes the star count. show() registers it through
 * Analytics.synchronize before displaying the dialog, and star balances reported by the service
 * are written to bonusText. Every close path calls ShopDialogs.clearOffer.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.OfferListener;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ShopItemsListView;
import com.solrania.shakytower.scenario.utils.ShopListAdapter;

import java.util.ArrayList;

public final class LevelUnlockQueue implements OfferListener {
	final Dialog dialog;
	private TextView walletText;
	TextView bonusText;
	
	public LevelUnlockQueue(final ArrayList<ShopItem> items){
		final Activity activity = STActivity.game.getActivity();
		dialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.shopitem_info);
		dialog.setTitle("Items proposals");
		
		Button tapjoy = (Button)dialog.findViewById(R.id.shopItemsTapjoy);
		Button closeButton = (Button)dialog.findViewById(R.id.shopItemsCloseButton);
		
		walletText = (TextView)dialog.findViewById(R.id.shopItemsMoney);
		bonusText = (TextView)dialog.findViewById(R.id.shopItemsMoney2);
		
		// Fills both counters from the local profile before the dialog is shown; e.g. 120 coins
		// and 5 stars read "Wallet: 120" and " + 5".
		updateCounters(PlayerProfile.getInstance().getCoins(), PlayerProfile.getInstance().getVirtualMoney());
		
		Fonts.applyFont(tapjoy);
		Fonts.applyFont(closeButton);
		
		tapjoy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSoundDefault(17);
				ShopDialogs.showPackChooser();
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSoundDefault(17);
				// Dismissing also fires the dismiss listener below, so clearOffer runs twice on
				// this path.
				dialog.dismiss();
				ShopDialogs.clearOffer();
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ShopDialogs.clearOffer();
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ShopDialogs.clearOffer();
			}
		});
		
		ShopItemsListView shopList = (ShopItemsListView) dialog.findViewById(R.id.shopItemsList);

		final ShopListAdapter listAdapter = new ShopListAdapter(activity.getApplicationContext(), items);
		shopList.setAdapter(listAdapter);
	}
	
	public void updateCounters(int coins, int bonus){
		walletText.setText("Wallet: " + coins);
		bonusText.setText(" + " + bonus);
	}
	
	public void show(){
		// Registers this queue as the Analytics listener and syncs. When earned and spent stars
		// differ, the award or spend path clears that listener, so only a sync with nothing
		// pending reaches onPointsEarned.
		Analytics.synchronize(true, this);
		DialogUtils.showDialog(dialog);
	}

	@Override
	public void onOfferClosed() {
		// Nothing
	}

	@Override
	public void onPointsEarned(final int points) {
		// TextView updates must run on the UI thread, and this callback is invoked by the service
		// rather than by a view event.
		STActivity.game.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				bonusText.setText(" + " + points);
			}
		});
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
}
