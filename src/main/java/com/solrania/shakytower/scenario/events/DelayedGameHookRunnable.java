/*
 * Starts the stored level number on whatever scene the engine shows at run time, and does nothing
 * when that scene is not a LevelScene.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.core.game.GameScene;

final class DelayedGameHookRunnable implements Runnable
{
	LevelScene owner;
	private final int level;

	DelayedGameHookRunnable(LevelScene owner, final int level) { this.owner = owner; this.level = level; }

	public void run()
	{
		final GameScene scene = LevelScene.engine.getScene();
		if (scene instanceof LevelScene)
		{
			LevelScene gv = (LevelScene) scene;
			gv.startLevel(level);
		}
	}
}
