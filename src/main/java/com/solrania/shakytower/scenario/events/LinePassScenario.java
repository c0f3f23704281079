/*
 * Runs a stacking round in which the tower must reach a target height while the timer counts up.
 * setPrevious prepares each fresh entry and is skipped when returning to the scene. setFrame then
 * moves the shared state from WELCOME to GAME once an end request arrives outside a pause, and to
 * GAMEOVER when the height gauge reaches targetHeight. onBonusUsed can replace the target and the
 * time-bonus window from a LinePassGoal, onLevelChanged places the indicator line from the current
 * target, and getLevelSummary turns the elapsed time into the result text.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.board.FadeSprite;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.LinePassGoal;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class LinePassScenario extends LevelScene {
	/**
	 * Win threshold, compared with heightGauge.displayValue on each GAME frame and shown in the
	 * info views.
	 */
	protected float targetHeight = 150.0f;
	/**
	 * Window in milliseconds passed to computeTimeBonus; a goal supplies it in seconds.
	 */
	private int bonusTimeMs = 30 * 1000;

	private final FadeSprite lineIndicator = new FadeSprite(255, 255, 0);

	public LinePassScenario() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public void setPrevious(GameScene scene, int x) {
		super.setPrevious(scene, x);
		if (isReturning()) return;
		getLevelStats().select("Line Pass",
				0);
		brickSpawner.reset();

		// Inserted on layer -101 but kept inactive until the round ends: a win activates it and
		// the time-out branch makes it glow.
		SceneRenderer.insertEntityAtLayer(lineIndicator, -101);

		// The timer counts up here, and the time-out branch in setFrame only applies to a downward
		// count.
		timeLimit = 0;
		timerGauge.direction = CountDirection.UPWARDS;
		setBrickLifetime(700);

		lineIndicator.setActive(false);
	}

	@Override
	public void setFrame(int frame) {
		super.setFrame(frame);

		switch (state) {
		case WELCOME:
			// Play starts only after an end request while the activity is not paused; aiming is
			// enabled and input paused for the round.
			if (endRequested && !STActivity.paused) {
				touchReleased = false;
				timerGauge.start();
				state = StageState.GAME;
				SoundCueController.resetTimers();
				if (!instantDrop) {
					CameraDirector.renderFrame(false);
				}
				enableAiming();
				pauseInput(true);

				SoundManager.playSoundDefault(15);
			}

			// Until the level reports ready, the tower keeps being stepped and the view updated
			// during the welcome phase.
			if (!currentLevel.isReady()) {
				brickTower.step(frame);
				updateView();
				if (currentLevelInfo != null) {
					currentLevelInfo.tick((long) frame, brickTower);
				}
			}
			break;

		case GAME: {
			long lFrame = frame;
			// check time
				if (timerGauge.getTime() <= 0
						&& timerGauge.direction == CountDirection.DOWNWARDS) {
					scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);
					onLevelLost("Time is up!");

					timerGauge.stop();

					disableAiming();
					enableTouchInput();
					clearFixedFallMode();
					state = StageState.GAMEOVER;

					lineIndicator.startGlow();
				} else if (heightGauge.displayValue >= targetHeight) {
					// level success
					disableAiming();
					clearFixedFallMode();
					heightGauge.setActive(false);
					state = StageState.GAMEOVER;

					scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, heightGauge.displayValue, 0.0f);
					onLevelWon("Congratulations!\nYou've reached "
							+ targetHeight);
					timerGauge.stop();

					// Once GAMEOVER is set, later frames match neither case of this switch, so
					// this method stops stepping the tower.
					lineIndicator.setActive(true);
				} else {
					brickTower.step(lFrame);
					updateView();
					if (currentLevelInfo != null) {
						currentLevelInfo.tick(lFrame, brickTower);
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		return super.onTouch(v, event);

	}

	@Override
	public void onLevelChanged(Level level) {
		// The line sits 6 above the target, offset by orthoBottom. For example, a target of 150
		// gives orthoBottom + 156.
		lineIndicator.setY(SceneRenderer.orthoBottom + targetHeight + 6);
	}

	@Override
	public void onBonusUsed(Goal bonusIcon) {
		super.onBonusUsed(bonusIcon);
		if (bonusIcon instanceof LinePassGoal) {
			final LinePassGoal info = (LinePassGoal) bonusIcon;
			// Primary is the target height and secondary is the bonus window in seconds; for
			// example, 45 becomes 45000 ms.
			targetHeight = info.getPrimary();
			bonusTimeMs = info.getSecondary() * 1000;
		}
	}

	@Override
	protected void addInfoViews(Context context, ViewGroup parent) {
		ScenarioViews.addLabel("LINE PASS", context, parent);
		// Appending the float prints a decimal, so the default target is captioned "150.0".
		ScenarioViews.addIconCaption(373, new StringBuilder().append(targetHeight).toString(), context,
				parent);
		addTimerIcon(context, parent);
	}

	@Override
	protected String getLevelSummary() {
		// The time bonus is added only when computeTimeBonus returns a positive amount, and the
		// returned text is the formatted timer value.
		int bonus = computeTimeBonus(bonusTimeMs);
		if (bonus > 0) {
			addScore("Time bonus", bonus);
		}

		return TimeFormatter.format(timerGauge.getTime());
	}
}
