/*
 * OK-button handler of a buy-confirm dialog: it calls TJCVirtualGoods.access$6600 on the store,
 * then marks the confirm dialog hidden in N.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class StoreBuyConfirmOkListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods store;

    StoreBuyConfirmOkListener(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Same order as BuyConfirmOkListener: access$6600 first, then N.setConfirmShowing(false).
        TJCVirtualGoods.access$6600(this.store);
        // The flag is cleared here because the AlertDialog button dismisses the dialog itself once
        // this returns.
        this.store.N.setConfirmShowing(false);
    }
}
