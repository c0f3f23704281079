/*
 * Shows an error dialog about the missing network connection on the engine's activity, then calls
 * the owner's onRetry in the same run, without waiting for the dialog to be answered.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.scenario.utils.DialogUtils;

final class NoConnectionRunnable implements Runnable
{
	LevelScene owner;
	NoConnectionRunnable(LevelScene owner) { this.owner = owner; }

	@Override
	public void run()
	{
		DialogUtils.showDialog(DialogUtils.createDialog(LevelScene.engine.getActivity(), "ERROR",
				"You are not connected to the internet. Please go to your phone settings, turn network connection on and try again."));
		owner.onRetry();
	}
}
