/*
 * Dismiss listener with an empty onDismiss: closing the dialog triggers no action, and the stored
 * prompt is not read here.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class StoreItemsRetryDismissListener implements DialogInterface.OnDismissListener {
    final g prompt;

    StoreItemsRetryDismissListener(g gVar) {
        this.prompt = gVar;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
