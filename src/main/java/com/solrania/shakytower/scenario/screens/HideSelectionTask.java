/*
 * Hides the selection panel through the static view HighScoreSelectionScene's constructor found;
 * the stored scene is not read.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideSelectionTask implements Runnable
{
	final HighScoreSelectionScene scene;

	HideSelectionTask(HighScoreSelectionScene highScoreSelectionScene)
	{
	 this.scene = highScoreSelectionScene;
	}
	
	@Override
	public final void run()
	{
		HighScoreSelectionScene.selectionPanel.setVisibility(View.GONE);
	}
}
