/*
 * Menu scene where the player picks a Difficulty. setPrevious builds one ToggleButton per
 * Difficulty while spritesInitialized is false, and refreshes their selected state on every show.
 * It registers them and the back button as buttons and renderer entities, sets the clear colour
 * and batching, requests an ad and logs an analytics view. onButtonActivated maps button 0 to the
 * main menu and each other id to a Difficulty, opening GameSelectionScene unless that difficulty
 * is locked or isTrivialFree. onHide undoes the renderer setup; the buttons and flag are static
 * and shared by every instance.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class DifficultyMenu extends BaseMenuScene
{
	private static MenuItem mainMenuItem;
	/**
	 * One button per Difficulty, indexed by ordinal; each button's id is its index plus 1, leaving
	 * id 0 for the case that returns to the main menu.
	 */
	private static final ToggleButton[] sprites = new ToggleButton[Difficulty.values().length];

	/**
	 * These three arrays hold six entries each and are read at index i for every Difficulty value,
	 * so more than six values would go out of bounds.
	 */
	private static final int[] levelIconIds = new int[]{331, 332, 333, 334, 335, 336};
	private static final float[] iconScales = new float[]{0.58f, 0.83f, 0.83f, 0.83f, 1f, 1f};
	/**
	 * Subtracted from 74 to give each button's second position argument: index 0 gets 84 and index
	 * 5 gets -86.
	 */
	private static final float[] iconOffsets = new float[]{-10f, 30f, 60f, 90f, 130f, 160f};
	private static boolean spritesInitialized = false;

	@Override
	public void setPrevious(final GameScene previous, final int extra)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);

		if (!spritesInitialized)
		{
			for (int i = 0; i < sprites.length; i++)
			{
				final Difficulty difficulty = Difficulty.values()[i];
				// -1 means no extra image; the first matching case wins, tested in the order
				// locked, isTrivialFree, allModesHaveLevels.
				int resIdLocked = -1;

				if (QuickGame.isLocked(difficulty))
				{
					resIdLocked = 117;

				}
				else if (QuickGame.isTrivialFree(difficulty))
				{
					resIdLocked = 370;
				}
				else if (QuickGame.allModesHaveLevels(difficulty))
				{
					resIdLocked = 372;
				}

				sprites[i] = new ToggleButton(i + 1, ButtonMode.FRONT, difficulty.toString(),
						2, 74 - iconOffsets[i], 85, Alignment.LEFT,
						levelIconIds[i], 20, 20 * iconScales[i], resIdLocked, (byte) 0);
			}
			// Set only after every button exists; resetSpritesInitialized clears it so the next
			// show rebuilds them with the current lock state.
			spritesInitialized = true;
		}

		for (int i = 0; i < sprites.length; i++)
		{
			// Runs on every show, so selection follows the current state even when the buttons
			// were built earlier: a button is selected when its difficulty is locked or
			// isTrivialFree.
			sprites[i].setSelected(QuickGame.isLocked(Difficulty.values()[i]) || QuickGame.isTrivialFree(Difficulty.values()[i]));
		}

		super.setPrevious(previous, extra);
		CameraController.setCameraImmediate(0, 0, 1);

		// The button list is rebuilt on each show, with the difficulty buttons first and the back
		// button last, and releaseAllButtons runs only once all are added.
		clearButtons();
		for (int i = 0; i < sprites.length; i++)
		{
			addButton(sprites[i]);
			SceneRenderer.insertEntity(sprites[i]);
		}
		addButton(backButton);

		releaseAllButtons();

		SceneRenderer.insertEntity(backButton);

		SceneRenderer.addEntity(IndicatorRing.getInstance());
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);

		DeviceConfig.requestAd();
		Analytics2.trackMenuView("difficulty_selection");
	}

	@Override
	public void onButtonActivated(final int buttonId)
	{
		super.onButtonActivated(buttonId);
		Difficulty difficulty = null;

		switch (buttonId)
		{
			case 0:
				engine.replaceScene(new MainMenuScene());
				break;

			default:
				// Id i maps to ordinal i - 1, so id 3 selects Difficulty.values()[2]; an id above
				// the number of difficulties would throw.
				difficulty = Difficulty.values()[buttonId - 1];
				break;
		}

		if (difficulty != null)
		{
			if (QuickGame.isLocked(difficulty))
			{
				DialogUtils.showDialog(DialogUtils.createDialog(
						STActivity.game.getActivity(), "LOCKED",
								"You need to complete all the lower difficulty levels to unlock this one.",
								R.drawable.lock));
				// The scene stays on this menu; only the dialog appears.
				releaseAllButtons();
			}
			else
			{
				// A difficulty that is unlocked but isTrivialFree does nothing when pressed: no
				// dialog, no scene change and no button release.
				if (!QuickGame.isTrivialFree(difficulty))
				{
					engine.replaceScene(new GameSelectionScene(difficulty));
				}
			}
		}
	}

	@Override
	public void onHide(final int extra)
	{
		super.onHide(extra);
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);

		// Removes each difficulty button and the back button that setPrevious inserted.
		for (int i = 0; i < sprites.length; i++)
		{
			SceneRenderer.removeEntity(sprites[i]);
		}
		SceneRenderer.removeEntity(backButton);
	}

	@Override
	public void onCreateMenu(final Menu menu)
	{
		// Kept in a static field so onMenuItemSelected can recognise the item by identity.
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(final MenuItem menuItem)
	{
		if (menuItem == mainMenuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}

		super.onMenuItemSelected(menuItem);
	}

	/**
	 * Call this when lock state may have changed, so the next setPrevious recreates the buttons
	 * with new images.
	 */
	public static void resetSpritesInitialized()
	{
		spritesInitialized = false;
	}

	@Override
	public boolean popScene()
	{
		// Back navigation always replaces the scene with a new MainMenuScene and reports the event
		// as handled.
		engine.replaceScene(new MainMenuScene());
		return true;
	}
}
