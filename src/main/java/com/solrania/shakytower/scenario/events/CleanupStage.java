/*
 * Runs a timed stage that is won by getting rid of every scaled brick before a 10-second countdown
 * ends. setPrevious sets the countdown and camera mode. setFrame moves from the welcome state to
 * play, then each frame checks for an empty tower first, the timer second, and steps the physics
 * only if neither ended the stage. Losing a brick through onBrickLost fails the stage at once, and
 * player input stays disabled for the whole stage.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraFitter;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.CleanupGoal;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class CleanupStage extends LevelScene
{
	/**
	 * Time reference in milliseconds for the time bonus; a CleanupGoal replaces it.
	 */
	private int timeLimit3 = 30 * 1000;
	
	public CleanupStage() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public void setFrame(int elapsedMs) {
		super.setFrame(elapsedMs);

		switch (state) {
		case WELCOME:
			// Starting play turns on both spawning and aiming but keeps inputEnabled false.
			if (endRequested && !STActivity.paused) {
				touchReleased = false;
				timerGauge.start();
				state = StageState.GAME;
				SoundCueController.resetTimers();

				if (!instantDrop) {
					CameraDirector.renderFrame(false);
				}

				pauseInput(true);
				enableSpawning();
				enableAiming();
				inputEnabled = false;
				SoundManager.playSoundDefault(15);
			}
			break;
		case GAME:
			long timeStep = elapsedMs;
			boolean noBricks = true;
			for (int n = 0; n < brickTower.brickCount; n++) {
				if (brickTower.bricks[n].scaled) {
					noBricks = false;
					break;
				}
			}

			// The empty-tower check runs before the timer check, so clearing the last brick on the
			// final frame still counts as a win.
			if (noBricks) {
				state = StageState.GAMEOVER;
				disableAiming();
				clearFixedFallMode();
				scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, 0.0F, 0.0F);
				onLevelWon("Stage cleaned up!");
				timerGauge.stop();
				disableSpawning();
				break;
			}

			if (timerGauge.getTime() <= 0) {
				state = StageState.GAMEOVER;
				disableAiming();
				clearFixedFallMode();
				int remainingBricks = 0;

				for (int i = 0; i < brickTower.brickCount; i++) {
					if (brickTower.bricks[i].scaled) {
						remainingBricks++;
					}
				}

				String summary = "Cleanup stage failed!\n\n";
				// At this point at least one brick remains, since the empty case already returned:
				// 1 gives "1 block left." and 3 gives "3 blocks left."
				summary = summary + remainingBricks + " block";

				if (remainingBricks > 1) {
					summary = summary + "s";
				}

				summary = summary + " left.";
				scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
				onLevelLost(summary);
				timerGauge.stop();
				disableSpawning();
				// After a loss the camera is fitted so that every remaining brick is visible.
				CameraFitter.fitCamera(CameraFitMode.FIT_ALL_BRICKS, this, brickTower);
				break;
			}

			// The tower only steps while the stage is still running; both end branches break out
			// first.
			brickTower.step(timeStep);
			tickCollisionCooldown();

			if (currentLevelInfo != null) {
				currentLevelInfo.tick(timeStep, brickTower);
			}

			break;
		}
	}

	@Override
	public void setPrevious(GameScene scene, int param) {
		super.setPrevious(scene, param);
		if (isReturning()) return;
		getLevelStats().select("Cleanup", 0);
		timerGauge.direction = CountDirection.DOWNWARDS;
		// The 10000 ms limit pairs with the downward-counting timer set just above.
		timeLimit = 10000;
		CameraController.setMode(CameraMode.ALL_VISIBLE);
		inputEnabled = false;
	}

	@Override
	protected void spawnBricks(int count, boolean facing) {
		// Bricks only spawn when a level is set and it does not lock spawning.
		if (currentLevel != null && !currentLevel.isSpawnLocked()) {
			super.spawnBricks(count, facing);
		}
	}

	@Override
	protected void onBrickLost() {
		super.onBrickLost();
		// Losing a brick ends this stage as a failure straight away, whatever the timer shows.
		state = StageState.GAMEOVER;
		scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
		onLevelLost("Cleanup stage failed!\nDon't even think about cheating again ;)");
		timerGauge.stop();
		disableSpawning();
	}

	@Override
	protected void addInfoViews(Context ctx, ViewGroup parent) {
		ScenarioViews.addLabel("CLEANUP", ctx, parent);
		// The caption shows the number of scaled bricks at the moment the views are built.
		int count = 0;
		for (int i = 0; i < brickTower.brickCount; i++) {
			if (brickTower.bricks[i].scaled)
				count++;
		}
		ScenarioViews.addIconCaption(95, Integer.toString(count), ctx, parent);
		addTimerIcon(ctx, parent);
	}

	@Override
	protected String getLevelSummary() {
		int bonus = computeTimeBonus(timeLimit3);
		if (bonus > 0) {
			addScore("Time bonus", bonus);
		}

		return TimeFormatter.formatMillis(timerGauge.getTime());
	}

	@Override
	public void setInputEnabled(boolean flag) {
		// The argument is ignored, so nothing outside this class can turn input back on.
		inputEnabled = false;
	}

	@Override
	public void onBonusUsed(Goal goal) {
		if (goal instanceof CleanupGoal) {
			timeLimit3 = ((CleanupGoal) goal).getPrimary() * 1000;
		}
	}
}
