/*
 * Runs a level from set-up to its end and is the base of every scenario type. A fresh setPrevious
 * clears the renderer, the tower, the HUD and every per-play counter. The setters in the last
 * section then configure the level, and loadLevel sets the timer, camera and attempt count, then
 * either starts play or shows the info panel. Each frame, setFrame ticks the drop cooldown, drops
 * the brick a touch asked for, runs the DropSequence, checks bricks for landing, loss and bonus
 * pick-up, and spawns bonuses and automatic bricks. Subclasses build the score with addScore from
 * getLevelSummary and end the level through onLevelWon or onLevelLost, while panel work is posted
 * with runOnUi.
 */
package com.solrania.shakytower.scenario.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.Leaderboard;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.animation.FastMath;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameScene;
import com.solrania.core.game.VibrationHelper;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegmentPool;
import com.solrania.core.physics.box2dwrappers.ContactListener;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.ui.MenuListener;
import com.solrania.core.ui.MenuPanel;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraFitter;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.CameraTransition;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.ads.OfferListener;
import com.solrania.shakytower.bodies.BallType;
import com.solrania.shakytower.bodies.Orb;
import com.solrania.shakytower.bodies.StaticBlock;
import com.solrania.shakytower.board.BonusStrip;
import com.solrania.shakytower.board.ExitButton;
import com.solrania.shakytower.board.ProgressBar2;
import com.solrania.shakytower.board.SpinCross;
import com.solrania.shakytower.board.SpriteGrid;
import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusDistributor;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusListener;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.bonus.effect.MoneyBonus;
import com.solrania.shakytower.bonus.effect.SurpriseBonus;
import com.solrania.shakytower.bonus.effect.TimeBonus;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.game.UnlockState;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.hud.CountBadge;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.hud.Floor;
import com.solrania.shakytower.hud.HeightDisplay;
import com.solrania.shakytower.hud.Stopwatch;
import com.solrania.shakytower.hud.TextAlignment;
import com.solrania.shakytower.hud.TiltIndicator;
import com.solrania.shakytower.hud.TimedItems;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.GameSelectionScene;
import com.solrania.shakytower.scenario.screens.HighScoresScene;
import com.solrania.shakytower.scenario.screens.InstructionsScreen;
import com.solrania.shakytower.scenario.screens.OptionsScene;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ScenarioViews;
import com.solrania.shakytower.scenario.utils.Selection;
import com.solrania.shakytower.tilt.OrientationSensors;

import java.util.ArrayList;

/**
 * The level being played: the tower, the HUD, the bonuses and the panels around it. Each scenario
 * type extends it and switches on {@link #state} every frame (WELCOME, GAME, GAMEOVER and its
 * own extra states).
 */
public abstract class LevelScene extends ButtonScene implements BonusListener, OfferListener, MenuListener, ContactListener {

	/**
	 * Pool of the quads every brick, bonus and walker sprite takes; built before any of them.
	 */
	public static final TrailSegmentPool inputBuffer = new TrailSegmentPool();

	/**
	 * Cleared by GameActivity.onResume; the next setPrevious binds the views again.
	 */
	public static boolean initialized = false;

	/**
	 * Selected with the level's title and id in loadLevel; onLevelWon takes its id as the
	 * leaderboard the score goes to.
	 */
	private static final Selection levelStats = new Selection();

	/** The level or quick game chosen before the tutorial was done; started after it. */
	private static Level tutorialLevel;
	/**
	 * A quick game waiting for the end of the tutorial; tryAutoAdvance gives a waiting
	 * tutorialLevel priority over it.
	 */
	private static ScenarioType tutorialType;
	private static Difficulty tutorialDifficulty;

	/** Bricks falling below this offset from the ground are out of play. */
	private static final float LOST_DEPTH = 30.0f;

	// views of R.layout.main the level shows
	static ViewGroup summaryRootPanel, summaryIconsPanel, infoRootPanel, infoIconsPanel1, infoIconsPanel2, infoPanel, hudPanel;
	static TextView summaryTitleView, summaryDescriptionView, infoTitleView, infoDescriptionView;
	static ScrollView summaryScroll, summaryIconsScroll, infoScroll;
	static ImageView infoImageView;
	/**
	 * Looked up once and cached statically, but each fresh setPrevious gives the buttons a new
	 * listener, so clicks reach the scene currently shown.
	 */
	static View nextLevelButton, highscoresButton, playAgainCompletedButton, playAgainFailedButton, changeLevelButton, infoButton;

	public final BrickTower brickTower = new BrickTower();
	public final AchievementTracker scoreKeeper = AchievementTracker.getInstance();
	public Level currentLevel;
	public Tile currentLevelInfo;
	public final TiltIndicator dimmer;
	/** Tilt sensitivity multiplier. */
	public float zoom = 1.0f;

	protected final Stopwatch timerGauge;
	protected final HeightDisplay heightGauge;
	protected final CountBadge blockCounter;
	protected final ProgressBar2 progressBar;
	protected final BonusDistributor brickSpawner = new BonusDistributor();
	protected final DropSequence gestureHandler = new DropSequence();
	protected ShapeGenerator scenario;
	protected StageState state = StageState.WELCOME;
	StageState savedState = StageState.WELCOME;
	/** Whether the hud panel (the tutorial's hints) showed when an overlay scene was pushed. */
	boolean hudShown;
	/**
	 * The play state that pauseGame left (GAME, TUTORIAL or COUNTDOWN), so resumeGame returns to
	 * the same one.
	 */
	private StageState resumeState = StageState.GAME;
	/**
	 * In milliseconds. A DOWNWARDS timer starts from it, and computeTimeBonus uses it to turn the
	 * remaining time into elapsed time.
	 */
	protected int timeLimit;

	/**
	 * endRequested stops a second welcome tap from starting the level again. touchReleased makes
	 * the first ACTION_UP in play only arm the input. instantDrop lets DropSequence.isDone ignore
	 * a brick still falling.
	 */
	protected boolean endRequested, touchReleased, instantDrop, inputEnabled = true, isTimed, levelCompleted,
			hasFirstBrick, towerDirty;
	/**
	 * Milliseconds put back on dropCooldown after every drop and automatic spawn; requestSpeedUp
	 * halves it.
	 */
	protected int brickLifetime = 700;
	/**
	 * Number of start points filled by addTouchPoint, at most 32; it is also the modulus of the
	 * round robin in spawnBricks.
	 */
	protected int pendingCount;
	protected int bonusesCollected;
	/** Tries of the current level, kept across its restarts. */
	static int attemptCount;
	/**
	 * attemptCount is reset to zero when loadLevel sees a level different from this one, so
	 * restarts of the same level keep counting.
	 */
	private static Level attemptLevel;
	protected final float[] brickXs = new float[32];
	protected final float[] brickYs = new float[32];
	/** Set from the level file: whether the start points spawn bricks. */
	protected boolean spawningEnabled;

	ProgressDialog loadingDialog;
	int bonusLevel;

