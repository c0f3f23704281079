package com.solrania.shakytower.scenario.events;

import android.view.View;

/**
 * Shows the panel for the saved state. States not listed leave every panel as it is. Must run on
 * the UI thread. The hud panel also comes back when it showed as the overlay was pushed.
 */
final class StateVisibilityRunnable implements Runnable
{
	LevelScene owner;
	StateVisibilityRunnable(LevelScene owner) { this.owner = owner; }

	@Override
	public void run()
	{
		switch (owner.savedState)
		{
		case WELCOME:
			LevelScene.infoRootPanel.setVisibility(View.VISIBLE);
			break;
		case GAMEOVER:
		case SUMMARY:
		case FINISHED:
		case PAUSED:
			LevelScene.summaryRootPanel.setVisibility(View.VISIBLE);
			break;
		case TUTORIAL:
			LevelScene.hudPanel.setVisibility(View.VISIBLE);
			break;
		}
		if (owner.hudShown) {
			LevelScene.hudPanel.setVisibility(View.VISIBLE);
		}
	}
}
