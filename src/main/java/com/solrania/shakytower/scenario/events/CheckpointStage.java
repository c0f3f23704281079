/*
 * Runs a stage where the player must touch up to nine checkpoints in order. Setup code such as
 * ChapterOneSetup fills the checkpoints array through addNormalCheckpoint or
 * addFreezingCheckpoint. setFrame then watches the current checkpoint's body, and once it is
 * touched it advances currentCheckpoint. Only the checkpoint in play is re-added to the tower with
 * a fresh active body, and the camera focus follows it. A freezing checkpoint also locks the
 * bricks below it and lifts the camera floor. The stage is won when the last checkpoint is
 * touched. It is lost when every brick is gone while the stage is untimed, or when a
 * downward-counting timer reaches zero.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.ScreenEdge;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.bodies.FreezingBlock;
import com.solrania.shakytower.bodies.NormalCheckpoint;
import com.solrania.shakytower.bodies.TimedCheckpointBlock;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.CheckpointGoal;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class CheckpointStage extends LevelScene
{
	/**
	 * checkpointCount is the number of filled slots in checkpoints; currentCheckpoint indexes the
	 * one the player must touch next and stays below checkpointCount during play.
	 */
	private int checkpointCount = 0;
	private int currentCheckpoint = 0;

	/**
	 * Number of scaled, non-shattering bricks counted at the last checkpoint touch; spawnBricks
	 * uses it in place of its own count argument.
	 */
	private int activeBlocks;
	private final Checkpoint[] checkpoints = new Checkpoint[9];
	private final ChapterOneSetup checkpointListener = new ChapterOneSetup();

	/**
	 * Time reference in milliseconds for the time bonus in getLevelSummary; a CheckpointGoal or
	 * clearBrickFlags can replace it.
	 */
	private int timeLimit2 = 30 * 1000;

	public CheckpointStage() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	protected void spawnBricks(int i, boolean flag) {
		// The parameter i is ignored, so the rebuilt tower holds as many bricks as were active
		// when the last checkpoint was touched.
		super.spawnBricks(activeBlocks, flag);

		if (currentCheckpoint == 0) {
			Checkpoint checkpoint1 = checkpoints[0];
			// The checkpoint is removed and its body nulled, and addBrick is relied on to build a
			// new body, which the next lines reset and activate. Without this the checkpoint would
			// keep a body whose contacts are stale.
			brickTower.removeBrickRef(checkpoint1);
			checkpoint1.body = null;
			brickTower.addBrick(checkpoint1, checkpoint1.sprite.centerX, checkpoint1.sprite.centerY);
			checkpoint1.body.resetContacts();
			checkpoint1.body.activate();
			CameraController.setFocus(checkpoint1, 
					(checkpoint1 instanceof FreezingBlock));
		}
	}

	/**
	 * Re-aims the camera at the first checkpoint, with the freezing flag when it is a
	 * FreezingBlock, between a reset and a restore of focus.
	 */
	public void refreshCheckpointVisuals() {
		CameraController.resetFocus();
		boolean flag = checkpoints[0] instanceof FreezingBlock;
		CameraController.setFocus(checkpoints[0], flag);
		CameraController.restoreFocus();
	}

	public void addNormalCheckpoint(float x, float y, float w, float h) {
		NormalCheckpoint checkpoint = 
			new NormalCheckpoint(checkpointCount + 1, w, h);
		placeCheckpoint(checkpoint, x, y);
	}

	public void addFreezingCheckpoint(float x, float y, float w, float h) {
		FreezingBlock freezingBlock = 
			new FreezingBlock(checkpointCount + 1, w, h);
		placeCheckpoint(freezingBlock, x, y);
	}

	/**
	 * Nine slots exist, so a tenth call (count 9 > 8) throws before the array is written; each
	 * accepted checkpoint is drawn on layer 5.
	 */
	private void placeCheckpoint(Checkpoint checkpoint, float x, float y) {
		if (checkpointCount > 8)
			throw new RuntimeException("Maximum checkpoints number is 9!");

		checkpoints[checkpointCount] = checkpoint;
		checkpoints[checkpointCount].moveToKeepingAngle(x, y);
		SceneRenderer.insertEntityAtLayer(checkpoints[checkpointCount], 5);
		checkpointCount++;
	}

	@Override
	public void setPrevious(GameScene scene, int param) {
		super.setPrevious(scene, param);
		// On a return to this scene the counters are kept, so play resumes where it was; otherwise
		// everything restarts from zero with an upward-counting timer.
		if (isReturning()) return;
		getLevelStats().select("Checkpoint", 0);
		activeBlocks = 0;
		currentCheckpoint = 0;
		checkpointCount = 0;
		timeLimit = 0;
		timerGauge.direction = CountDirection.UPWARDS;
		CameraController.setMode(CameraMode.CHECKPOINT);
		CameraController.resetFocus();
	}

	@Override
	public void setFrame(int elapsedMs) {
		super.setFrame(elapsedMs);

		switch (state) {
			case WELCOME:
				long tickDelta = elapsedMs;

				// Leaves the welcome state only once an end was requested and the activity is not
				// paused; until then the tower steps only while the level is not ready.
				if (endRequested && !STActivity.paused) {
					touchReleased = false;
					timerGauge.start();
					state = StageState.GAME;
					SoundCueController.resetTimers();

					if (!instantDrop)
						CameraDirector.renderFrame(false);

					enableAiming();
					setBrickLifetime(700);
					requestSpeedUp();
					pauseInput(true);
					SoundManager.playSoundDefault(15);
				}
				
				if (!currentLevel.isReady())
					brickTower.step(tickDelta);

				break;
			case GAME:
				tickDelta = elapsedMs;
				brickTower.step(tickDelta);
				tickCollisionCooldown();

				if (currentLevelInfo != null)
					currentLevelInfo.tick(tickDelta, brickTower);

				// The current checkpoint has been touched
				if (!checkpoints[currentCheckpoint].body.untouched) {
					int activeCount = 0;
					for (int i = 0; i < brickTower.brickCount; i++)
						if (brickTower.bricks[i].scaled && !brickTower.bricks[i].shattering)
							activeCount++;

					activeBlocks = activeCount;

					scoreKeeper.markProgress();

					// Touching the last filled slot wins: with 9 checkpoints, index 8 satisfies 8
					// >= 9 - 1.
					if (currentCheckpoint >= checkpointCount - 1) {
						checkpoints[currentCheckpoint].deactivate();
						disableAiming();
						clearFixedFallMode();
						state = StageState.GAMEOVER;
						enableTouchInput();
						scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, 0.0F, 0.0F);
						onLevelWon("Congratulations!\nAll checkpoints reached");
						timerGauge.stop();
					} else {
						boolean usedFreezing = false;

						// A normal checkpoint simply leaves the tower; a freezing one locks the
						// bricks beneath it and leaves a TimedCheckpointBlock in its place.
						if (BrickType.NORMAL_CHECKPOINT == checkpoints[currentCheckpoint].state) {
							brickTower.removeBrickRef(checkpoints[currentCheckpoint]);
							checkpoints[currentCheckpoint].deactivate();
						} else if (BrickType.FREEZING_CHECKPOINT == checkpoints[currentCheckpoint].state) {
							usedFreezing = true;
							float checkpointY = checkpoints[currentCheckpoint].sprite.centerY;
							// cameraLimit is the checkpoint's top edge: centerY 50 and sizeY 10
							// give 55, and bricks centred below that are frozen.
							float cameraLimit = checkpointY
								+ checkpoints[currentCheckpoint].sprite.sizeY
								/ 2.0F;
							// Indices start at 1, so brick 0 is never marked disposable or frozen.
							for (int i = 1; i < brickTower.brickCount; i++)
								if (brickTower.bricks[i].scaled &&
										!brickTower.bricks[i].hit)
									brickTower.bricks[i].disposable = true;

							// Freeze every active brick below the checkpoint
							for (int i = brickTower.brickCount - 1; i > 0; i--) {
								BrickBase brickBase1 = brickTower.bricks[i];

								if (brickBase1.scaled && brickBase1.enabled
										&& brickBase1.sprite.centerY < cameraLimit) {
									brickBase1.dynamic = false;
									brickBase1.dirty = false;
									brickBase1.enabled = false;
									brickBase1.movable = false;
									// The flags stop game-side movement and setImmovable pins the
									// physics body by its index.
									NDKBox2dController.setImmovable(brickBase1.body.index);
								}
							}

							// ceilingY is 2 units below the checkpoint's bottom edge (50 - 5 - 2 =
							// 43) and drops to the next checkpoint's value when that is lower, for
							// example centerY 40 and sizeY 8 give 34. The camera's bottom edge
							// then follows that height.
							float ceilingY = checkpoints[currentCheckpoint].sprite.centerY
									- checkpoints[currentCheckpoint].sprite.sizeY
									/ 2.0F - 2.0F;

							if (currentCheckpoint < checkpointCount - 1) {
								float nextY = (checkpoints[currentCheckpoint + 1].sprite.centerY
										- checkpoints[currentCheckpoint + 1].sprite.sizeY
										/ 2.0F)
									- 2.0F;

								if (nextY < ceilingY)
									ceilingY = nextY;
							}

							Camera.follow(ScreenEdge.BOTTOM, ceilingY);

							BrickBase brickBase2 = new TimedCheckpointBlock(checkpoints[currentCheckpoint].width,
									checkpoints[currentCheckpoint].height,
									checkpoints[currentCheckpoint].getNumber());
							brickBase2.scaled = true;
							brickBase2.hit = true;
							float brickY = checkpoints[currentCheckpoint].sprite.centerY;
							float brickX = checkpoints[currentCheckpoint].sprite.centerX;
							SceneRenderer.insertEntity(brickBase2);
							brickTower.addBrick(brickBase2, brickX, brickY);
							checkpoints[currentCheckpoint].startFlashing();
						}

						// Touch points are centred on the checkpoint just reached, and only then
						// does the index move on to the next one.
						centerTouchPoints(checkpoints[currentCheckpoint].sprite.centerX,
								checkpoints[currentCheckpoint].sprite.centerY);
						currentCheckpoint++;
						CameraController.setFocus(
								checkpoints[currentCheckpoint], usedFreezing);
						SoundManager.playSoundDefault(5);
						SoundCueController.queueRandomYippie();
						// The next checkpoint gets the same remove, null body and re-add steps as
						// in spawnBricks, so it joins the physics world only when it becomes the
						// target.
						brickTower.removeBrickRef(checkpoints[currentCheckpoint]);
						checkpoints[currentCheckpoint].body = null;
						brickTower.addBrick(checkpoints[currentCheckpoint],
								checkpoints[currentCheckpoint].sprite.centerX,
								checkpoints[currentCheckpoint].sprite.centerY);
						checkpoints[currentCheckpoint].body.activate();
						BrickBase brickBase = checkpoints[currentCheckpoint];
						brickBase.body.resetContacts();
						brickBase.animationElapsed = 0;
						brickBase.animationDuration = 5;
						brickBase.animating = true;
					}
				}

				// Fires only when the gauge counts down; setPrevious sets it to count upwards.
				if (timerGauge.getTime() <= 0
						&& timerGauge.direction == CountDirection.DOWNWARDS) {
					scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
					onLevelLost("Time is up!\n\n" + describeProgress());
					timerGauge.stop();
					disableAiming();
					enableTouchInput();
					clearFixedFallMode();
					state = StageState.GAMEOVER;
				}

				// When the stage is untimed, losing every scaled brick ends it as a loss.
				if (!isTimed) {
					BrickBase[] bricks = brickTower.bricks;
					int activeBricks = 0;

					for (int i = 0; i < brickTower.brickCount; i++)
						if (bricks[i].scaled)
							activeBricks++;

					if (activeBricks <= 0) {
						scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
						onLevelLost("You have lost all blocks!\n\n"
								+ describeProgress());
						timerGauge.stop();
						disableAiming();
						enableTouchInput();
						clearFixedFallMode();
						state = StageState.GAMEOVER;
					}
				}

				break;
		}
	}

	private String describeProgress() {
		// For example, 3 of 9 reached gives "Checkpoints: 3/9".
		return "Checkpoints: " + currentCheckpoint + "/" + checkpointCount;
	}

	@Override
	public void onLevelChanged(Level level) {
		// Setup runs first so the camera default below uses the positions it produced; it aims 30
		// units below the last pending brick, or at brick 0 when none are pending.
		ChapterOneSetup.applyChapterOne(this, level);
		int cameraIndex = pendingCount > 0 ? pendingCount - 1 : 0;
		CameraController.setDefaultFocusPosition(brickXs[cameraIndex], brickYs[cameraIndex] - 30F);
		CameraController.resetFocus();
	}

	@Override
	protected void addInfoViews(Context ctx, ViewGroup parent) {
		ScenarioViews.addLabel("CHECKPOINT", ctx, parent);
		ScenarioViews.addIconCaption(106, String.valueOf(checkpointCount), ctx, parent);
		addTimerIcon(ctx, parent);
	}

	@Override
	protected String getLevelSummary() {
		// The time bonus is only added when computeTimeBonus returns a positive value.
		int bonus = computeTimeBonus(timeLimit2);
		if (bonus > 0)
			addScore("Time bonus", bonus);
		return TimeFormatter.formatMillis(timerGauge.getTime());
	}

	/**
	 * Returns the live checkpoints array, not a copy.
	 */
	public Checkpoint[] hideInfoPanel() {
		return checkpoints;
	}

	/**
	 * Returns the number of placed checkpoints.
	 */
	public int rollBonusChance() {
		return checkpointCount;
	}

	@Override
	public void onBonusUsed(Goal goal) {
		if (goal instanceof CheckpointGoal)
			timeLimit2 = ((CheckpointGoal) goal).getPrimary() * 1000;
	}

	public void clearBrickFlags() {
		// Sets the time-bonus reference to 90 seconds; ChapterOneSetup calls this for its level.
		timeLimit2 = 90000;
	}
}
