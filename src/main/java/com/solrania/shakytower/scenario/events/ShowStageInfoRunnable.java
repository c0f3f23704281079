/*
 * Fills the shared info panel for a stage and makes it visible. It sets the title, an optional
 * icon and the description, then lets the stage add its own views to the first icon row. Bonus
 * icons go into the second row when the level has bonuses. The scroll is reset and focus moves to
 * the title.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

import com.solrania.core.game.GameActivity;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.scenario.ScenarioType;

final class ShowStageInfoRunnable implements Runnable {
	final LevelScene stage;
	private final String titleText;
	private final int iconResId;
	private final String subtitleText;
	
	ShowStageInfoRunnable(LevelScene stage, String titleText, int iconResId, String subtitleText) {
		super();
		this.stage = stage;
		this.titleText = titleText;
		this.iconResId = iconResId;
		this.subtitleText = subtitleText;
	}

	@Override
	public final void run() {
		LevelScene.infoTitleView.setText(titleText);
		
		// A resource id of 0 hides the image instead of loading one.
		if (iconResId != 0) {
			LevelScene.infoImageView.setVisibility(View.VISIBLE);
			LevelScene.infoImageView.setImageResource(iconResId);
		}
		else {
			LevelScene.infoImageView.setVisibility(View.GONE);
		}
		
		LevelScene.infoDescriptionView.setText(subtitleText);
		
		GameActivity context = LevelScene.engine.getActivity();
        // Both rows are emptied first, so views from a previously shown stage do not pile up.
        LevelScene.infoIconsPanel1.removeAllViews();
		LevelScene.infoIconsPanel2.removeAllViews();
		
        stage.addInfoViews(context, LevelScene.infoIconsPanel1);
		
		// Tutorial levels never get bonus icons. With the bonus row, the bottom padding doubles
		// from 19 to 38 density-scaled pixels, for example 76 px at density 2.0.
		if (stage.currentLevel.getBonusCount() > 0 && stage.currentLevel.getScenarioConfig() != ScenarioType.TUTORIAL) {
			LevelScene.addBonusIcons(stage, context, LevelScene.infoIconsPanel2);
			LevelScene.infoPanel.setPadding(0, 0, 0, (int)(38 * SceneRenderer.screenDensity));
		}
		else {
			LevelScene.infoPanel.setPadding(0, 0, 0, (int)(19 * SceneRenderer.screenDensity));
		}
		
		LevelScene.infoScroll.scrollTo(0, 0);
        LevelScene.infoRootPanel.setVisibility(View.VISIBLE);
        LevelScene.infoTitleView.requestFocus();
	}
}
