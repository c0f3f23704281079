/*
 * Runnable that, when run, builds and shows an AlertDialog offering to retry loading the purchased
 * items, using the store as the dialog's Context. If the window token is no longer valid, show()
 * throws BadTokenException, which is swallowed so the run ends quietly with no dialog.
 */
package com.tapjoy;

import android.app.AlertDialog;
import android.view.WindowManager;

final class ShowPurchasedItemsRetryPrompt implements Runnable {
    final TJCVirtualGoods store;

    ShowPurchasedItemsRetryPrompt(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.store);
        builder.setTitle("Can't load my items");
        // Cancel only closes the dialog, while Retry starts a new FetchPurchasedItemsTask.
        builder.setNegativeButton("Cancel", new PurchasedItemsRetryCancelListener(this));
        builder.setPositiveButton("Retry", new PurchasedItemsRetryListener(this));
        builder.setMessage("Service is unreachable.\nDo you want to try again?");
        AlertDialog create = builder.create();
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
