package com.tapjoy;

import android.content.DialogInterface;

/** An OnDismissListener that resets the dialog-showing flag whenever the
 * dialog is dismissed.
 *
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final VirtualGoodsManager adapter;
	
	/**
	 * Constructor
	 */
	DialogDismissListener(VirtualGoodsManager adapter) {
		this.adapter = adapter;
	}
	
	
	/**
	 * specifies what to do on a dismiss
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, including after cancel, so the flag never stays set once the
		// dialog is gone.
		VirtualGoodsManager.dialogShowing = false;
	}
}
