/*
 * Replaces the engine's scene with a world selection scene from its no-argument constructor;
 * ReturnToMenuClickListener hands it to LoadingScene.runOnUi.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.scenario.screens.WorldSelectionScene;

final class OpenMenuRunnable implements Runnable
{
	ReturnToMenuClickListener owner;
	OpenMenuRunnable(ReturnToMenuClickListener owner) { this.owner = owner; }

	@Override
	public void run()
	{
		LevelScene.engine.replaceScene(new WorldSelectionScene());
	}
}