	private final TimedItems timedItems;
	private final Floor floor;
	private final ExitButton exitButton;
	private final SpinCross aimCross = new SpinCross();
	/**
	 * Each type allowed by the level, in the order addBonusEffect added it; when it is empty,
	 * spawnBonuses does nothing.
	 */
	private final ArrayList<BonusType> bonusTypes = new ArrayList<BonusType>();
	private final ArrayList<BonusStrip> bonusStrips = new ArrayList<BonusStrip>();
	/**
	 * Bonuses on screen that have not yet expired or been used; each bonus removes itself through
	 * the BonusListener callbacks.
	 */
	private final ArrayList<Bonus> bonuses = new ArrayList<Bonus>();
	/**
	 * Index-aligned with scoreValues: entry i of each list forms one summary line.
	 */
	private final ArrayList<String> scoreLabels = new ArrayList<String>();
	private final ArrayList<Integer> scoreValues = new ArrayList<Integer>();
	private OrientationSensors sensors;
	/**
	 * What the level drew when an overlay scene was pushed over it; drawn again on return. Null
	 * until the first overlay.
	 */
	private Sprite[] overlaid;
	/** The world whose scenery the level shows. */
	private Tile scenery;

	private Goal goal;
	private CameraTransition gameMode = CameraTransition.STANDARD;
	private CameraFitMode towerRules;
	private BrickType brickType = BrickType.NORMAL;
	private String levelTitle = "", levelDescription = "";
	private boolean sceneActive, loadingEnabled, speedUp, keepTint, bonusMoney;
	/**
	 * Same unit as the frame delta that bonusElapsed adds up; zero or less turns bonus spawning
	 * off.
	 */
	private short bonusInterval;
	private int bonusElapsed;
	private boolean aiming, inputPaused, automaticSpawning;
	/**
	 * Set when a scenario has already ticked the cooldown or updated the camera itself, so
	 * setFrame skips its own tick or update and the work is done once per frame.
	 */
	private boolean cooldownTicked, viewUpdated;
	/**
	 * dropCooldown counts down by the frame delta, and a tap or automatic spawn drops only once it
	 * is zero or less. spawnIndex walks the start points in turn.
	 */
	private int dropCooldown, frameDelta, spawnIndex;
	private boolean dropRequested;
	/**
	 * The touch stored by onTouch; the brick is created in the next setFrame, not inside the touch
	 * callback.
	 */
	private float dropX, dropY;
	/**
	 * The last dropped brick until it touches something or is removed; DropSequence.isDone waits
	 * on it.
	 */
	private BrickBase fallingBrick;
	/**
	 * neutralizeMs counts down in the play states, and while it is positive onContact ignores
	 * orbs. earnedCoins is totalScore / 100.
	 */
	private int totalScore, earnedCoins, neutralizeMs;
	private String summaryText;
	/**
	 * The state at the end of the previous frame; a play state following WELCOME marks the first
	 * frame of play.
	 */
	private StageState lastState = StageState.WELCOME;

	/**
	 * The HUD is placed from SceneRenderer's ortho edges as they stand when the scene is built.
	 */
	public LevelScene() {
		super();
		timerGauge = new Stopwatch(0, SceneRenderer.orthoTop - 14, TextAlignment.CENTER);
		heightGauge = new HeightDisplay(SceneRenderer.orthoLeft + 10, SceneRenderer.orthoTop - 14, brickTower, 401, (byte) 0);
		blockCounter = new CountBadge(SceneRenderer.orthoRight - 48, SceneRenderer.orthoTop - 36);
		dimmer = new TiltIndicator(SceneRenderer.orthoBottom + 12);
		progressBar = new ProgressBar2();
		timedItems = new TimedItems(SceneRenderer.orthoRight - 12, SceneRenderer.orthoTop - 60);
		floor = new Floor(SceneRenderer.orthoBottom - 18, 160);
		exitButton = new ExitButton(SceneRenderer.orthoRight - 16, SceneRenderer.orthoTop - 16, this);
	}

	// ---------------------------------------------------------------- static helpers

	public static Selection getLevelStats() {
		return levelStats;
	}

	public static void vibrate() {
		VibrationHelper.vibrate(200);
	}

	public static void resetAttempts() {
		// With the count at zero, the next loadLevel counts the try as the first, even for the
		// same level.
		attemptCount = 0;
	}

	public static void setTutorialLevel(Level level) {
		tutorialLevel = level;
	}

	public static void setTutorialBonus(ScenarioType type, Difficulty difficulty) {
		tutorialType = type;
		tutorialDifficulty = difficulty;
	}

	/**
	 * After the tutorial, starts the level or quick game chosen before it. False when none waits.
	 */
	static boolean tryAutoAdvance(LevelScene s) {
		// Only a TutorialStage hands over. Each waiting choice is cleared before it starts, so it
		// runs once.
		if (!(s instanceof TutorialStage)) {
			return false;
		}
		if (tutorialLevel != null) {
			final Level level = tutorialLevel;
			tutorialLevel = null;
			s.hideSummary();
			level.startAtLevel(0);
			return true;
		}
		if (tutorialType != null) {
			final ScenarioType type = tutorialType;
			tutorialType = null;
			s.hideSummary();
			QuickGame.startLevel(type, tutorialDifficulty, 0);
			return true;
		}
		return false;
	}

	/**
	 * "Change level": back to the screen the level was chosen on.
	 */
	static void reloadStage(LevelScene s) {
		// Demo-locked levels go back to the game selection for their unlock condition. Levels with
		// no resource id that are not scripted get the results task, run here directly. All others
		// go to the world selection.
		final Level level = s.currentLevel;
		if (level != null && level.isDemoLocked()) {
			engine.replaceScene(new GameSelectionScene(level.getUnlockCondition()));
		} else if (level != null && level.getResourceId() == 0 && !level.isScripted()) {
			new ShowResultsTask(s).run();
		} else {
			engine.replaceScene(new WorldSelectionScene(level));
		}
	}

	/**
	 * Records the success of the current level in the profile and opens the next one.
	 */
	static void refreshSummaryButtons(LevelScene s) {
		final Level level = s.currentLevel;
		final PlayerProfile profile = PlayerProfile.getInstance();
		// The stored score and description are replaced only on a first finish or a better score;
		// for example, a level finished with 500 that now scores 400 keeps 500.
		if (UnlockState.FINISHED != level.getState() || s.totalScore > level.getScore()) {
			level.setScore(s.totalScore);
			level.setDescription(s.summaryText);
		}
		level.setState(UnlockState.FINISHED);
		// the gallery's "Finished: Nx"
		level.incrementOpenCount();
		// Demo-locked levels report to QuickGame, levels with no resource id that are not scripted
		// save their result to the profile, and any other level except the tutorial opens the next
		// one. The profile is saved after each branch.
		if (level.isDemoLocked()) {
			QuickGame.setLevelId(level.getUnlockCondition(), level.getScenarioConfig(), level.getLevelId());
			QuickGame.setLevelTitle(level.getUnlockCondition(), level.getScenarioConfig(), level.getDescription());
			QuickGame.onDifficultyCompleted(level.getUnlockCondition());
		} else if (level.getResourceId() == 0 && !level.isScripted()) {
			profile.saveUserLevelResult(level);
		} else if (!(s instanceof TutorialStage)) {
			LevelManager.openNextLevel();
		}
		profile.save();
		nextLevelButton.setVisibility(View.VISIBLE);
	}

