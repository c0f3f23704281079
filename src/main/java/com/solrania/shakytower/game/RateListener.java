package com.solrania.shakytower.game;

import android.content.DialogInterface;

import com.solrania.core.util.WebLauncher;
import com.solrania.shakytower.STActivity;

/**
 * "Rate it now!": opens the game's page in the market.
 */
final class RateListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		WebLauncher.openUrl("market://details?id=" + STActivity.packageName);
	}
}
