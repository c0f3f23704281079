package com.tapjoy;

import android.content.DialogInterface;

final class am implements DialogInterface.OnClickListener {
	final PurchaseItemTask a;

	am(PurchaseItemTask purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the low-balance dialog and clears the N flag set with it.
		a.store.ar.cancel();
		a.store.N.setLowBalanceShowing(false);
	}
}
