/*
 * Restores the always-hidden keyboard mode when the promo code dialog is cancelled, undoing the
 * unspecified mode PackClickListener sets before showing it.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;

final class PromoCancelListener implements DialogInterface.OnCancelListener
{
    private final Activity activity;

    PromoCancelListener(final Activity activity) {
        this.activity = activity;
    }

    public final void onCancel(final DialogInterface dialogInterface) {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
