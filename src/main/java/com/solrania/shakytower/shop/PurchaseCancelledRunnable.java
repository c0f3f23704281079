/*
 * Shows a CANCELLED dialog naming the pack and using its icon; ShopDialogs.notifyCancelled posts
 * it with runOnUiThread, so it runs on the UI thread whatever thread calls notifyCancelled.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class PurchaseCancelledRunnable implements Runnable
{
    private final StarsPack starsPack;
    private final Activity activity;

    PurchaseCancelledRunnable(final StarsPack starsPack, final Activity activity) {
        this.starsPack = starsPack;
        this.activity = activity;
    }

    public final void run() {
        DialogUtils.showDialog(DialogUtils.createDialog(this.activity, "CANCELLED", "Your purchase of item '" + this.starsPack.getTitle() + "' has been cancelled.", this.starsPack.getIconResId()));
    }
}
