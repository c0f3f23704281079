/*
 * Shows a REFUNDED dialog for a pack, posted to the UI thread by ShopDialogs.notifyRefunded.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;

import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.Date;

final class RefundRunnable implements Runnable
{
    private final long time;
    private final StarsPack starsPack;
    private final Activity activity;

    RefundRunnable(final long time, final StarsPack starsPack, final Activity activity) {
        this.time = time;
        this.starsPack = starsPack;
        this.activity = activity;
    }

    public final void run() {
        // time is read as milliseconds since the epoch and printed in the device locale's date and
        // time format.
        final Date date = new Date(this.time);
        DialogUtils.showDialog(DialogUtils.createDialog(this.activity, "REFUNDED", "The amount paid for item '" + this.starsPack.getTitle() + "' purchased " + date.toLocaleString() + " has been refunded", this.starsPack.getIconResId()));
    }
}
