package com.tapjoy;

import android.app.AlertDialog;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class p implements Runnable {
    final TJCVirtualGoods a;

    p(TJCVirtualGoods tJCVirtualGoods) {
        this.a = tJCVirtualGoods;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog createDialog = DialogUtils.createDialog(this.a, "Can't load items", "Service is unreachable.\nOnly showing downloaded items.", new q(this));
        // aE stays true only while this dialog is up; q's click and r's dismiss listener both
        // clear it.
        TJCVirtualGoods.aE = true;
        createDialog.setOnDismissListener(new r(this));
        DialogUtils.showDialog(createDialog);
    }
}
