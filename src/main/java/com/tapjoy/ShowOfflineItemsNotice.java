package com.tapjoy;

import android.app.AlertDialog;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class ShowOfflineItemsNotice implements Runnable {
    final TJCVirtualGoods store;

    ShowOfflineItemsNotice(TJCVirtualGoods tJCVirtualGoods) {
        this.store = tJCVirtualGoods;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialog createDialog = DialogUtils.createDialog(this.store, "Can't load items", "Service is unreachable.\nOnly showing downloaded items.", new OfflineItemsNoticeOkListener(this));
        // aE stays true only while this dialog is up; its OK click and its dismiss listener both
        // clear it.
        TJCVirtualGoods.aE = true;
        createDialog.setOnDismissListener(new OfflineItemsNoticeDismissListener(this));
        DialogUtils.showDialog(createDialog);
    }
}
