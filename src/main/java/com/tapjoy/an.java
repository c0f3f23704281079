package com.tapjoy;

import android.content.DialogInterface;

import com.solrania.shakytower.shop.ShopDialogs;

final class an implements DialogInterface.OnClickListener {
	final PurchaseItemTask a;

	an(PurchaseItemTask purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Sets the same three static flags as aa before opening the pack chooser.
		TJCVirtualGoods.c = true;
		TJCVirtualGoods.d = true;
		TJCVirtualGoods.b = false;
		
		ShopDialogs.showPackChooser(TJCVirtualGoods.y);
		a.store.N.setLowBalanceShowing(false);
	}
}
