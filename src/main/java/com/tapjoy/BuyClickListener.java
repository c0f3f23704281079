/*
 * Handles a tap on a buy button: builds the question from the text b, the price and the store's
 * aB, shows it in a dialog wired to BuyConfirmOkListener and BuyConfirmCancelListener, then passes
 * the message and true to the store's N.
 */
package com.tapjoy;

import android.view.View;
import android.view.WindowManager;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class BuyClickListener implements View.OnClickListener {
    final TJCVirtualGoods store;
    private final String b;
    private final String price;

    /**
     * str is the text that follows "want" in the question; str2 is the price placed before aB.
     */
    BuyClickListener(TJCVirtualGoods tJCVirtualGoods, String str, String str2) {
        this.store = tJCVirtualGoods;
        this.b = str;
        this.price = str2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        BuyConfirmOkListener confirmListener;
        BuyConfirmCancelListener cancelListener;
        str = this.store.aB;
        // E.g. b "buy Sword", price "10", aB "coins" gives "Are you sure you want  \nbuy Sword for
        // 10 coins?", with two spaces before the break.
        String str2 = "Are you sure you want  \n" + this.b + " for " + this.price + " " + str + "?";
        confirmListener = new BuyConfirmOkListener(this);
        cancelListener = new BuyConfirmCancelListener(this);
        this.store.aq = DialogUtils.createCustomDialog(this.store, "Confirmation", str2, 0, "OK", confirmListener, "Cancel", cancelListener, true);
        DialogUtils.showDialog(this.store.aq);
        // A BadTokenException from either N call is caught and ignored, so the tap still ends
        // normally.
        try {
            this.store.N.setConfirmMessage(str2);
            this.store.N.setConfirmShowing(true);
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
