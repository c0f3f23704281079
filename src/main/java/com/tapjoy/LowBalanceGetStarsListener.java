/*
 * Handles the "Get stars now!" button of the low-balance dialog built in PurchaseItemTask. It sets
 * the static flags c and d to true and b to false, opens the pack chooser with y, and records on
 * store.N that the low-balance dialog is no longer showing.
 */
package com.tapjoy;

import android.content.DialogInterface;

import com.solrania.shakytower.shop.ShopDialogs;

final class LowBalanceGetStarsListener implements DialogInterface.OnClickListener {
	final PurchaseItemTask task;

	LowBalanceGetStarsListener(PurchaseItemTask purchaseItemTask) {
		task = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TJCVirtualGoods.c = true;
		TJCVirtualGoods.d = true;
		TJCVirtualGoods.b = false;
		
		ShopDialogs.showPackChooser(TJCVirtualGoods.y);
		task.store.N.setLowBalanceShowing(false);
	}
}
