/*
 * Runnable queued by Level.launch for scripted levels: when run, it enters the tile, adds the tile
 * as a spawn point of the scene, then loads the target level from the stored start stage.
 */
package com.solrania.shakytower.game;

import com.solrania.shakytower.scenario.events.LevelScene;

final class LevelLaunchTask implements Runnable
{
	LevelLaunchTask(Level caller, Tile tile, LevelScene scenario, Level script, int no)
	{
		this.tile = tile;
		this.scenario = scenario;
		sourceLevel = caller;
		this.targetLevel = script;
		startStage = no;
	}
	
	@Override
	public final void run()
	{
		tile.onEnter();
		scenario.addSpawnPoint(tile);
		scenario.loadLevel(targetLevel, false, startStage);
	}
	
	final Level sourceLevel;
	private final Tile tile;
	private final LevelScene scenario;
	private final Level targetLevel;
	private final int startStage;
}
