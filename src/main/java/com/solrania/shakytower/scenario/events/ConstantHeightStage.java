/*
 * Runs a survival stage where the tower must stay at least surviveHeight tall until a 15-second
 * countdown ends. setPrevious places a guide line above the required height and sets the brick
 * lifetime. setFrame drops the starting blocks when play begins, because the spawnBricks override
 * does nothing. Each frame it checks the timer first, for a win, then the tower height, for a
 * loss, before stepping the physics. A ConstHeightGoal can change the height, the brick lifetime
 * and the number of starting blocks before play.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.board.FadeSprite;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.ConstHeightGoal;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class ConstantHeightStage extends LevelScene
{
	/**
	 * Number of bricks dropped when play starts; a ConstHeightGoal sets it to 0.
	 */
	private int initialBlocks = 5;
	/**
	 * Required tower height, measured in the same units as getTowerHeight.
	 */
	private int surviveHeight = 40;
	private final FadeSprite surviveLine = new FadeSprite(90, 90, 255);

	public ConstantHeightStage() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public void setPrevious(GameScene scene, int param) {
		super.setPrevious(scene, param);
		if (isReturning()) return;
		getLevelStats().select("Constant Height", 0);
		timeLimit = 15000;
		timerGauge.direction = CountDirection.DOWNWARDS;
		// Line sits 6 units above the required height, measured from orthoBottom.
		surviveLine.setY(SceneRenderer.orthoBottom + surviveHeight + 6F);
		// Layer -101 puts the line on a layer numbered below the bricks' layers; it stays inactive
		// until a win shows it.
		SceneRenderer.insertEntityAtLayer(surviveLine, -101);
		addSpawnPoint(BrickType.NORMAL);
		surviveLine.setActive(false);
		brickLifetime = 1200;
		inputEnabled = false;
		hasFirstBrick = false;
	}

	/**
	 * Left empty so the base class adds no bricks; the only starting bricks come from dropBricks
	 * in setFrame.
	 */
	@Override
	protected void spawnBricks(int i, boolean flag) {
	}

	@Override
	public void setFrame(int elapsedMs) {
		super.setFrame(elapsedMs);

		switch (state) {
		case WELCOME:
			if (endRequested && !STActivity.paused) {
				touchReleased = false;
				timerGauge.start();
				setBrickLifetime(brickLifetime);
				enableAiming();
				pauseInput(true);
				dropBricks(initialBlocks, 0.0F);

				// When a second brick exists, it is made enabled and disposable.
				if (brickTower.brickCount > 1 && brickTower.bricks[1] != null) {
					brickTower.bricks[1].enabled = true;
					brickTower.bricks[1].disposable = true;
				}

				state = StageState.GAME;
				SoundCueController.resetTimers();

				if (!instantDrop) {
					CameraDirector.renderFrame(false);
				}

				SoundManager.playSoundDefault(15);
			}

			break;
		case GAME:
			long tickDelta = elapsedMs;
			float currentHeight = brickTower.getTowerHeight();
			// The timer is checked before the height, so a tower still standing when time runs out
			// wins even if it falls on that frame.
			if (timerGauge.getTime() <= 0) {
				heightGauge.setActive(false);
				disableAiming();
				clearFixedFallMode();
				state = StageState.GAMEOVER;
				scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, 0.0F, 0.0F);
				onLevelWon("Congratulations!\nYou've survived!");
				timerGauge.stop();
				surviveLine.setActive(true);
				break;
			}

			if (currentHeight < surviveHeight) {
				disableAiming();
				clearFixedFallMode();
				state = StageState.GAMEOVER;
				scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
				// Both values are milliseconds rounded down to tens: a 15000 limit stays 15000,
				// 4567 left becomes 4560, and the time achieved shows 15000 - 4560 = 10440.
				int requiredSeconds = timeLimit / 10 * 10;
				int remainingSeconds = (timerGauge.getTime() / 10) * 10;
				String summary = "You have not survived above the blue line!\n\n"
						+ "Time required:\t"
						+ TimeFormatter.formatMillis(requiredSeconds) + "\n"
						+ "Time achieved:\t"
						+ TimeFormatter.formatMillis(timeLimit - remainingSeconds) + "\n"
						+ "\nDifference:\t" + TimeFormatter.formatMillis(remainingSeconds);
				onLevelLost(summary);
				timerGauge.stop();
				surviveLine.startGlow();
				break;
			}

			// Physics only advances while neither end condition has fired this frame.
			brickTower.step(tickDelta);
			tickCollisionCooldown();

			if (currentLevelInfo != null) {
				currentLevelInfo.tick(tickDelta, brickTower);
			}

			break;
		}
	}

	@Override
	public void onLevelChanged(Level level) {
		surviveLine.setY(SceneRenderer.orthoBottom + surviveHeight + 6F);
	}

	@Override
	public void onBonusUsed(Goal goal) {
		super.onBonusUsed(goal);

		if (goal instanceof ConstHeightGoal) {
			ConstHeightGoal constGoal = (ConstHeightGoal) goal;
			surviveHeight = constGoal.getPrimary();
			// The goal's secondary value is capped at 3000 ms, so 5000 becomes 3000; initialBlocks
			// 0 means no bricks are dropped at start.
			brickLifetime = Math.min(3000, constGoal.getSecondary());
			initialBlocks = 0;
		}
	}

	@Override
	protected void addInfoViews(Context ctx, ViewGroup parent) {
		ScenarioViews.addLabel("CONST HEIGHT", ctx, parent);
		ScenarioViews.addIconCaption(373, Integer.toString(surviveHeight),
				ctx, parent);
		addTimerIcon(ctx, parent);
	}

	@Override
	protected String getLevelSummary() {
		// 250 points per unit above the required height, rounded up: displayValue 42.3 with a
		// required height of 40 gives about 575. A tower below the line gives a negative bonus,
		// which is still added.
		int bonus = (int) Math
				.ceil((heightGauge.displayValue - surviveHeight) * 250.0F);
		addScore("Height bonus", bonus);
		return "h=" + heightGauge.displayValue;
	}

	@Override
	protected void onBrickLost() {
		super.onBrickLost();
		// As in CleanupStage, losing a brick ends the stage as a failure and stops spawning.
		state = StageState.GAMEOVER;
		scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
		onLevelLost("Const height stage failed!\nDon't even think about cheating again ;)");
		timerGauge.stop();
		disableSpawning();
	}

	@Override
	public void setInputEnabled(boolean flag) {
		// The argument is ignored, so input stays off for this stage.
		inputEnabled = false;
	}
}
