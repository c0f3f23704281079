/*
 * Handles the Cancel button of the retry dialog built in PurchaseItemTask.onPostExecute. It
 * cancels the dialog and clears the retry flag that onPostExecute set on store.N after showing it.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class PurchaseRetryCancelListener implements DialogInterface.OnClickListener {
	final PurchaseItemTask task;

	PurchaseRetryCancelListener(PurchaseItemTask purchaseItemTask) {
		task = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		task.store.N.setRetryShowing(false);
	}
}
