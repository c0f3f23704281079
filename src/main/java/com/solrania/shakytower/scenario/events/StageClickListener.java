/*
 * A single click listener serves the level's info and summary buttons, telling them apart by
 * comparing the clicked view with the static buttons on LevelScene. Every click, matched or not,
 * ends with a sound and a 10 ms vibration.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.VibrationHelper;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.OpenFeintHelper;

final class StageClickListener implements View.OnClickListener {
	final LevelScene stage;
	
	StageClickListener(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void onClick(View view) {
		if (LevelScene.infoButton == view) {
			LevelScene.showInfoPanel(stage);
		}
		else if (LevelScene.nextLevelButton == view) {
			stage.hideSummary();
			stage.onRetryLevel();
		}
		else if (LevelScene.highscoresButton == view) {
			// Highscores open only when the profile flag is set; otherwise a helper dialog is
			// created and the summary stays shown.
			if (PlayerProfile.getInstance().isFacebookAgreed()) {
				stage.hideSummary();
				LevelScene.openHighscores(stage);
			}
			else {
				OpenFeintHelper.createOpenFeintDialog(false, true);
			}
		}
		else if (view == LevelScene.playAgainCompletedButton || view == LevelScene.playAgainFailedButton) {
			stage.hideSummary();
			stage.attemptCount--;			
			stage.restartLevel();
		}
		else if (LevelScene.changeLevelButton == view) {
			// Changing level posts a RestartStageRunnable through LoadingScene.runOnUi, which
			// reloads this listener's stage.
			LoadingScene.runOnUi(new RestartStageRunnable(this));
		}
 
		SoundManager.playSoundDefault(17);
		VibrationHelper.vibrate(10);
	}
}
