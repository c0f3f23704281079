/*
 * Loads the selection list and then shows its panel, both through static views found by
 * HighScoreSelectionScene's constructor, then requests an ad.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.ads.DeviceConfig;

final class ShowSelectionTask implements Runnable
{
	final HighScoreSelectionScene scene;

	ShowSelectionTask(HighScoreSelectionScene highScoreSelectionScene)
	{
	 this.scene = highScoreSelectionScene;
	}
	
	@Override
	public final void run()
	{
		HighScoreSelectionScene.selectionList.loadSelection();
		HighScoreSelectionScene.selectionPanel.setVisibility(View.VISIBLE);
		
		DeviceConfig.requestAd();
	}
}
