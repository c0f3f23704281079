/*
 * Shows the high score selection screen: a native panel holding a selection list, with the drawn
 * BACK button under the renderer. The constructor finds the views into static fields, which
 * ShowSelectionTask and HideSelectionTask read, and sets density-scaled margins and padding.
 * setPrevious clears the renderer's entities, adds BACK, and hands loading and showing the panel
 * to runOnUi; onHide resets the renderer and hides the panel. BACK replaces this scene with
 * ProfileScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.HighScoreSelectionListView;

public final class HighScoreSelectionScene extends BaseMenuScene
{
	/**
	 * Static so the show and hide tasks can reach them; each construction overwrites them.
	 */
	static View selectionPanel;
	static HighScoreSelectionListView selectionList;
	
	private static TextView titleView;

	public HighScoreSelectionScene()
	{
		super();

		Activity activity = engine.getActivity();

		selectionPanel = activity.findViewById(R.id.panelHighscoresSelection);
		selectionList = (HighScoreSelectionListView) activity.findViewById(R.id.highscoreSelectionList);
		
		titleView = (TextView) activity.findViewById(R.id.highscoresSelectionTitle);
		
		DeviceConfig.isTabletLayout();
		((ViewGroup.MarginLayoutParams) selectionList.getLayoutParams()).setMargins(0, 0, 0, (int)(55 * SceneRenderer.screenDensity));

		// Tablet layouts get 46 units of top padding, so a density of 1.5 gives 69 pixels; the
		// list always keeps a 55-unit bottom margin.
		final int margin           = (DeviceConfig.isTabletLayout()) ? 46 : 0;
		selectionPanel.setPadding(0, (int)(margin * SceneRenderer.screenDensity), 0, 0);
		
		Fonts.applyFont(titleView);
	}
	
	@Override
	public final void setPrevious(final GameScene previous, final int mode)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);

		super.setPrevious(previous, mode);

		// Clears every renderer entity before BACK and the indicator ring are added, so nothing
		// from the earlier scene stays drawn.
		SceneRenderer.clearEntities();
		
		buildBackButton();
		addButton(backButton);
		
		buildSelectionLayout();

		SceneRenderer.insertEntity(backButton);
		
		CameraController.setCameraImmediate(0f, 0f, 1f);
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		
		// Loading the list and showing the panel are handed to runOnUi.
		runOnUi(new ShowSelectionTask(this));
		
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		
		SoundManager.switchMusic(R.raw.music_ringtone_05);
	}
	
	/**
	 * The scene's drawn buttons are BACK alone. A return from the high scores shows this scene
	 * again, so the buttons an earlier show added are cleared and BACK is added once.
	 */
	private void buildSelectionLayout()
	{
		clearButtons();
		addButton(backButton);
	}
	
	@Override
	public final void onHide(final int mode)
	{
		super.onHide(mode);

		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);

		SceneRenderer.removeEntity(backButton);
		
		runOnUi(new HideSelectionTask(this));
	}
	
	@Override
	public final void onButtonActivated(int which)
	{
		super.onButtonActivated(which);

		switch (which)
		{
			case 0:
				engine.replaceScene(new ProfileScene());
				
				break;
			default:
				break;
		}
	}
}
