package com.tapjoy;

import android.content.DialogInterface;

final class ak implements DialogInterface.OnClickListener {
	final PurchaseItemTask a;

	ak(PurchaseItemTask purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the retry prompt and clears the N flag that was set when it was shown.
		dialog.cancel();
		a.store.N.setRetryShowing(false);
	}
}
