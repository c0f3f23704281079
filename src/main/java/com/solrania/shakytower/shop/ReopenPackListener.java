/*
 * Click handler that opens the stars package chooser again, used for the "Get stars now!" button.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

final class ReopenPackListener implements DialogInterface.OnClickListener
{
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        ShopDialogs.showPackChooser();
    }
}
