/*
 * Retry button of a purchase dialog: runs access$6600 on the task's store, then passes false to
 * N.setRetryShowing.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class PurchaseRetryListener implements DialogInterface.OnClickListener {
	final PurchaseItemTask task;

	PurchaseRetryListener(PurchaseItemTask purchaseItemTask) {
		task = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		TJCVirtualGoods.access$6600(task.store);
		task.store.N.setRetryShowing(false);
	}
}