	static void onNewBonusLevel(LevelScene s) {
		s.bonusLevel = s.currentLevel.getTile().getBonus();
		DialogUtils.showDialog(DialogUtils.createDialog(engine.getActivity(), "Bonus level",
				"A new bonus level of this world is open!", R.drawable.star));
	}

	static void showBonusPrompt(LevelScene s) {
		DialogUtils.showDialog(DialogUtils.createConfirmDialog(engine.getActivity(), "Full version",
				"You have finished the levels of the demo. Get the full version for all the levels?",
				new ConfirmClickListener(s), new NoOpClickListener2(s)));
	}

	static void showPromo() {
		DialogUtils.showDialog(DialogUtils.createDialog(engine.getActivity(), "Congratulations!",
				"You have finished all the levels. Try the Quick game next!", R.drawable.smile));
	}

	/**
	 * Fills the summary with the score lines that getLevelSummary collected.
	 */
	static void populateIcons(LevelScene s, ViewGroup parent) {
		final Context context = engine.getActivity();
		// One line per addScore entry, then the total, and a coins line only when coins were
		// earned. For example, entries of 300 and 120 give "Score: 420".
		parent.removeAllViews();
		for (int i = 0; i < s.scoreLabels.size(); i++) {
			ScenarioViews.addStyledLabel(s.scoreLabels.get(i) + ": " + s.scoreValues.get(i), context, parent, Gravity.CENTER_HORIZONTAL, -1);
		}
		ScenarioViews.addStyledLabel("Score: " + s.totalScore, context, parent, Gravity.CENTER_HORIZONTAL, -1);
		if (s.earnedCoins > 0) {
			ScenarioViews.addIconLabel("+" + s.earnedCoins + " coins", BonusType.MONEY_10.getResourceId(), context, parent, Gravity.CENTER_HORIZONTAL, -1);
		}
	}

	static void addBonusIcons(LevelScene s, Context context, ViewGroup parent) {
		// One icon per entry of bonusTypes, so a type added twice shows twice.
		for (BonusType type : s.bonusTypes) {
			ScenarioViews.addIconCaption(type.getResourceId(), type.toString(), context, parent);
		}
	}

	static void showInfoPanel(LevelScene s) {
		final ScenarioType type = s.currentLevel == null ? null : s.currentLevel.getScenarioConfig();
		// Falls back to icon 0 when there is no level or it has no scenario config.
		runOnUi(new ShowStageInfoRunnable(s, s.levelTitle, type == null ? 0 : type.getIconRes(), s.levelDescription));
	}

	static void openHighscores(LevelScene s) {
		// Goes through openOverlay, so the level's sprites and state come back when the high
		// scores close.
		s.openOverlay(new HighScoresScene(s));
	}

	// ---------------------------------------------------------------- scene lifecycle

	/**
	 * True when setPrevious brings the level back from an overlay (options, how to play, high
	 * scores): the level goes on where it was, so neither this class nor the scenario types set it
	 * up again.
	 */
	protected final boolean isReturning() {
		return overlaid != null;
	}

	@Override
	public void setPrevious(GameScene scene, int layerIndex) {
		super.setPrevious(scene, layerIndex);
		// Returning from an overlay skips every reset below. scenery.onLevelsChanged reapplies the
		// world's look, the draw list is rebuilt from the snapshot in its saved order, the sensors
		// that onHide stopped start again, and the panels follow the restored state.
		if (isReturning()) {
			// back from options, how to play or high scores: the level goes on where it was, in its
			// world's look (clear colour, flip, effect); the world's sprites are among those restored
			if (scenery != null) {
				scenery.onLevelsChanged();
			}
			SceneRenderer.clearEntities();
			for (Sprite sprite : overlaid) {
				SceneRenderer.insertEntity(sprite);
			}
			sensors.startSensing(false);
			// and its panels, whichever way the overlay was left
			state = savedState;
			runOnUi(new StateVisibilityRunnable(this));
			return;
		}
		final Activity activity = engine.getActivity();
		// These run only while initialized is false; otherwise the cached views are reused.
		if (!initialized) {
			summaryRootPanel = (ViewGroup) activity.findViewById(R.id.summaryRootPanel);
			summaryIconsPanel = (ViewGroup) activity.findViewById(R.id.summaryIconsPanel);
			summaryTitleView = (TextView) activity.findViewById(R.id.summaryTitleView);
			summaryDescriptionView = (TextView) activity.findViewById(R.id.summaryDescriptionView);
			summaryScroll = (ScrollView) activity.findViewById(R.id.summaryScroll);
			summaryIconsScroll = (ScrollView) activity.findViewById(R.id.summaryIconsScroll);
			infoRootPanel = (ViewGroup) activity.findViewById(R.id.infoRootPanel);
			infoPanel = (ViewGroup) activity.findViewById(R.id.infoPanel);
			infoIconsPanel1 = (ViewGroup) activity.findViewById(R.id.infoIconsPanel1);
			infoIconsPanel2 = (ViewGroup) activity.findViewById(R.id.infoIconsPanel2);
			infoTitleView = (TextView) activity.findViewById(R.id.infoTitleView);
			infoDescriptionView = (TextView) activity.findViewById(R.id.infoDescriptionView);
			infoScroll = (ScrollView) activity.findViewById(R.id.infoScroll);
			infoImageView = (ImageView) activity.findViewById(R.id.infoImageView);
			hudPanel = (ViewGroup) activity.findViewById(R.id.panelTutorial);
			nextLevelButton = activity.findViewById(R.id.nextLevelButton);
			highscoresButton = activity.findViewById(R.id.highscoresButton);
			playAgainCompletedButton = activity.findViewById(R.id.playAgainCompletedButton);
			playAgainFailedButton = activity.findViewById(R.id.playAgainFailedButton);
			changeLevelButton = activity.findViewById(R.id.changeLevelButton);
			infoButton = activity.findViewById(R.id.infoButton);
			initialized = true;
		}
		// one listener for all the buttons of the panels, told which scene is shown
		final StageClickListener listener = new StageClickListener(this);
		nextLevelButton.setOnClickListener(listener);
		highscoresButton.setOnClickListener(listener);
		playAgainCompletedButton.setOnClickListener(listener);
		playAgainFailedButton.setOnClickListener(listener);
		changeLevelButton.setOnClickListener(listener);
		infoButton.setOnClickListener(listener);
		// a tap anywhere starts or resumes the level, on its panels too
		infoScroll.setOnTouchListener(this);
		summaryScroll.setOnTouchListener(this);

		SceneRenderer.clearEntities();
		SceneRenderer.clearOverlays();
		// The tint stays only when the last setTint asked to keep it.
		if (!keepTint) {
			SceneRenderer.disableTint();
		}
		// The quad pool is emptied before any brick, bonus or walker sprite of this play is made.
		inputBuffer.reset();
		clearButtons();
		addButton(exitButton);

		// the tower, with its ground brick as bricks[0]
		brickTower.clearBricks();
		brickTower.resetState(SceneRenderer.orthoBottom);
		brickTower.physicsWorld.setContactListener(this);
		final StaticBlock ground = new StaticBlock(160, 10);
		brickTower.addBrick(ground, 0, SceneRenderer.orthoBottom + 1);
		SceneRenderer.insertEntity(ground);
		SceneRenderer.insertEntity(floor);

		CameraController.pushBrick(null);
		CameraController.setMode(CameraMode.TOWER_HEIGHT);
		CameraController.resetFocus();

		// Every field below starts from zero for each fresh play. Start points, bonus types and
		// bonus strips are cleared here too, so addTouchPoint, addBonusEffect and addBonusStrip
		// must run after setPrevious. timeLimit, brickLifetime, speedUp and the loader's flags are
		// not reset here.
		state = StageState.WELCOME;
		savedState = StageState.WELCOME;
		lastState = StageState.WELCOME;
		neutralizeMs = 0;
		endRequested = false;
		touchReleased = false;
		instantDrop = false;
		levelCompleted = false;
		aiming = false;
		inputPaused = false;
		automaticSpawning = false;
		dropRequested = false;
		fallingBrick = null;
		pendingCount = 0;
		spawnIndex = 0;
		bonusesCollected = 0;
		bonusElapsed = 0;
		dropCooldown = 0;
		gestureHandler.clear();
		bonuses.clear();
		bonusTypes.clear();
		bonusStrips.clear();
		brickSpawner.reset();
		scoreLabels.clear();
		scoreValues.clear();
		totalScore = 0;

		timerGauge.stop();
		// DOWNWARDS by default; a scenario that counts up sets the direction before loadLevel sets
		// the timer's start time.
		timerGauge.direction = CountDirection.DOWNWARDS;
		heightGauge.setActive(true);
		heightGauge.setDisplayValue(0);
		blockCounter.setVisible(false);
		progressBar.setProgress(0);
		aimCross.setActive(false);
		dimmer.setEngaged(false);

		SceneRenderer.insertEntity(timerGauge);
		SceneRenderer.insertEntity(heightGauge);
		SceneRenderer.insertEntity(blockCounter);
		SceneRenderer.insertEntity(dimmer);
		SceneRenderer.insertEntity(progressBar);
		SceneRenderer.insertEntity(timedItems);
		SceneRenderer.insertEntity(exitButton);
		// The aim cross is drawn only with the viewfinder option, although enableAiming still
		// activates it.
		if (PlayerProfile.getInstance().isViewfinder()) {
			SceneRenderer.insertEntity(aimCross);
		}

		// One OrientationSensors per scene, made on the first fresh setPrevious and restarted
		// every time after.
		if (sensors == null) {
			sensors = new OrientationSensors(this, false);
		}
		sensors.startSensing(false);
		setBaseScale(PlayerProfile.getInstance().getSensitivity());
		SoundManager.switchMusic(R.raw.music_ringtone_05);
	}

