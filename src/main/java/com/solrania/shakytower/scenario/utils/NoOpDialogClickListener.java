/*
 * A dialog button listener whose onClick ignores both arguments and does nothing.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {

    NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
