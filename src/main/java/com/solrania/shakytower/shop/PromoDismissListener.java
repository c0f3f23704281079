/*
 * When the promo code dialog closes, sets the keyboard mode back to always hidden and sends the
 * typed text to ShopDialogs.redeemPromoCode. Android dismisses a cancelled dialog too, so this
 * also runs after a cancel.
 */
package com.solrania.shakytower.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.EditText;

final class PromoDismissListener implements DialogInterface.OnDismissListener
{
    private final Activity activity;
    private final EditText editText;

    PromoDismissListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public final void onDismiss(final DialogInterface dialogInterface) {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ShopDialogs.redeemPromoCode(this.activity, this.editText.getText().toString());
    }
}
