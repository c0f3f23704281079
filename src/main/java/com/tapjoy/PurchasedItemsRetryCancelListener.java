/*
 * Cancel-button handler of the prompt that ShowPurchasedItemsRetryPrompt builds; Retry goes to
 * PurchasedItemsRetryListener instead.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class PurchasedItemsRetryCancelListener implements DialogInterface.OnClickListener {
    /**
     * The prompt that created this listener; onClick does not use it.
     */
    final ShowPurchasedItemsRetryPrompt prompt;

    PurchasedItemsRetryCancelListener(ShowPurchasedItemsRetryPrompt prompt) {
        this.prompt = prompt;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog without retrying; nothing else runs.
        dialogInterface.cancel();
    }
}
