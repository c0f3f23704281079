package com.tapjoy;

import android.app.AlertDialog;
import android.view.WindowManager;

final class m implements Runnable {
    final TJCVirtualGoods a;

    m(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.a);
        builder.setTitle("Can't load my items");
        // Cancel (n) only closes the dialog, while Retry (o) starts a new FetchPurchasedItemsTask.
        builder.setNegativeButton("Cancel", new n(this));
        builder.setPositiveButton("Retry", new o(this));
        builder.setMessage("Service is unreachable.\nDo you want to try again?");
        AlertDialog create = builder.create();
        // If the activity's window is gone, show() throws BadTokenException; it is swallowed and
        // no dialog appears.
        try {
            create.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