	@Override
	public void onHide(int layerIndex) {
		super.onHide(layerIndex);
		if (sensors != null) {
			sensors.stopSensing(true);
		}
		// Ends any slow or fast motion bonus, so its time scale does not carry over to the next
		// scene.
		SceneRenderer.stopTimeScale();
		runOnUi(new HidePanelRunnable(this));
		runOnUi(new HideOverlayTask(this));
		runOnUi(new HideFooterRunnable(this));
	}

	/**
	 * Starts the level once LevelLoader has filled it (or the scripted launch has set it up).
	 */
	public void loadLevel(Level level, boolean hard, int no) {
		currentLevel = level;
		currentLevelInfo = level.getTile();
		if (currentLevelInfo != null) {
			bonusLevel = currentLevelInfo.getBonus();
			// Texture slots 0 and 1 come from the world's tile; slot 2 always holds the menu
			// atlas.
			engine.reloadTextureIfChanged(0, currentLevelInfo.getTileId(), currentLevelInfo.getColumn());
			engine.reloadTextureIfChanged(1, currentLevelInfo.getRow(), currentLevelInfo.getDepth());
		}
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		// A title given by setLevelTitle wins; the level's own title fills it only when it is
		// still empty.
		if (levelTitle.length() == 0 && level.getTitle() != null) {
			levelTitle = level.getTitle();
		}
		scoreKeeper.updateDisabledFlag(level);
		levelStats.select(level.getTitle(), level.getLevelId());
		// A DOWNWARDS timer starts at the limit, an upward one at zero.
		timerGauge.setTime(CountDirection.DOWNWARDS == timerGauge.direction ? timeLimit : 0);
		blockCounter.setValue(95);
		// Not ready until dispatchFinish marks it ready.
		level.setReady(false);
		CameraController.pushBrick(null);
		CameraDirector.start(gameMode, this, brickTower);
		// The fit rules act after CameraDirector.start, so they adjust its starting view.
		if (towerRules != null) {
			CameraFitter.fitCamera(towerRules, this, brickTower);
		}
		onLevelChanged(level);
		// Loading level A counts 1, restarting it counts 2, and loading level B resets the count
		// to 1.
		if (attemptLevel != level) {
			attemptLevel = level;
			attemptCount = 0;
		}
		attemptCount++;
		// an active scene (the loader's executeScenario) plays at once; the others wait for the tap
		// on their info panel
		if (sceneActive) {
			startLevel(no);
		} else {
			showInfoPanel(this);
		}
	}

	public final void load(Level level, boolean hard, int no) {
		loadLevel(level, hard, no);
	}

	public void onLevelChanged(Level level) {
	}

	@Override
	public void setFrame(int delta) {
		// The base class runs first. The cooldown is ticked here only when tickCollisionCooldown
		// has not done it since the last frame.
		super.setFrame(delta);
		frameDelta = delta;
		if (!cooldownTicked) {
			dropCooldown -= delta;
		}
		cooldownTicked = false;

		SoundCueController.update(delta, brickTower, state);
		if (scenery != null) {
			scenery.setFrame(delta);
		}

		switch (state) {
		case WELCOME:
			// Before play, bricks dropped by the DropSequence are still checked for landing and
			// loss.
			CameraDirector.advance(delta);
			gestureHandler.advance(delta);
			checkBricks();
			break;
		case GAME:
		case TUTORIAL:
		case COUNTDOWN:
			// On the first frame of play, pendingCount bricks drop round-robin over the start
			// points. With spawnIndex still at 0, that is one brick per point.
			if (StageState.WELCOME == lastState) {
				// play has just started: the start points get their bricks
				spawnBricks(pendingCount, true);
			}
			neutralizeMs -= delta;
			gestureHandler.advance(delta);
			if (dropRequested) {
				dropRequested = false;
				dropBrick(dropX, dropY);
			}
			checkBricks();
			spawnBonuses(delta);
			// The cooldown is reset before spawning; dropBrick sets it again on success. With
			// brickLifetime 700 and 16 ms frames, a brick drops about every 44 frames.
			if (automaticSpawning && spawningEnabled && dropCooldown <= 0) {
				dropCooldown = brickLifetime;
				spawnBricks(1, false);
			}
			if (!viewUpdated) {
				CameraController.update(delta, heightGauge.displayValue, brickTower);
			}
			break;
		default:
			break;
		}
		viewUpdated = false;
		lastState = state;
	}

