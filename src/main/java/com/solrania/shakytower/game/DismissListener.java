/*
 * Dialog button handler that does nothing; the rate prompt uses it for its decline button.
 */
package com.solrania.shakytower.game;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
