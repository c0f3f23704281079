/*
 * Puts the shared summary panel into its failed state. It sets the title and message and leaves
 * visible only the failed-play-again and change-level buttons. The icon panel is refilled with a
 * single label. The scroll is reset to the top before the panel fades in and becomes visible, and
 * focus then moves to the title.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

final class ShowFailedRunnable implements Runnable {
	final LevelScene stage;
	private final String message;
	
	ShowFailedRunnable(LevelScene stage, String message) {
		super();
		this.stage = stage;
		this.message = message;
	}

	@Override
	public final void run() {
		LevelScene.summaryTitleView.setText("Level failed");
		LevelScene.summaryTitleView.setTextColor(Color.WHITE);
		LevelScene.summaryDescriptionView.setText(message);
		
		LevelScene.nextLevelButton.setVisibility(View.GONE);
        LevelScene.highscoresButton.setVisibility(View.GONE);
        LevelScene.playAgainCompletedButton.setVisibility(View.GONE);
        LevelScene.playAgainFailedButton.setVisibility(View.VISIBLE);
        LevelScene.changeLevelButton.setVisibility(View.VISIBLE);
		
        LevelScene.summaryScroll.scrollTo(0, 0);

		// Clears icons left by an earlier summary, so only the new label shows.
		LevelScene.summaryIconsPanel.removeAllViews();
        Context context = LevelScene.engine.getActivity();
        
		ScenarioViews.addLabel("DON'T WORRY - TRY AGAIN!", context, LevelScene.summaryIconsPanel);
		
        AnimationPresets.startFadeIn(LevelScene.summaryRootPanel);
        
        LevelScene.summaryRootPanel.setVisibility(View.VISIBLE);
		LevelScene.summaryTitleView.requestFocus();
	}
}