	/**
	 * Poison and virus orbs spoil the bricks they touch, unless a neutralization bonus runs.
	 */
	@Override
	public void onContact(float x, float y, PhysicsBody b1, PhysicsBody b2, float impulse) {
		// Only contacts between two bricks count. An orb hitting a scaled non-orb brick spoils it,
		// while orb-on-orb contacts and unscaled bricks are ignored.
		if (neutralizeMs <= 0 && b1.userData instanceof BrickBase && b2.userData instanceof BrickBase) {
			if (b1.userData instanceof Orb && !(b2.userData instanceof Orb) && ((BrickBase) b2.userData).scaled) {
				((BrickBase) b2.userData).onHit((Orb) b1.userData);
			} else if (b2.userData instanceof Orb && !(b1.userData instanceof Orb) && ((BrickBase) b1.userData).scaled) {
				((BrickBase) b1.userData).onHit((Orb) b2.userData);
			}
		}
	}

	/**
	 * Bricks that touched the tower, fell off the ground or left the world.
	 */
	private void checkBricks() {
		// For orthoBottom -120 this gives -150.
		final float lostY = SceneRenderer.orthoBottom - LOST_DEPTH;
		// Runs from the last brick down to index 1; index 0 is the ground.
		for (int i = brickTower.brickCount - 1; i > 0; i--) {
			final BrickBase brick = brickTower.bricks[i];
			final float x = brick.body.posX;
			final float y = brick.body.posY;
			if (brick.scaled && !brick.hit && !brick.body.untouched) {
				// a dropped brick counts for the tower once it has touched something
				brick.restore();
				if (fallingBrick == brick) {
					fallingBrick = null;
				}
				onBrickLanded();
			}
			// out of the physics world's box, which spans -310..310 by -210..410
			if (x < -310 || x > 310 || y > 410) {
				removeBrick(brick);
				onBrickLost();
			} else if (y < SceneRenderer.orthoBottom && brick.scaled) {
				// fallen off the ground: the scenarios see it one frame before it goes
				if (brick.fallen && y < lostY) {
					removeBrick(brick);
				}
				brick.fallen = true;
			}
		}
		// bonuses are collected by the brick that reaches them
		for (int i = bonuses.size() - 1; i >= 0; i--) {
			final Bonus bonus = bonuses.get(i);
			// A bonus with no target goes to the lowest-indexed scaled brick whose target lies
			// within half its size plus 6 on both axes. For a brick 20 wide at x 0, a bonus at x
			// 15 is in range, since 15 < 16.
			if (bonus.target == null) {
				for (int j = 1; j < brickTower.brickCount; j++) {
					final BrickBase brick = brickTower.bricks[j];
					if (brick.scaled && Math.abs(brick.targetX - bonus.posX.value) < brick.width / 2 + 6
							&& Math.abs(brick.targetY - bonus.posY.value) < brick.height / 2 + 6) {
						bonus.setTarget(brick);
						break;
					}
				}
			}
		}
	}

	private void removeBrick(BrickBase brick) {
		// Clearing fallingBrick keeps DropSequence.isDone from waiting on a brick that is gone.
		if (fallingBrick == brick) {
			fallingBrick = null;
		}
		brickTower.removeBrickRef(brick);
		SceneRenderer.removeEntity(brick);
		CameraController.removeBrick(brick);
	}

	private void spawnBonuses(int delta) {
		// Bonuses appear only in GAME, not in TUTORIAL or COUNTDOWN.
		if (bonusInterval <= 0 || bonusTypes.isEmpty() || state != StageState.GAME) {
			return;
		}
		bonusElapsed += delta;
		// the more-bonuses shop items shorten the wait
		if (bonusElapsed >= bonusInterval * PlayerProfile.getInstance().getBonusMultiplier()) {
			// Resets to zero, so any overshoot past the interval is dropped.
			bonusElapsed = 0;
			float x;
			if (bonusStrips.isEmpty()) {
				x = FastMath.nextFloatInRange(-50, 50);
			} else {
				final BonusStrip strip = bonusStrips.get(FastMath.nextInt(bonusStrips.size()));
				x = strip.getX() + FastMath.nextFloatInRange(-strip.getWidth() / 2, strip.getWidth() / 2);
			}
			// The top edge of the visible view: panY 100, half height 240 and zoom 2 give 220.
			final float y = Camera.panY.value + SceneRenderer.halfOrthoHeight / Camera.zoom.value;
			final Bonus bonus = BonusFactory.create(brickSpawner.pick(), x, y, bonusMoney);
			// The factory may give no bonus; that pick is then skipped.
			if (bonus != null) {
				bonus.setListener(this);
				bonuses.add(bonus);
				SceneRenderer.insertEntityAtLayer(bonus, -20);
			}
		}
	}

