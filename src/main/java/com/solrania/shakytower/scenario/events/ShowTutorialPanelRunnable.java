/*
 * Makes the tutorial HUD panel visible and starts its fade-in; TutorialStage posts it when the
 * tutorial leaves its INITIAL step.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ShowTutorialPanelRunnable implements Runnable {
	final TutorialStage stage;
	
	ShowTutorialPanelRunnable(TutorialStage stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		TutorialStage.hudPanel.setVisibility(View.VISIBLE);
		AnimationPresets.startFadeIn(TutorialStage.hudPanel);
	}
}
