/*
 * Dialog button handler for continuing play. Online, it restarts the level through the owner's ad
 * path and posts ShowInterstitialRunnable; offline, it only resets the owner's attempts.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

import com.solrania.core.network.NetworkUtil;

final class ContinueClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	ContinueClickListener(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		if (NetworkUtil.isOnline())
		{
			owner.restartLevelAd();
			owner.runOnUi(new ShowInterstitialRunnable(this));
		}
		else
		{
			owner.resetAttempts();
		}
	}
}
