package com.tapjoy;

import android.content.DialogInterface;

/** An OnClickListener for a dialog button. Clears the dialog-showing flag
 * and cancels the Dialog.
 *
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	final VirtualGoodsManager adapter;
	
	/**
	 * Constructor
	 */
	DialogCancelListener(VirtualGoodsManager adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * specifies what to do on a click
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Clearing the flag here as well as on dismiss keeps it false however the dialog closes.
		VirtualGoodsManager.dialogShowing = false;
		dialog.cancel();
	}
}
