/*
 * No-op click handler for the "No, thanks" button in createFacebookDialog's prompt.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
