/*
 * Closes the level picker from the in-game high scores screen: a click asks the stored level scene
 * to close the picker for the given high scores scene, then plays sound 17. HighScoresScene passes
 * itself as both scene arguments.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.scenario.events.LevelScene;

final class CloseClickListener implements View.OnClickListener
{
	final HighScoresScene scene;
	private final LevelScene scoreSource;
	private final HighScoresScene highScoresScene;

	CloseClickListener(HighScoresScene highScoresScene, LevelScene eventManager,
	 HighScoresScene highScoresScene2)
	{
	 scene = highScoresScene;
	 this.scoreSource = eventManager;
	 this.highScoresScene = highScoresScene2;
	}
	
	@Override
	public final void onClick(View v)
	{
		scoreSource.closeLevelPicker(highScoresScene);
		SoundManager.playSoundDefault(17);
	}
}
