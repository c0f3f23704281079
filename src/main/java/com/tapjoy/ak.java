package com.tapjoy;

import android.content.DialogInterface;

final class ak implements DialogInterface.OnClickListener {
	final aj a;

	ak(aj purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the retry prompt and clears the N flag that was set when it was shown.
		dialog.cancel();
		a.l.N.setRetryShowing(false);
	}
}
