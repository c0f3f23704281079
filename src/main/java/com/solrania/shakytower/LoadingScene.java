package com.solrania.shakytower;

import android.app.ProgressDialog;

import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.screens.DifficultyMenu;
import com.solrania.shakytower.scenario.screens.IntroScene;
import com.solrania.shakytower.scenario.screens.MainMenuScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

import java.util.Calendar;

public final class LoadingScene extends SceneRenderer {
	private ProgressDialog loadingDialog;

	@Override
	public final void onExit() {
		for (int i = 0; i < 3; i++) {
			// -9999 marks a slot with no texture. Only slot 0 is filled in initActivity.
			if (loadedTextureIds[i] != -9999) {
				loadTexture(i, loadedTextureIds[i], textureRawIds[i]);
			}
		}
	}

	@Override
	public final void initActivity(final GameActivity activity) {
		// The dialog is shown before the base setup runs so it stays visible during loading. It
		// cannot be cancelled.
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage("Loading. Please wait...");
		loadingDialog.setCancelable(false);
		DialogUtils.showDialog(loadingDialog);
		super.initActivity(activity);
		Fonts.loadFont(activity);
		/* Load the intro image as texture */
		loadedTextureIds[0] = com.solrania.shakytower.full.R.drawable.intro;
		textureRawIds[0] = com.solrania.shakytower.full.R.raw.intro;
	}

	@Override
	public final void onEnter() {
		// Sounds are registered before the first scene replaces this one.
		SoundCueController.registerSounds();
		// The hour of day is 0 to 23.
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		AchievementTracker.getInstance().checkLevelProgress(hour);
		if (PlayerProfile.getInstance().isIntroShown()) {
			replaceScene(new IntroScene());
		} else {
			replaceScene(new MainMenuScene((byte) 0));
		}
	}

	public final void postUiUpdate() {
		// initActivity must have run first, since the dialog is created there.
		loadingDialog.dismiss();
	}

	// The names the screens and tasks use for the engine's members.
	public final GameScene getCurrentScene() { return getScene(); }

	public final String getString(final int id) { return getStringResource(id); }

	public static void runAfterLoading(final Runnable r) { queueEvent(r); }

	public static void runOnUi(final Runnable r) { GameScene.runOnUi(r); }

	/** Runs the work off the UI thread, on the GL thread beside the scene's own updates. */
	public static void runAsync(final Runnable r) { queueEvent(r); }

	/** After a profile reset: keeps the reset state and rebuilds the menus that show it. */
	public final void refreshState() {
		PlayerProfile.getInstance().save();
		DifficultyMenu.resetSpritesInitialized();
	}
}
