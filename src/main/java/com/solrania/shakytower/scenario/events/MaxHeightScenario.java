/*
 * Runs an open-ended stacking round scored by the highest tower height reached. A one-hour
 * downward timer and an optional brick allowance bound the round. setFrame ends it as won when
 * time runs out, or after a grace period once the landed-brick count reaches the limit, while
 * onBrickLanded counts bricks and updates the remaining count on screen. On each GAME frame the
 * peak is raised from the height gauge and shown on a separate marker, and a line that appears
 * after the tower passes 30 follows it. onLevelChanged parses a reference height from the level
 * description, and getLevelSummary turns the peak into a score bonus.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.util.ScreenUtils;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.board.FadeSprite;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.MaxHeightGoal;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.hud.HeightDisplay;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class MaxHeightScenario extends LevelScene {
	
	private final FadeSprite lineIndicator = new FadeSprite(255, 255, 0);
	private final FadeSprite heightIndicator = new FadeSprite(100, 100, 0);
	
	/**
	 * Highest height gauge reading this round; it only ever rises and is reset to 0 by
	 * setPrevious.
	 */
	private float maxHeight;
	private int landedBlocks;
	private boolean lineShown;
	
	/**
	 * Compared with landedBlocks in setFrame and replaced by a MaxHeightGoal's primary value.
	 */
	private int blockLimit = 100; // 0 - for infinity
	
	/**
	 * Set once the allowance is used up; exhaustedMs then sums the frame values passed to setFrame
	 * until it passes 800.
	 */
	private boolean blocksExhausted;
	private int exhaustedMs;
	
	protected HeightDisplay heightMarker;

	/**
	 * The marker starts inactive and is inserted into the renderer by setPrevious.
	 */
	public MaxHeightScenario() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
		
		// special height marker
		heightMarker = new HeightDisplay(
				SceneRenderer.orthoLeft + 10, 
				SceneRenderer.orthoTop - 36, 
				brickTower, 
				401, (byte) 0);
		heightMarker.setActive(false);
	}
	
	@Override
	public void setPrevious(GameScene scene, int x) {
		super.setPrevious(scene, x);
		if (isReturning()) return;
		getLevelStats().select("Max Height",
				0);
		brickSpawner.reset();
		
		// Parking at -10000 keeps the lines out of view until they are positioned.
		lineIndicator.setY(-10000);
		
		timeLimit = 3600000; // one hour
		timerGauge.direction = CountDirection.DOWNWARDS;
		setBrickLifetime(700);
		
		lineIndicator.setActive(false);
		
		heightIndicator.setY(-10000);
		heightIndicator.setActive(false);
		
		// Per-round state starts over on each fresh entry, but not when returning to the scene.
		lineShown = false;
		landedBlocks = 0;
		
		maxHeight = 0;
		SceneRenderer.insertEntity(heightMarker);
		
		blocksExhausted = false;
		exhaustedMs = 0;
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
				
				pauseInput(true);
				
				SoundManager.playSoundDefault(15);
			}
			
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
					disableAiming();
					clearFixedFallMode();
					heightGauge.setActive(false);
					state = StageState.GAMEOVER;

					scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, heightGauge.displayValue, maxHeight);
					onLevelWon("Time is up!\n\nYou've managed to build a tower with height = "
							+ maxHeight);

					timerGauge.stop();

					lineIndicator.setActive(true);
					
				} else if (landedBlocks >= blockLimit && blockLimit != 0) {
					if (!blocksExhausted) {
						resumeInput(true);
						disableAiming();
						blocksExhausted = true;
					}
					exhaustedMs += lFrame;
					if (blocksExhausted && exhaustedMs > 800) {
						disableAiming();
						clearFixedFallMode();
						heightGauge.setActive(false);
						state = StageState.GAMEOVER;

						// level completed
						scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, heightGauge.displayValue, maxHeight);
						onLevelWon("No blocks left!\n\nYou've managed to build a tower with height = "
								+ maxHeight);
						timerGauge.stop();

						lineIndicator.setActive(true);
					} else {
						brickTower.step(lFrame);
						updateView();
						if (currentLevelInfo != null) {
							currentLevelInfo.tick(lFrame, brickTower);
						}
					}
				} else {
					brickTower.step(lFrame);
					updateView();
					if (currentLevelInfo != null) {
						currentLevelInfo.tick(lFrame, brickTower);
					}
				}
				
				// lines managment
				if (!lineShown && heightGauge.displayValue > 30) {
					lineShown = true;
					SceneRenderer.insertEntityAtLayer(lineIndicator, -101);
					lineIndicator.fadeIn();
				}
				
				// apply max height
				if (heightGauge.displayValue > maxHeight) {
					maxHeight = heightGauge.displayValue;
				}
				
				heightMarker.setDisplayValue(maxHeight);
				
				if (lineShown) {
					// The line follows the peak. For example, a peak of 42.5 puts it at orthoBottom
					// + 48.5.
					lineIndicator.setY(SceneRenderer.orthoBottom + maxHeight + 6);
				}
				
			}
		}
	}
	
	@Override
	protected void addInfoViews(Context context, ViewGroup parent) {
		ScenarioViews.addLabel("MAX HEIGHT", context, parent);
		
		// cubes number
		if (blockLimit > 0) {
			// A positive limit is captioned as a number. A limit of zero or below takes the
			// infinity branch, which builds the brick icon plus an infinity image, each sized as
			// ScreenUtils.scale times screenDensity.
			ScenarioViews.addIconCaption(95, new StringBuilder().append(blockLimit).toString(), context,
					parent);
		} else {
			final ImageView icon = new ImageView(context);
			icon.setImageBitmap(SceneRenderer.cropTexture(95));
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			icon.setPadding(ScreenUtils.scale(3.0f),
					1,
					1,
					1);
			parent.addView(icon, (int) (ScreenUtils.scale(14.0f) * SceneRenderer.screenDensity), (int) (ScreenUtils.scale(14.0f) * SceneRenderer.screenDensity));

			final ImageView icon2 = new ImageView(context);
			icon2.setImageResource(R.drawable.infinity);
			icon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			icon2.setPadding(
					ScreenUtils.scale(2.0f),
					1,
					ScreenUtils.scale(3.0f),
					1);
			parent.addView(icon2, (int) (ScreenUtils.scale(20.0f) * SceneRenderer.screenDensity), (int) (ScreenUtils.scale(14.0f) * SceneRenderer.screenDensity));
		}
		
		// time
		addTimerIcon(context, parent);
	}
	
	@Override
	protected String getLevelSummary() {
		// bonus from the maximum height reached
		addScore("Height bonus",
				(int) Math.ceil(maxHeight * 200));
		return "h=" + maxHeight;
	}
	
	@Override
	public void onBonusUsed(Goal bonusIcon) {
		super.onBonusUsed(bonusIcon);
		if (bonusIcon instanceof MaxHeightGoal) {
			final MaxHeightGoal info = (MaxHeightGoal) bonusIcon;
			blockLimit = info.getPrimary();
		}
	}
	
	@Override
	public void loadLevel(Level level, boolean hard, int score) {
		super.loadLevel(level, hard, score);
		
		// The counter is shown only for a positive limit; onBrickLanded then counts it down.
		if (blockLimit > 0) {
			blockCounter.setLabelText(blockLimit);
			blockCounter.setVisible(true);
		}
	}
	
	@Override
	public void onLevelChanged(Level level) {
		try {
			// Skips the first two characters and parses the rest, so "h=42.5" gives 42.5. Any
			// exception, such as from a short or non-numeric description, parks the indicator
			// off-screen instead.
			final float h = Float.parseFloat(level.getDescription().substring(2));
			// Uses the same orthoBottom + 6 offset as the max-height line.
			heightIndicator.setY(h + SceneRenderer.orthoBottom + 6);
			heightIndicator.setFrame(1);
			heightIndicator.fadeTo(40, 1200);
			SceneRenderer.insertEntity(heightIndicator);
		} catch (Exception ex) {
			heightIndicator.setY(-10000);
		}
	}
	
	@Override
	protected void onBrickLanded() {
		super.onBrickLanded();
		
		// Every landed brick is counted, even without a limit; with a limit of 100 and 37 landings
		// the counter shows 63.
		++landedBlocks;
		if (blockLimit > 0) {
			blockCounter.setLabelText(blockLimit - landedBlocks);
		}
	}

}
