package com.tapjoy;

import android.content.DialogInterface;

final class al implements DialogInterface.OnClickListener {
	final PurchaseItemTask a;

	al(PurchaseItemTask purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		// Hands the retry to the activity, then clears the same N flag.
		TJCVirtualGoods.access$6600(a.store);
		a.store.N.setRetryShowing(false);
	}
}
