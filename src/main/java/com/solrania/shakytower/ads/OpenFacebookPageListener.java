/*
 * Click handler for the "Open page now" button in createFacebookDialog; it calls
 * SpinningBlock.postUiUpdate.
 */
package com.solrania.shakytower.ads;

import android.content.DialogInterface;

import com.solrania.shakytower.board.SpinningBlock;

final class OpenFacebookPageListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SpinningBlock.postUiUpdate();

    }

}