	private void dropBrick(float x, float y) {
		final BrickBase brick = scenario.createBlock(brickType);
		// When the tower refuses the brick, the scenario's depth is decremented and the cooldown
		// stays as it was.
		if (brickTower.addBrick(brick, x, y)) {
			brick.enabled = true;
			brick.hit = false;
			SceneRenderer.insertEntity(brick);
			CameraController.pushBrick(brick);
			brick.body.resetContacts();
			fallingBrick = brick;
			hasFirstBrick = true;
			dropCooldown = brickLifetime;
			SoundManager.playSoundDefault(7);
		} else {
			scenario.decrementDepth();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Buttons handled by the base class take the touch first.
		if (super.onTouch(view, event)) {
			return true;
		}
		final int action = event.getAction();
		switch (state) {
		case WELCOME:
			// Only the first ACTION_UP starts play, since startLevel sets endRequested.
			if (MotionEvent.ACTION_UP == action && !endRequested) {
				startLevel(0);
			}
			break;
		case PAUSED:
			if (MotionEvent.ACTION_UP == action && !MenuPanel.isShown()) {
				resumeGame();
			}
			break;
		case GAME:
		case TUTORIAL:
		case COUNTDOWN:
			final float x = SceneRenderer.toScreenX(event.getX());
			final float y = SceneRenderer.toScreenY(event.getY());
			// While aiming, the cross follows every touch action, not just ACTION_UP.
			if (aiming) {
				aimCross.setPosition(x, y);
			}
			if (MotionEvent.ACTION_UP == action) {
				// The first ACTION_UP in play, and the first after resumeGame or pauseInput, only
				// arm the input. Later ones request a drop when aiming, input is on, the cooldown
				// has run out and the activity is not paused.
				if (!touchReleased || inputPaused) {
					touchReleased = true;
					inputPaused = false;
				} else if (aiming && inputEnabled && dropCooldown <= 0 && !STActivity.paused) {
					dropX = x;
					dropY = y;
					dropRequested = true;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Starts play, as the tap on the welcome panel does. */
	public void startLevel(int no) {
		// The state itself is not changed here; the scenario types move on from WELCOME.
		endRequested = true;
		scoreKeeper.checkFirstGame();
		runOnUi(new HidePanelRunnable(this));
	}

	// ---------------------------------------------------------------- helpers for the scenarios

	protected abstract void addInfoViews(Context context, ViewGroup parent);

	protected abstract String getLevelSummary();

	protected void addTimerIcon(Context context, ViewGroup parent) {
		// Shows "-" when the level has no time limit.
		ScenarioViews.addIconCaption(102, timeLimit > 0 ? com.solrania.core.text.TimeFormatter.format(timeLimit) : "-", context, parent);
	}

	protected void addScore(String label, int value) {
		scoreLabels.add(label);
		scoreValues.add(value);
		// subtractScore adds a negative entry; multiplyScore adds an entry equal to the current
		// total, so 300 becomes 600.
		totalScore += value;
	}

	protected void subtractScore(String label, int value) {
		addScore(label, -value);
	}

	/** Doubles the score collected so far. */
	protected void multiplyScore(String label) {
		addScore(label + " x2", totalScore);
	}

	/**
	 * Points for finishing under limitMs, more on the first tries: the 1st, 2nd and 3rd time bonus
	 * shop items raise them.
	 */
	protected int computeTimeBonus(int limitMs) {
		// Time used: the timer reading when counting up, or the limit minus what is left when
		// counting down.
		final int time = CountDirection.UPWARDS == timerGauge.direction ? timerGauge.getTime() : timeLimit - timerGauge.getTime();
		if (time >= limitMs) {
			return 0;
		}
		final PlayerProfile profile = PlayerProfile.getInstance();
		// Try 1 (or 0) uses the first-time factor, try 2 the second, and try 3 and later the
		// third. With limitMs 60000, a time of 45000 and a factor of 20, the bonus is 15000 × 20 /
		// 100 = 3000.
		final int factor = attemptCount <= 1 ? profile.getFirstTimeBonus()
				: attemptCount == 2 ? profile.getSecondTimeBonus() : profile.getThirdTimeBonus();
		return (limitMs - time) * factor / 100;
	}

	protected void enableAiming() {
		aiming = true;
		aimCross.setActive(true);
		dimmer.setEngaged(true);
	}

	protected void disableAiming() {
		aiming = false;
		aimCross.setActive(false);
	}

	/** No brick stays waiting in the air once the level is over. */
	protected void clearFixedFallMode() {
		dropRequested = false;
		fallingBrick = null;
		bonuses.clear();
	}

	protected void enableSpawning() {
		automaticSpawning = true;
		// With the cooldown at zero, the first automatic brick drops on the next play frame, if
		// spawningEnabled is set.
		dropCooldown = 0;
	}

	protected void disableSpawning() {
		automaticSpawning = false;
	}

	/**
	 * Drops count bricks now at the start points of the level, one after the other; none where the
	 * level file gives no start point.
	 */
	protected void spawnBricks(int count, boolean flag) {
		// Nothing drops when loading is off or there are no start points. With 3 points,
		// spawnIndex 4 and count 2, points 1 then 2 get the bricks.
		for (int i = 0; loadingEnabled && pendingCount > 0 && i < count; i++) {
			final int n = spawnIndex++ % pendingCount;
			dropBrick(brickXs[n], brickYs[n]);
		}
	}

	/** Drops n bricks of the given type id at the start points before play. */
	protected void dropBricks(int n, int brickTypeId) {
		final BrickType type = BrickType.fromId(brickTypeId);
		// An unknown id falls back to the level's brick type.
		gestureHandler.add(n, type == null ? brickType : type, 0);
	}

	/** Drops n bricks at the start points, delay seconds apart. */
	protected void dropBricks(int n, float delay) {
		// The delay goes from seconds to milliseconds: 0.5 becomes 500.
		gestureHandler.add(n, brickType, (int) (delay * 1000));
	}

	protected void pauseInput(boolean pause) {
		// While set, the next ACTION_UP in play only clears it instead of dropping.
		inputPaused = pause;
	}

	protected void resumeInput(boolean resume) {
		inputPaused = !resume;
	}

	protected void setBrickLifetime(int ms) {
		// Halved when a speed-up was already asked for: 800 becomes 400.
		brickLifetime = speedUp ? ms / 2 : ms;
	}

	protected void tickCollisionCooldown() {
		// Uses the last frame's delta; setFrame then skips its own tick.
		dropCooldown -= frameDelta;
		cooldownTicked = true;
	}

	protected void updateView() {
		// Lets a scenario move the camera itself; setFrame then skips its own update for this
		// frame.
		CameraController.update(frameDelta, heightGauge.displayValue, brickTower);
		viewUpdated = true;
	}

	protected void hideToolbar() {
		runOnUi(new HideFooterRunnable(this));
	}

	/**
	 * Ends the level as won: stops the timer and the spawning, scores the level (achievements,
	 * coins, leaderboard) and shows the success summary.
	 */
	protected void onLevelWon(String message) {
		timerGauge.stop();
		disableSpawning();
		// The lists and total are cleared first, so the addScore calls made by getLevelSummary
		// alone make up the score.
		scoreLabels.clear();
		scoreValues.clear();
		totalScore = 0;
		summaryText = getLevelSummary();
		if (totalScore < 0) {
			totalScore = 0;
		}
		// Coins are whole hundreds of the score: 1250 gives 12.
		earnedCoins = totalScore / 100;
		if (currentLevel != null) {
			// the tutorial's level is never opened, so it would count as a locked one
			if (!(this instanceof TutorialStage)) {
				scoreKeeper.checkStateAchievements(currentLevel, this instanceof BonusStage ? 9 : 0);
			}
			if (attemptCount == 2) {
				scoreKeeper.checkSecondary();
			}
			if (currentLevel.getResourceId() == R.raw.level_warmup) {
				scoreKeeper.checkWarmup();
			}
			scoreKeeper.checkHeightScore((int) heightGauge.displayValue);
			PlayerProfile.getInstance().addCoins(earnedCoins);
			// Only levels with a non-zero id submit, to the leaderboard that levelStats selected
			// in loadLevel.
			if (currentLevel.getLevelId() != 0) {
				new Score(totalScore, summaryText == null ? "" : summaryText)
						.submitTo(new Leaderboard(String.valueOf(levelStats.getId())), new NoOpFeintCallback(this));
			}
		}
		SoundCueController.queueYippie();
		runOnUi(new ShowLevelCompleteTask(this, message));
	}

	/**
	 * Ends the level as lost: stops the timer and the spawning and shows the failure summary.
	 */
	protected void onLevelLost(String message) {
		timerGauge.stop();
		disableSpawning();
		runOnUi(new ShowFailedRunnable(this, message));
		// after the third failed try the shop offers its items, the next level's unlock first
		runOnUi(new ConditionalCleanupTask(this, attemptCount >= 3));
	}

	/** Moves the start points to the checkpoint just reached. */
	protected void centerTouchPoints(float x, float y) {
		if (pendingCount > 0) {
			// Every point moves by the offset that puts the last one on x, so the spacing is kept,
			// and all heights become y + 30. Points at -20, 0 and 20 with x 50 end at 10, 30 and
			// 50.
			final float dx = x - brickXs[pendingCount - 1];
			for (int i = 0; i < pendingCount; i++) {
				brickXs[i] += dx;
				brickYs[i] = y + 30;
			}
		}
	}

	protected void onBrickLost() {
		SoundCueController.queueEee();
	}

	protected void onBrickLanded() {
		SoundManager.playSoundDefault(3);
	}

	// ---------------------------------------------------------------- called from outside

	public StageState getState() {
		return state;
	}

	public Level getCurrentLevel() {
		return currentLevel;
	}

	public void setGoal(Goal goal) {
		this.goal = goal;
		// Goes to the Goal overload, which is empty here, not to the BonusListener one.
		onBonusUsed(goal);
	}

	/** Applies the goal's values; the scenarios read the ones of their type. */
	public void onBonusUsed(Goal goal) {
	}

	public void addSpawnPoint(BrickType type) {
		setBrickType(type);
	}

	public void addSpawnPoint(Tile tile) {
		currentLevelInfo = tile;
		scenery = tile;
		if (tile != null) {
			// The tower's base height follows the world's tile.
			brickTower.setBaseHeight(tile.getOffsetY());
			// the world builds its scenery and clear colour into the level
			tile.onLevelsChanged();
		}
	}

	@Override
	public void update() {
		if (scenery != null) {
			scenery.update();
		}
	}

	public void onBonusUsed(ShapeGenerator generator) {
		setShape(generator);
	}

	public void setTint(short r, short g, short b, boolean keep) {
		keepTint = keep;
		// keep decides whether the next fresh setPrevious removes the tint.
		SceneRenderer.setTint(r, g, b);
	}

	public void spawnPoisonBrick(float x, float y, float w, float h) {
		final Orb orb = new Orb(w, h, BallType.POISON);
		// An orb is added like a brick, so it takes part in onContact and checkBricks.
		brickTower.addBrick(orb, x, y);
		SceneRenderer.insertEntity(orb);
	}

	public void setGameMode(CameraTransition mode) {
		gameMode = mode;
	}

	/** The intro transition ends: bricks snap to where they are going. */
	public void enableFastDrop() {
		brickTower.calmDown();
	}

	public void dispatchFinish() {
		// Lets DropSequence.isDone report done with a brick still falling; setPrevious clears it.
		instantDrop = true;
		if (currentLevel != null) {
			currentLevel.setReady(true);
		}
	}

	public void pauseGame() {
		// Only the play states pause, so a second call while paused leaves resumeState untouched.
		if (StageState.GAME == state || StageState.TUTORIAL == state || StageState.COUNTDOWN == state) {
			resumeState = state;
			state = StageState.PAUSED;
			timerGauge.stop();
			SoundManager.pauseMusic();
			runOnUi(new ShowPausedOverlayTask(this));
		}
	}

	private void resumeGame() {
		state = resumeState;
		timerGauge.start();
		// The tap that resumed play must not drop a brick. The state is restored before
		// updateSoundState, so the music resumes unless it is muted.
		inputPaused = true;
		updateSoundState();
		runOnUi(new HideOverlayTask(this));
	}

	public void restartLevel() {
		runOnUi(new HideOverlayTask(this));
		runOnUi(new HidePanelRunnable(this));
		// Ends any slow or fast motion before the level restarts from its tile.
		SceneRenderer.stopTimeScale();
		currentLevel.startFromTile(currentLevel.getTile(), 0);
	}

	/** The exit button: pauses and opens the in-game menu. */
	public void restartLevelAd() {
		pauseGame();
		MenuPanel.setMenuListener(this);
		// The label order must match the indexes handled in onMenuItemClick.
		MenuPanel.setMenuLabels("Resume", "Restart", "Options", "How to play", "Highscores", "Main menu", null);
		MenuPanel.show();
	}

	public void onRetry() {
		restartLevel();
	}

	/** Next level: the one waiting for the tutorial, else the next of the same kind. */
	public void onRetryLevel() {
		if (tryAutoAdvance(this)) {
			return;
		}
		// The tutorial goes to the world selection, demo-locked levels to QuickGame's next one,
		// and levels with no resource id that are not scripted to the results. Others play the
		// next playable level, or go back through reloadStage when there is none.
		if (this instanceof TutorialStage) {
			engine.replaceScene(new WorldSelectionScene());
		} else if (currentLevel.isDemoLocked()) {
			QuickGame.startNext(currentLevel);
		} else if (currentLevel.getResourceId() == 0 && !currentLevel.isScripted()) {
			runOnUi(new ShowResultsTask(this));
		} else {
			final Level next = LevelManager.findNextPlayableLevel(currentLevel);
			if (next != null) {
				next.startAtLevel(0);
			} else {
				reloadStage(this);
			}
		}
	}

	public void hideSummary() {
		runOnUi(new HideOverlayTask(this));
	}

	public void confirmUnlock(int stars) {
		DialogUtils.showDialog(DialogUtils.createConfirmDialog(engine.getActivity(), "Unlock",
				"Unlock this level for " + stars + " stars?", new UnlockClickListener(this, stars), new NoOpClickListener2(this)));
	}

	public void showNotEnoughMoney(int stars) {
		com.solrania.shakytower.shop.ShopDialogs.showNotEnoughStars(stars);
	}

	public void closeOptions(OptionsScene scene) {
		closeOverlay();
	}

	public void closeHowToPlay(InstructionsScreen screen) {
		closeOverlay();
	}

	public void closeLevelPicker(HighScoresScene scene) {
		closeOverlay();
	}

	private void openOverlay(GameScene overlay) {
		savedState = state;
		// The state and the hud panel's visibility are saved, and the draw list is copied before
		// the scene changes, so setPrevious can restore all of them on return.
		hudShown = View.VISIBLE == hudPanel.getVisibility();
		overlaid = new Sprite[SceneRenderer.getEntityCount()];
		System.arraycopy(SceneRenderer.getEntities(), 0, overlaid, 0, overlaid.length);
		engine.changeScene(overlay, 0);
	}

	private void closeOverlay() {
		engine.popScene();
	}

	public void setBaseScale(float sensitivity) {
		zoom = sensitivity;
	}

	public void updateSoundState() {
		if (StageState.PAUSED == state || SoundManager.isMusicMuted()) {
			SoundManager.pauseMusic();
		} else {
			SoundManager.resumeMusic();
		}
	}

	@Override
	public boolean popScene() {
		// In play, back pauses and opens the menu. With the menu shown, it closes the menu and
		// resumes. Otherwise it asks before leaving. It always reports the key as handled.
		if (StageState.GAME == state || StageState.TUTORIAL == state || StageState.COUNTDOWN == state) {
			restartLevelAd();
		} else if (MenuPanel.isShown()) {
			onClose();
		} else {
			DialogUtils.showDialog(DialogUtils.createConfirmDialog(engine.getActivity(), "Quit level",
					"Do you want to leave this level?", new ReturnToMenuClickListener(this), new NoOpClickListener2(this)));
		}
		return true;
	}

	// MenuListener: the in-game menu of the exit button

	@Override
	public void onClose() {
		MenuPanel.hide();
		// Resumes only when paused, so closing the menu in any other state just hides it.
		if (StageState.PAUSED == state) {
			resumeGame();
		}
	}

	@Override
	public void onMenuItemClick(int index) {
		MenuPanel.hide();
		// Indexes follow the labels set in restartLevelAd.
		switch (index) {
		case 0:
			onClose();
			break;
		case 1:
			restartLevel();
			break;
		case 2:
			openOverlay(new OptionsScene(this));
			break;
		case 3:
			openOverlay(new InstructionsScreen(this));
			break;
		case 4:
			runOnUi(new HideOverlayTask(this));
			openHighscores(this);
			break;
		case 5:
			runOnUi(new HideOverlayTask(this));
			engine.replaceScene(new WorldSelectionScene());
			break;
		default:
			break;
		}
	}

	// BonusListener

	@Override
	public void onBonusUsed(Bonus bonus) {
		// Removed from the live list before its effect. A surprise bonus acts as the bonus it
		// wraps.
		bonuses.remove(bonus);
		bonusesCollected++;
		Bonus effect = bonus;
		if (effect instanceof SurpriseBonus) {
			effect = ((SurpriseBonus) effect).getInner();
		}
		switch (effect.getType()) {
		case TIME_1S: case TIME_3S: case TIME_5S: case TIME_10S:
			// Time counts for the player in both directions: a value of 5 adds 5 s when counting
			// down and takes 5 s off when counting up.
			timerGauge.addSeconds(((TimeBonus) effect).value * (CountDirection.UPWARDS == timerGauge.direction ? -1 : 1));
			break;
		case MONEY_10: case MONEY_25: case MONEY_100:
			PlayerProfile.getInstance().addCoins((int) ((MoneyBonus) effect).value);
			break;
		case NEAR_VISION:
			CameraController.zoomIn();
			timedItems.addItem(effect.getType(), 10000);
			break;
		case FAR_VISION:
			CameraController.zoomOut();
			timedItems.addItem(effect.getType(), 10000);
			break;
		case SLOWMO:
			SceneRenderer.startTimeScale(0.5f);
			timedItems.addItem(effect.getType(), 5000);
			break;
		case FASTMO:
			SceneRenderer.startTimeScale(1.5f);
			timedItems.addItem(effect.getType(), 5000);
			break;
		case NEUTRALIZE_DEAD_BRICKS_5S:
			neutralizeMs = 5000;
			timedItems.addItem(effect.getType(), 5000);
			break;
		default:
			break;
		}
		// Played for every used bonus, including types with no effect here.
		SoundManager.playSoundDefault(5);
	}

	@Override
	public void onBonusExpired(Bonus bonus) {
		bonuses.remove(bonus);
	}

	// OfferListener: the star check

	@Override
	public void onOfferClosed() {
		// Also reached from BackgroundTask after its five-second wait, so the progress dialog
		// closes without a reply.
		runOnUi(new DismissProgressAltRunnable(this));
	}

	@Override
	public void onPointsEarned(int points) {
		runOnUi(new DismissProgressRunnable(this));
	}

	// ---------------------------------------------------------------- LevelLoader's setters

	public void setSceneActive(boolean active) {
		// Decides whether loadLevel starts play at once or shows the info panel.
		sceneActive = active;
	}

	public void setLevelTitle(String title) {
		levelTitle = title == null ? "" : title;
	}

	public void setLevelDescription(String description) {
		levelDescription = description == null ? "" : description;
	}

	public void setTowerRules(CameraFitMode rules) {
		towerRules = rules;
	}

	public void setShape(ShapeGenerator generator) {
		scenario = generator;
	}

	public void setBrickType(BrickType type) {
		brickType = type;
	}

	public void setLevelTimeLimit(int ms) {
		// Zero or less leaves the previous limit.
		if (ms > 0) {
			timeLimit = ms;
		}
	}

	public void setZoom(float cameraZoom) {
		if (cameraZoom > 0) {
			Camera.zoom.snapTo(cameraZoom);
		}
	}

	public void setTimed(boolean timed) {
		isTimed = timed;
	}

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	public void setSpawningEnabled(boolean enabled) {
		spawningEnabled = enabled;
	}

	public void setBonusInterval(short interval) {
		bonusInterval = interval;
	}

	/**
	 * The weight goes to the distributor that spawnBonuses picks from; bonusMoney takes the flag
	 * of the last call.
	 */
	public void addBonusEffect(BonusType type, short weight, boolean addMoney) {
		if (type != null) {
			brickSpawner.add(weight, type);
			bonusTypes.add(type);
			bonusMoney = addMoney;
		}
	}

	public void addTouchPoint(float x, float y) {
		// Points beyond the 32 slots are ignored.
		if (pendingCount < brickXs.length) {
			brickXs[pendingCount] = x;
			brickYs[pendingCount] = y;
			pendingCount++;
		}
	}

	/** A pile of the level's bricks of the given height, built up from x, y. */
	public void dropBrickRow(float height, float x, float y) {
		// Bricks stack until the top reaches y + height, so the last one may stick out. Height 50
		// with bricks 20 tall puts centres at y+10, y+30 and y+50.
		for (float top = y; top < y + height; ) {
			final BrickBase brick = scenario.createBlock(brickType);
			brickTower.addBrick(brick, x, top + brick.height / 2);
			SceneRenderer.insertEntity(brick);
			top += brick.height;
		}
	}

	public void addBonusStrip(BonusStrip strip) {
		bonusStrips.add(strip);
	}

	public void addIdleZone(SpriteGrid zone) {
		SceneRenderer.insertEntity(zone);
	}

	public void setLoadingEnabled(boolean enabled) {
		loadingEnabled = enabled;
	}

	/** Faster drops: the wait between bricks is halved. */
	public void requestSpeedUp() {
		// Works once only: 700 becomes 350, and later setBrickLifetime calls halve as well.
		if (!speedUp) {
			speedUp = true;
			brickLifetime /= 2;
		}
	}

	/**
	 * The bricks dropped before play (Balance, Const height): one at a time at the start points;
	 * done once all have landed or fallen.
	 */
	protected final class DropSequence {
		/**
		 * left is the number of bricks still to drop, delay the wait between them, and wait the
		 * countdown to the next one.
		 */
		private int left, delay, wait;
		private BrickType type;

		/**
		 * Type and delay stay as the last add set them.
		 */
		void clear() {
			left = 0;
			wait = 0;
		}

		/**
		 * Counts add up, but the type and delay of the latest call replace earlier ones.
		 */
		void add(int n, BrickType brickType, int delayMs) {
			left += n;
			type = brickType;
			delay = delayMs;
		}

		void advance(int delta) {
			// The wait keeps falling while nothing is queued, so the first brick of a later add
			// drops at once.
			wait -= delta;
			if (left > 0 && wait <= 0) {
				// brickType is swapped for one drop so dropBrick makes the sequence's type, then
				// restored. The count goes down even when spawnBricks drops nothing.
				final BrickType saved = brickType;
				brickType = type;
				spawnBricks(1, false);
				brickType = saved;
				left--;
				wait = delay;
			}
		}

		public boolean isDone() {
			return left == 0 && (fallingBrick == null || instantDrop);
		}
	}
}
