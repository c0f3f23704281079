package com.tapjoy;

import android.content.DialogInterface;

final class al implements DialogInterface.OnClickListener {
	final aj a;

	al(aj purchaseItemTask) {
		a = purchaseItemTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		// Hands the retry to the activity, then clears the same N flag.
		TJCVirtualGoods.access$6600(a.l);
		a.l.N.setRetryShowing(false);
	}
}
