/*
 * Dialog button handler that switches straight from the click callback to a world selection scene,
 * built with a null argument.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.screens.WorldSelectionScene;

final class OpenMainMenuClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	OpenMainMenuClickListener(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		LevelScene.engine.replaceScene(new WorldSelectionScene(null));
	}
}
