/*
 * Main menu scene: setPrevious builds or reuses static menu buttons and sprites, registers each
 * one for input and for drawing, starts a clear-color fade-in, and posts UI-thread tasks for the
 * loading dialog, OpenFeint, ads, the hooked panel and startup dialogs. Most state is static, so
 * buttons outlive each scene instance and are rebuilt only when menuBuilt is cleared, by
 * resetMenuBuilt or by a change of the no-ads flag. onButtonActivated maps each button ID to the
 * next scene, inserting a CalibrationScreen first where the profile is not calibrated. onHide
 * undoes the drawing registration, and setFrame drives the fade until onComplete ends it.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.ViewGroup;

import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.board.DashboardBlock;
import com.solrania.shakytower.board.FallingBlock;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.board.ScoreBlock;
import com.solrania.shakytower.board.SoundToggle;
import com.solrania.shakytower.board.SpinningBlock;

import java.io.File;

public final class MainMenuScene extends ButtonScene implements TweenListener {
	/**
	 * Set once the first LoadAssetsTask has refreshed ads; being static, it stays set for the life
	 * of the process.
	 */
	static boolean assetsLoaded;
	
	/**
	 * Panel view looked up by ShowHookedPanelTask and hidden by HideHookedPanelTask; it stays null
	 * until the first show task runs.
	 */
	static ViewGroup hookedPanel;
	/**
	 * Set by ShowStartupDialogTask when it dismisses loadingDialog; once true, no later instance
	 * creates or shows a loading dialog.
	 */
	static boolean loadingDismissed;
	/**
	 * Marks that the Facebook prompt was attempted, so ShowStartupDialogTask tries it at most once
	 * per process.
	 */
	static boolean dialogShown;
	
	/**
	 * Y of the top (adventure) button; each following button sits one buttonSpacing lower.
	 */
	private final static int firstButtonY = STActivity.demo ? 115 : 91;
	/**
	 * Example: a full build with ROTATION_270 valid uses 28, putting quick game at 91 - 28 = 63
	 * and level packs at 91 - 28 * 6 = -77; a demo uses 29 from 115, putting full version at 115 -
	 * 29 * 7 = -88.
	 */
	private final static int buttonSpacing = STActivity.demo || !STActivity.isRotationValid(Surface.ROTATION_270) ? 29 : 28;
	private final static int topOffset = STActivity.demo ? 8 : 7;
	
	/**
	 * While true, setPrevious reuses the existing static buttons instead of creating new ones.
	 */
	private static boolean menuBuilt = false;
    /**
     * Created only by the no-argument constructor while loadingDismissed is false; shown by
     * DismissLoadingDialogTask and dismissed by ShowStartupDialogTask.
     */
    ProgressDialog loadingDialog;

	private static ToggleButton adventureButton, quickGameButton, profileButton, shopButton,
			howToPlayButton, settingsButton, levelPacksButton, fullVersionButton;
	private static MenuItem exitMenuItem, buyMenuItem;
	private static SoundToggle titleSprite;
	private static DashboardBlock cloudSprite;
	private static SpinningBlock groundSprite;
	private static FallingBlock decorSprite;
	private static ScoreBlock rightIcon;
	private final FloatTween fadeAnimation = new FloatTween(0);
	
	/**
	 * noAds keeps the value from the previous setPrevious so a change can be detected; dataReady
	 * is set by markDataReady and stops further analytics session starts.
	 */
	private static boolean noAds, dataReady;
	/**
	 * Cleared by the byte constructor or by onComplete once the fade ends; while true, setFrame
	 * drives the clear color.
	 */
	private boolean fadeInEnabled = true;

	/**
	 * The dialog is only configured here; setPrevious posts the task that shows it.
	 */
	public MainMenuScene() {
		if (!loadingDismissed) {
			loadingDialog = new ProgressDialog(STActivity.getActivity());
			loadingDialog.setMessage("Loading. Please wait...");
			loadingDialog.setCancelable(false);
		}
	}

	/**
	 * The argument is ignored; this variant skips the fade and never creates loadingDialog, so
	 * setPrevious sets the final clear color at once.
	 */
	public MainMenuScene(byte fast) {
		fadeInEnabled = false;
	}

	@Override
	public final void setPrevious(final GameScene prevScene, final int prevState) {
		if (!loadingDismissed) {
			runOnUi(new DismissLoadingDialogTask(this));
		}
		// Pauses this thread 200 ms between posting the dialog task and the OpenFeint init task;
		// an interrupt only prints its trace and cuts the wait short.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		runOnUi(new StartupInitTask(this));
		// Waits 250 ms when the Facebook question was asked and refused, otherwise 1250 ms, before
		// the menu is built.
		try {
			Thread.sleep(!PlayerProfile.getInstance().isFacebookAgreed()
					&& PlayerProfile.getInstance().isFacebookAsked() ? 250 : 1250);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// rebuild the menu when this flag changes
		final boolean noAds = !PlayerProfile.getInstance().isNewLevelPicked();
		// The local shadows the static field, hence the class-qualified name when comparing and
		// storing.
		if (MainMenuScene.noAds != noAds)
			menuBuilt = false;
		MainMenuScene.noAds = noAds;

        engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
        engine.postUiUpdate();

        super.setPrevious(prevScene, prevState);

		// reset camera
		CameraController.setCameraImmediate(0, 0, 1);

		// prepare renderer to draw menu
		SceneRenderer.clearEntities();

		// create indicator ring
		IndicatorRing.getInstance().updateIndicator();
		SceneRenderer.addEntity(IndicatorRing.getInstance());

		// Builds level packs on a fresh menu, or rebuilds it when the existing button is still
		// selected (locked) and progress has reached 10; the button is only built while
		// ROTATION_270 is valid.
		if ((!menuBuilt || levelPacksButton != null && levelPacksButton.getSelected()
				&& PlayerProfile.getInstance().getProgress() >= 10)
				&& STActivity.isRotationValid(Surface.ROTATION_270)) {
			// Progress of 10 or more gives frame 404 with ratio .8 when noAds, or -1 with ratio .5
			// otherwise; below 10 gives frame 117 with ratio .5.
			final int normTexFrame =
					PlayerProfile.getInstance().getProgress() >= 10.0f ? noAds ? 404 : -1 : 117;
			final float normTexRatio =
					noAds && PlayerProfile.getInstance().getProgress() >= 10.0f ? .8f : .5f;
			// add level packs button
			levelPacksButton =
					new ToggleButton(6, ButtonMode.FRONT, "LEVEL PACKS", firstButtonY
							- buttonSpacing * 6, 149f, Alignment.CENTER, 353, 22f, normTexFrame,
							normTexRatio, (byte) 0);
			// Selection stays true while progress is under 10, which is the state the rebuild
			// check above looks for.
			levelPacksButton
					.setSelected(PlayerProfile.getInstance().getProgress() < 10.0f);
		}

		// All other buttons are created only here, so they keep their positions and labels until
		// menuBuilt is cleared.
		if (!menuBuilt) {
			// build menu

			// add adventure button
			adventureButton =
					new ToggleButton(0, ButtonMode.FRONT, "ADVENTURE", .78f, firstButtonY, 149f,
							Alignment.CENTER, 356, 24f, 24f);

			// add quick game button
			quickGameButton =
					new ToggleButton(1, ButtonMode.FRONT, "QUICK GAME", .0f, firstButtonY
							- buttonSpacing, 149f, 30f, Alignment.CENTER, 354, 21f, 23f);


			// add shop button
			shopButton =
					new ToggleButton(3, ButtonMode.FRONT, "SHOP", .0f, firstButtonY - buttonSpacing * 2, 149f, 30f,
							Alignment.CENTER, 391, 21f, 21f);

			// add profile button
			profileButton =
					new ToggleButton(2, ButtonMode.FRONT, "PROFILE", .0f, firstButtonY - buttonSpacing * 3, 149f, 30f,
							Alignment.CENTER, 357, 18f, 20f);

			// add instruction panel button
			howToPlayButton =
					new ToggleButton(4, ButtonMode.FRONT, "HOW TO PLAY", .0f, firstButtonY - buttonSpacing * 4, 149f, 30f,
							Alignment.CENTER, 352, 20f, 20f);

			// add options button
			settingsButton =
					new ToggleButton(5, ButtonMode.FRONT, "SETTINGS", .0f, firstButtonY - buttonSpacing * 5, 149f, 30f,
							Alignment.CENTER, 351, 22f, 22f);

			// add full version button
			if (STActivity.demo)
				fullVersionButton =
						new ToggleButton(7, ButtonMode.FRONT, "FULL VERSION", .0f, firstButtonY
								- buttonSpacing * 7, 149f, 30f, Alignment.CENTER, 284, 20f, 20f);
			menuBuilt = true;
		}

		// The button list is emptied and refilled on every call, and the bottom sprites are
		// recreated each time from the current ortho bounds and music type.
		clearButtons();
		Fonts.applyStats();

		// add sound toggle
		final float sZ = SceneRenderer.orthoBottom + 21f;
		titleSprite = new SoundToggle(SceneRenderer.orthoLeft + 20f, sZ, PlayerProfile
				.getInstance().getMusicType());

		// add other elements
		cloudSprite = new DashboardBlock(sZ);
		groundSprite = new SpinningBlock(sZ);
		rightIcon =
				new ScoreBlock(SceneRenderer.orthoRight - 20, sZ);
		decorSprite = new FallingBlock(sZ);

		// add buttons back to scene
		addButton(adventureButton);
		addButton(quickGameButton);
		addButton(shopButton);
		addButton(profileButton);
		addButton(howToPlayButton);
		addButton(settingsButton);
		if (levelPacksButton != null) {
			addButton(levelPacksButton);
		}
		if (STActivity.demo)
			addButton(fullVersionButton);

		addButton(titleSprite);
		addButton(groundSprite);
		addButton(cloudSprite);
		addButton(decorSprite);
		addButton(rightIcon);


		// Clears any pressed state the static buttons carried over from their previous use.
		releaseAllButtons();

		// add buttons to scene
		SceneRenderer.insertEntity(adventureButton);
		SceneRenderer.insertEntity(quickGameButton);
		SceneRenderer.insertEntity(profileButton);
		SceneRenderer.insertEntity(shopButton);
		SceneRenderer.insertEntity(howToPlayButton);

		SceneRenderer.insertEntity(settingsButton);
		if (levelPacksButton != null)
			SceneRenderer.insertEntity(levelPacksButton);

		// add sprites to Scene
		SceneRenderer.insertEntity(titleSprite);
		SceneRenderer.insertEntity(cloudSprite);
		SceneRenderer.insertEntity(groundSprite);
		SceneRenderer.insertEntity(decorSprite);
		SceneRenderer.insertEntity(rightIcon);
		if (STActivity.demo)
			SceneRenderer.insertEntity(fullVersionButton);

		// apply fade in
		if (fadeInEnabled) {
			fadeAnimation.snapTo(0);
			fadeAnimation.animateTo(1, 100);
			fadeAnimation.setListener(this);
		} else {
			// Without the fade, the final color (10, 10, 80) is applied directly.
			SceneRenderer.setClearColor(10, 10, 80);
		}

		SceneRenderer.setEffect(ClearColors.getDefault());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		SoundManager.switchMusic(R.raw.music_ringtone_05);
		// create game dir
		File guiDir = new File(Fonts.storageDir);
        // The storage directory is created only when missing; the mkdir result is logged, not
        // acted on.
        if (!guiDir.exists()) {
            final boolean mkdir = guiDir.mkdir();
            Log.i("game dir creation", String.valueOf(mkdir));
        }
		// UI work is posted in this order: ad loading, the hooked panel, then the startup dialog
		// task, which also dismisses the loading dialog.
		runOnUi(new LoadAssetsTask(this));

		// analytics
		Analytics2.trackPageView("/menu");
		Analytics2.dispatchEvents();
		// A session is started on each menu entry until markDataReady has been called.
		if (!dataReady)
			Analytics.startSession();

		// show hooked panel and startup dialogs
		runOnUi(new ShowHookedPanelTask(this));
		runOnUi(new ShowStartupDialogTask(this));
	}
	
	@Override
	public final void onButtonActivated(final int buttonID) {
		super.onButtonActivated(buttonID);
		switch (buttonID) {
			// When calibrated, adventure goes through LoadingScene to WorldSelectionScene;
			// otherwise the calibration screen opens with WorldSelectionScene as its next scene.
			case 0:
				if (PlayerProfile.getInstance().isCalibrated())
					LoadingScene.runAfterLoading(new OpenGameTask(this));
				else
					engine.replaceScene(new CalibrationScreen(new WorldSelectionScene()));
				break;

			case 1:
				if (PlayerProfile.getInstance().isCalibrated())
					// QUICK START
					engine.replaceScene(new DifficultyMenu());
				else
					engine.replaceScene(new CalibrationScreen(new DifficultyMenu()));
				break;

			case 2:
				// PROFILE
				engine.replaceScene(new ProfileScene());
				break;

			// Shop uses WorldSelectionScene through its one-argument constructor, passing null.
			case 3:
				// shop
				engine.replaceScene(new WorldSelectionScene(null));
				break;

			case 4:
				// how to play
				engine.replaceScene(new InstructionsScreen());
				Analytics2.trackMenuView("how_to_play");
				break;

			case 5:
				// settings
				if (PlayerProfile.getInstance().isCalibrated()) {
					engine.replaceScene(new OptionsScene());
					Analytics2.trackMenuView("settings");
				} else
					engine.replaceScene(new CalibrationScreen(new OptionsScene()));
				break;

			case 6:
				// level packs
				if (PlayerProfile.getInstance().getProgress() >= 10.0f) {
					if (PlayerProfile.getInstance().isCalibrated())
						engine.replaceScene(new UserLevelsMenuScene());
					else
						engine.replaceScene(new CalibrationScreen(new UserLevelsMenuScene()));
				} else {
					// Below 10 progress the dialog is shown on the UI thread, and releaseAllButtons
					// clears the pressed state so the button does not stay active.
					STActivity.getActivity().runOnUiThread(new ShowLockedDialogTask(this));
					releaseAllButtons();
				}
				break;
			case 7:
				// LIMITED VER
				engine.replaceScene(new FullVersionScreen());
				break;
			case 8:
				// ABOUT
				engine.replaceScene(new AboutScene());
				break;
			default:
				break;
		}
	}

	@Override
	public final void onHide(final int prevState) {
		super.onHide(prevState);
		// start fade out
		runOnUi(new HideHookedPanelTask(this));
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		// remove buttons from Scene
		SceneRenderer.removeEntity(adventureButton);
		SceneRenderer.removeEntity(quickGameButton);
		SceneRenderer.removeEntity(profileButton);
		SceneRenderer.removeEntity(shopButton);
		SceneRenderer.removeEntity(howToPlayButton);

		SceneRenderer.removeEntity(settingsButton);
		SceneRenderer.removeEntity(levelPacksButton);

		// remove sprites from Scene
		SceneRenderer.removeEntity(titleSprite);
		SceneRenderer.removeEntity(cloudSprite);
		SceneRenderer.removeEntity(groundSprite);
		SceneRenderer.removeEntity(decorSprite);
		SceneRenderer.removeEntity(rightIcon);

		if (STActivity.demo)
			SceneRenderer.removeEntity(fullVersionButton);
	}

	@Override
	public final void onCreateMenu(final Menu menu) {
		if (STActivity.demo)
			buyMenuItem = menu.add(R.string.menuItemBuy);
		exitMenuItem = menu.add(R.string.menuItemExit);
		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item) {
		// Exit clears the current scene before finishing the activity; the base handler runs for
		// every item, including exit.
		if (item == exitMenuItem) {
			engine.replaceScene((GameScene) null);
			exitGame();
		} else if (item == buyMenuItem)
			engine.replaceScene(new FullVersionScreen());
		super.onMenuItemSelected(item);
	}

	@Override
	public final boolean popScene() {
		final AlertDialog dialog = DialogUtils.createCustomDialog(engine.getActivity(), "Quit?",
				"Do you want to quit ?", R.drawable.fidget_dead_notif, "YES",
				new QuitConfirmListener(this), "NO", new NoOpDialogListener(this));
		DialogUtils.showDialog(dialog);
		return true;
	}

	/**
	 * The buttons are rebuilt on the next setPrevious, so the level packs lock follows the
	 * progress at that time.
	 */
	static void resetMenuBuilt() {
		menuBuilt = false;
	}

	/**
	 * Tints the renderer grey (100, 100, 100) and finishes the activity; both the exit menu item
	 * and the quit dialog call it.
	 */
	public static void exitGame() {
		SceneRenderer.enableTint();
		SceneRenderer.setTint(100, 100, 100);
		STActivity.game.getActivity().finish();
	}

	@Override
	public final void setFrame(final int deltaTime) {
		super.setFrame(deltaTime);
		// update fade animation
		if (fadeInEnabled) {
			fadeAnimation.update(deltaTime);
			SceneRenderer.setClearColor((int) (10 * fadeAnimation.value),
					(int) (10 * fadeAnimation.value), (int) (80 * fadeAnimation.value));
		}
	}

	// FADE IN
	@Override
	public final void onComplete() {
		fadeInEnabled = false;
	}

    /**
     * After this call, setPrevious no longer starts analytics sessions.
     */
    public static void markDataReady() {
        MainMenuScene.dataReady = true;
    }
}
