/*
 * Hides the high scores panel, and its background only when the close button is visible, the same
 * case in which ShowHighScoresTask shows it.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideHighScoresTask implements Runnable
{
	final HighScoresScene scene;

	HideHighScoresTask(HighScoresScene highScoresScene)
	{
	 this.scene = highScoresScene;
	}
	
	@Override
	public final void run()
	{
		scene.panel.setVisibility(View.GONE);
		
		if (scene.closeButton.getVisibility() == View.VISIBLE)
		{
			scene.panelBackground.setVisibility(View.GONE);
		}
	}
}
