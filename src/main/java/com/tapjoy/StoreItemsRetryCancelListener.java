package com.tapjoy;

import android.content.DialogInterface;

/**
 * Each click only cancels the dialog; the stored prompt is not read here.
 */
final class StoreItemsRetryCancelListener implements DialogInterface.OnClickListener {
    final g prompt;

    StoreItemsRetryCancelListener(g gVar) {
        this.prompt = gVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling the dialog also runs its cancel and dismiss listeners.
        dialogInterface.cancel();
    }
}
