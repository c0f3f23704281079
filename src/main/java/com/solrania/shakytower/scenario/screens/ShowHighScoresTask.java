/*
 * Handed to runOnUi when the high scores panel is shown: it checks achievements, titles both tabs
 * with the player name in quotes (a name Ann reads "Ann"), shows the panel and re-enables loading
 * on both lists. The background fades in only when the close button is visible, a refresh thread
 * starts for the first list alone, and an ad is requested.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.utils.ScoreRefreshThread;
import com.solrania.core.ui.TabHostEx;
import com.solrania.shakytower.scenario.utils.HighScoreListView;

final class ShowHighScoresTask implements Runnable
{
	final HighScoresScene scene;

	ShowHighScoresTask(HighScoresScene highScoresScene)
	{
	 this.scene = highScoresScene;
	}
	
	@Override
	public final void run()
	{
		AchievementTracker.getInstance().checkGroupSix();
		
		String playerTitle = "\""+scene.playerName+"\"";
		
		for (int t = 0; t < scene.titleViews.length; t++)
		{
			scene.titleViews[t].setText(playerTitle);
		}
		
		scene.panel.setVisibility(View.VISIBLE);
		
		for (int s = 0; s < scene.scoreLists.length; s++)
		{
			scene.scoreLists[s].enableLoad();
		}

		if (scene.closeButton.getVisibility() == View.VISIBLE)
		{
			AnimationPresets.startFadeIn(scene.panelBackground);
			scene.panelBackground.setVisibility(View.VISIBLE);
		}

		final TabHostEx tabHost = scene.tabHost;

		final HighScoreListView listView = scene.scoreLists[0];

		new ScoreRefreshThread(listView).start();

		DeviceConfig.requestAd();
	}
}
