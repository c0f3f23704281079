/*
 * Lets the player pick a scenario type for one difficulty. The constructor fixes the difficulty's
 * sprite and the area it is drawn in, and update draws it every frame. setPrevious builds one
 * toggle button per selectable type, with ids from 1 up, plus BACK, and registers them with the
 * renderer; onHide removes them again. Choosing a type whose mode is not enabled starts its first
 * level, or the tutorial when the profile has not finished it, while BACK, the change-difficulty
 * item and popScene all lead to DifficultyMenu.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class GameSelectionScene extends BaseMenuScene
{
	/**
	 * Read by the same index as getSelectableTypes, so it needs an entry for every selectable
	 * type.
	 */
	private final int[] levelButtonIds = { 338, 341, 340, 344, 337, 339, 342, 343, 394 };

	private ToggleButton[] buttons = new ToggleButton[ScenarioType.getSelectableTypes().length];
	
	private int gameFlag;
	private Difficulty game;
	private TrailSegment menuArea;

	public GameSelectionScene(final Difficulty game)
	{
		super();

		this.game = game;
		
		gameFlag = Difficulty.getStringResId(game);
		final float gameScale = Difficulty.getScale(game);

		// The height is 20 times the difficulty scale, so a scale of 1.5 gives 30; the segment is
		// placed 15 left of the ortho right edge and 14 above the bottom.
		menuArea = new TrailSegment((SceneRenderer.orthoRight - 15f), (SceneRenderer.orthoBottom + 14f), 20f, (gameScale * 20f));
	}

	@Override
	public final void setPrevious(final GameScene previous, final int mode)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);

		super.setPrevious(previous, mode);
		
		CameraController.setCameraImmediate(0f, 0f, 1f);
	
		buildBackButton();
	
		// Buttons stack downward from y 100 in steps of 25.5: the first at 100, the second at
		// 74.5, the third at 49.
		final float gap = 25.5f;
		final float xLeft = 8f;
		float yTop = 100f;
	
		for (int d = 0; d < buttons.length; d++)
		{
			// The icon stays -1 unless the mode is enabled (370) or the difficulty has a level of
			// this type (372); an enabled mode wins when both hold.
			int icon = -1;
			
			final ScenarioType type = ScenarioType.getSelectableTypes()[d];
			
			if (QuickGame.isModeEnabled(type))
			{
				icon = 370;
			}
			else if (QuickGame.hasLevel(game, type))
			{
				icon = 372;
			}
			
			// The id is d + 1 because 0 belongs to BACK; onButtonActivated subtracts 1 to find the
			// type again.
			buttons[d] = new ToggleButton(d + 1, ButtonMode.FRONT, type.toString().toUpperCase(), xLeft, yTop - (gap * d), 135f, Alignment.LEFT, levelButtonIds[d], 21.5f, 24.1875f, icon, (byte) 0);
			addButton(buttons[d]);
		}
	
		addButton(backButton);
		
		for (int i = 0; i < buttons.length; i++)
		{
			final ScenarioType type = ScenarioType.getSelectableTypes()[i];
			
			// Enabled modes are drawn as selected.
			buttons[i].setSelected(QuickGame.isModeEnabled(type));
			
			SceneRenderer.insertEntity(buttons[i]);
		}
		
		SceneRenderer.insertEntity(backButton);
	
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);

		SoundManager.switchMusic(R.raw.music_ringtone_05);
		
		DeviceConfig.refreshAds();
		
		Analytics2.trackMenuView("game_selection");
	}

	@Override
	public final void onHide(final int mode)
	{
		super.onHide(mode);

		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		
		for (int d = 0; d < buttons.length; d++)
		{
			SceneRenderer.removeEntity(buttons[d]);
		}
		
		SceneRenderer.removeEntity(backButton);
	}

	@Override
	public final void update()
	{
		super.update();

		SceneRenderer.batchSpriteFast(gameFlag, menuArea);
	}

	@Override
	public final void onButtonActivated(final int buttons)
	{
		super.onButtonActivated(buttons);

		ScenarioType modeSelected = null;
		
		switch (buttons)
		{
		case 0:
			engine.replaceScene(new DifficultyMenu());

			break;

		default:
			// Button id 3, for example, picks getSelectableTypes()[2].
			modeSelected = ScenarioType.getSelectableTypes()[buttons - 1];
			break;
		}

		if (modeSelected != null)
		{
			// Tapping a type whose mode is already enabled starts nothing here.
			if (!QuickGame.isModeEnabled(modeSelected))
			{
				final PlayerProfile profile = PlayerProfile.getInstance();
				
				if (profile.isTutorialDone())
				{
					// Starts level index 0 of the chosen type at this scene's difficulty.
					QuickGame.startLevel(modeSelected, game, 0);
				}
				else
				{
					LevelScene.setTutorialBonus(modeSelected, game);
					
					LevelManager.addTutorialLevel();
				}
			}
		}
	}
	
	private MenuItem mainMenuItem;
	private MenuItem difficultyItem;

	@Override
	public final void onCreateMenu(final Menu menu)
	{
		difficultyItem = menu.add(R.string.menuItemChangeDifficulty);
		mainMenuItem = menu.add(R.string.menuItemMainMenu);

		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item)
	{
		if (item == mainMenuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}
		else if (item == difficultyItem)
		{
			engine.replaceScene(new DifficultyMenu());
		}

		super.onMenuItemSelected(item);
	}

	/**
	 * System back goes to DifficultyMenu, the same place as BACK, instead of the previous scene.
	 */
	@Override
	public final boolean popScene()
	{
		engine.replaceScene(new DifficultyMenu());
		
		return true;
	}
}
