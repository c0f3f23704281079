package com.tapjoy;

import android.content.DialogInterface;

final class am implements DialogInterface.OnClickListener {
	final aj a;

	am(aj purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the low-balance dialog and clears the N flag set with it.
		a.l.ar.cancel();
		a.l.N.setLowBalanceShowing(false);
	}
}
