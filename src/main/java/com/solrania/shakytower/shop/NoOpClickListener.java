/*
 * Click handler that does nothing, used for the "OK, later" button.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
