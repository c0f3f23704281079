/*
 * Later button of the low-balance dialog: cancels the store's dialog ar, then passes false to
 * N.setLowBalanceShowing.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class LowBalanceLaterListener implements DialogInterface.OnClickListener {
	final PurchaseItemTask task;

	LowBalanceLaterListener(PurchaseItemTask purchaseItemTask) {
		task = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.store.ar.cancel();
		task.store.N.setLowBalanceShowing(false);
	}
}
