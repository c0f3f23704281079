/*
 * Dialog button handler that does not switch scenes itself; it passes an OpenMenuRunnable to
 * LoadingScene.runOnUi, which performs the switch to world selection.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

import com.solrania.shakytower.LoadingScene;

final class ReturnToMenuClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	ReturnToMenuClickListener(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		LoadingScene.runOnUi(new OpenMenuRunnable(this));
	}
}
