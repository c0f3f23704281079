/*
 * Runs a timed round in which the tower must stand at or above a target height when the timer
 * reaches zero, and stay there through a short countdown. setFrame moves the shared state from
 * WELCOME to GAME. When the timer hits zero it either starts the Stopwatch countdown in state
 * COUNTDOWN or ends the round as lost. When the countdown ends, the final height is judged against
 * an optional bonus height and then the target. onBonusUsed takes the target, bonus height and
 * countdown length from a SnapshotGoal, onLevelChanged positions the indicator lines and sets the
 * countdown, and getLevelSummary scores the final height.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.board.FadeSprite;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.SnapshotGoal;
import com.solrania.shakytower.hud.Stopwatch;
import com.solrania.shakytower.hud.TextAlignment;
import com.solrania.shakytower.hud.TimerPrecision;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class SnapshotScenario extends LevelScene {

	private final FadeSprite targetIndicator = new FadeSprite(0,
			255,
			0);
	private final FadeSprite bonusIndicator = new FadeSprite(100,
			255,
			100);
	/**
	 * These defaults hold unless a SnapshotGoal replaces them. A bonusHeight of 0, or one not
	 * above the target, disables the bonus line, and timeLimitMs is the countdown length.
	 */
	private int targetHeight = 60;
	private int bonusHeight = 0;
	private int timeLimitMs = 3000;

	/**
	 * Inserted into the renderer only when COUNTDOWN begins and removed when it ends;
	 * onLevelChanged sets its starting time.
	 */
	private final Stopwatch countdown = new Stopwatch(0, 0.0f, 0.0f, 16.0f, 22.0f,
			TimerPrecision.TENTHS, TextAlignment.CENTER);

	public SnapshotScenario() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public void setPrevious(GameScene scene, int x) {
		super.setPrevious(scene, x);
		if (isReturning()) return;
		getLevelStats().select("Snapshot",
				0);

		SceneRenderer.insertEntityAtLayer(targetIndicator, -101);
		
		timeLimit = 60000; // limit in ms
		
		targetIndicator.setActive(false);
		bonusIndicator.setActive(false);
	}

	@Override
	public void setFrame(int frame) {
		super.setFrame(frame);

		switch (state) {
		case WELCOME:
			if (endRequested && !STActivity.paused) {
				touchReleased = false;
				timerGauge.start();
				state = StageState.GAME;
				SoundCueController.resetTimers();
				if(!instantDrop) {
					CameraDirector.renderFrame(false);
				}
				
				enableAiming();
				if (currentLevel != null) {
					pauseInput(true);
				}
				
				// Brick lifetime is set when play starts here, not in setPrevious.
				setBrickLifetime(1000);

				SoundManager.playSoundDefault(15);
			}
			
			if (!currentLevel.isReady()) {
				brickTower.step(frame);
			}
			break;

		case GAME: {
			long lFrame = frame;
				// check time
				if (timerGauge.getTime() <= 0) {
					final float actualHeight = heightGauge.displayValue;
					if (actualHeight >= targetHeight) {
						disableAiming();
						SceneRenderer.insertEntity(countdown);
						countdown.start();
						state = StageState.COUNTDOWN;
					} else {
						hideInfoPanel();
					}
				}

				brickTower.step(lFrame);
				updateView();
				// showCurrentLevelInfo
				if (currentLevelInfo != null) {
					currentLevelInfo.tick(lFrame, brickTower);
				}
			}
			break;

		case COUNTDOWN: {
			long lFrame = frame;
				brickTower.step(lFrame);
				updateView();
				// showCurrentLevelInfo
				if (currentLevelInfo != null) {
					currentLevelInfo.tick(lFrame, brickTower);
				}

				// An exact zero on the countdown triggers the final judgement. Before that, any
				// drop below the target ends the round as lost at once.
				final float actualHeight = heightGauge.displayValue;
				if (countdown.getTime() == 0) {
					// final checking
					SceneRenderer.removeEntity(countdown);
					clearFixedFallMode();
					heightGauge.setActive(false);

					// The bonus outcome is checked first. With target 60 and bonus 80, a final
					// height of 82 activates the bonus line, 70 is a plain win, and 55 is a loss.
					if (this.bonusHeight > 0 && this.bonusHeight > targetHeight
							&& actualHeight >= this.bonusHeight) {
						// bonus icon
						bonusIndicator.setActive(true);


						scoreKeeper.checkFallAchievements(currentLevel, timerGauge, actualHeight);
						scoreKeeper.checkGroupFour();
						onLevelWon("Congratulations!\nResult: " + actualHeight + " & bonus!");
					} else if (actualHeight >= targetHeight) {

						targetIndicator.setActive(true);

						scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, actualHeight, 0.0f);
						onLevelWon("Congratulations!\nResult: " + actualHeight);
					} else {
						formatScore(actualHeight);
					}

					state = StageState.GAMEOVER;
					clearFixedFallMode();
					touchReleased = false;

				} else if (actualHeight < targetHeight) {
					SceneRenderer.removeEntity(countdown);
					hideInfoPanel();
				}
			}
		}
	}

	/**
	 * Ends the round as lost using the current gauge reading. The timer check and the countdown
	 * drop both use it, so both leave the same state.
	 */
	private void hideInfoPanel() {
		disableAiming();
		
		formatScore(heightGauge.displayValue);
		
		state = StageState.GAMEOVER;
		clearFixedFallMode();
		heightGauge.setActive(false);
		touchReleased = false;
	}
	
	private void formatScore(final float actualHeight) {
		// Truncates the shortfall to one decimal; for example, target 60 and actual 57.38 give
		// 26.2, then 26, then 2.6.
		float score = (int) ((this.targetHeight - actualHeight) * 10.0f) / 10.0f;
		scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
		
		onLevelLost("Height required: " + targetHeight + "\nHeight achieved: " + actualHeight + "\n\nDifference: " + score);
		
		targetIndicator.startGlow();
	}

	@Override
	public void onLevelChanged(Level level) {
		// Uses whatever target, bonus height and countdown length are current when this runs, so
		// goal values must be applied before it to take effect here.
		targetIndicator.setY(SceneRenderer.orthoBottom + targetHeight + 6);
		countdown.setTime(timeLimitMs);

		if (bonusHeight > 0 && bonusHeight > targetHeight) {
			// show bonus height indicator
			SceneRenderer.insertEntityAtLayer(bonusIndicator, -101);
			bonusIndicator.setY(SceneRenderer.orthoBottom + bonusHeight + 6);
		}
	}

	@Override
	public void onBonusUsed(Goal bonusIcon) {
		super.onBonusUsed(bonusIcon);
		if (bonusIcon instanceof SnapshotGoal) {
			final SnapshotGoal info = (SnapshotGoal) bonusIcon;
			// Primary is the target, secondary the bonus height and tertiary the countdown in
			// milliseconds.
			targetHeight = info.getPrimary();
			bonusHeight = info.getSecondary();
			timeLimitMs = info.getTertiary();
		}
	}

	@Override
	protected void addInfoViews(Context context, ViewGroup parent) {
		ScenarioViews.addLabel("SNAPSHOT", context, parent);
		final String target = new StringBuilder().append(targetHeight).toString();
		// With a bonus above the target the caption reads like "60 (80)"; otherwise it is just
		// "60".
		ScenarioViews
				.addIconCaption(
						373,
						bonusHeight > 0 && bonusHeight > targetHeight ? new StringBuilder().append(target).append(" (").append(bonusHeight).append(")").toString()
								: target, context,
						parent);

		ScenarioViews.addIconCaption(102,
				new StringBuilder().append(timerGauge.toString()).append("/").append(countdown.toString()).toString(), context,
				parent);
	}

	@Override
	protected String getLevelSummary() {
		// For example, a final height of 65 against a target of 60 gives ceil(130 + 750) = 880;
		// below the target the second term is negative. The multiplier applies only after a bonus
		// win, the only place bonusIndicator is activated.
		addScore("Height bonus",
				(int) Math.ceil(heightGauge.displayValue * 2
						+ (heightGauge.displayValue - targetHeight) * 150));
		
		if (bonusIndicator.isActive()) {
			multiplyScore("Bonus line");
		}
		
		return "h=" + heightGauge.displayValue;
	}
}
