/*
 * A timed level in which the player must keep a tower standing while the timer counts down from
 * 10000, with no bricks spawned and input kept off. setPrevious resets the fields for a fresh
 * entry. setFrame stays in WELCOME until the start is requested and the gesture handler is done,
 * then moves to GAME. In GAME, each frame ends the level as lost when a brick has fallen, or as
 * won when the timer reaches zero. A stability score built up during GAME feeds the bonus in
 * getLevelSummary.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class BalanceStage extends LevelScene {
	/**
	 * Guards the one-time start work in WELCOME, so it runs only on the first unpaused frame after
	 * the start request.
	 */
	private boolean balanceStarted;
	
	/**
	 * Each saved count and type pair is passed to dropBricks at start, and a count of zero skips
	 * that drop; setPrevious zeroes the counts on a fresh entry.
	 */
	private int savedBonus = 8;
	private int savedBonusType = 0;
	private int savedPenalty = 0;
	private int savedPenaltyType = 0;
	private int savedExtra = 0;
	private int savedExtraType = 0;
	
	/**
	 * The sum over GAME frames of (brickCount - |accelX|) * delta; it can go negative when the
	 * sway exceeds the brick count.
	 */
	private float stabilityScore = 0;
	
	public BalanceStage() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public final void setPrevious(GameScene prevScreen, int levelId) {
		super.setPrevious(prevScreen, levelId);
		// When the scene is returned to, it keeps its current state; only a fresh entry resets the
		// fields below.
		if (isReturning()) return;
		getLevelStats().select("Balance", 0);
		
		timeLimit = 10000;
		timerGauge.direction = CountDirection.DOWNWARDS;
		
		savedBonus = 0;
		savedPenalty = 0;
		savedExtra = 0;
		inputEnabled = false;
		
		stabilityScore = 0;
		balanceStarted = false;
	}

	/**
	 * This override does nothing, so any spawn request made through LevelScene adds no bricks in
	 * this stage.
	 */
	@Override
	protected final void spawnBricks(int delay, boolean greatBonus) {
	}

	@Override
	public final void setFrame(int delta) {
		super.setFrame(delta);
		
		switch(state) {
			case WELCOME:
	    	
		    	if (endRequested && !STActivity.paused) {
		    		if (!balanceStarted) {
			            pauseInput(true);
			            setBrickLifetime(700);
			            disableTouchInput();
			    		touchReleased = false;
	
			    		if (savedBonus > 0) {
			    			dropBricks(savedBonus, savedBonusType);
			    		}
	
			    		if (savedPenalty > 0) {
			    			dropBricks(savedPenalty, savedPenaltyType);
			    		}
	
			    		if (savedExtra > 0) {
			    			dropBricks(savedExtra, savedExtraType);
			    		}
		    		}
		    		
		    		// The switch to GAME waits for the gesture handler; until then this branch
		    		// repeats every frame, with the start work skipped once balanceStarted is set.
		    		if (gestureHandler.isDone()) {
		    			timerGauge.start();
		    			state = StageState.GAME;
		    		}

		            if (!balanceStarted) {
			            if (!instantDrop){
			            	CameraDirector.renderFrame(false);
			            }
	
			            SoundCueController.resetTimers();
			            SoundManager.playSoundDefault(15);
	
			            balanceStarted = true;
		            }
		    	}
		    	
    			// The tower is still stepped while the level is not ready, so physics runs during
    			// the welcome phase.
    			if (!currentLevel.isReady()) {
    				brickTower.step(delta);
    			}

			break;
			case GAME:

				brickTower.step(delta);
				tickCollisionCooldown();
				
				if (currentLevelInfo != null) {
					currentLevelInfo.tick(delta, brickTower);
				}
				
				int len;
				boolean lost = false;
				
				// Scans from the top brick down and stops at the first brick that is both scaled
				// and fallen.
				for (len = brickTower.brickCount - 1; len >= 0; len--) {
					if (brickTower.bricks[len].scaled && brickTower.bricks[len].fallen) {
						lost = true;
						break;
					}
				}
				
				float offset = brickTower.accelX > 0 ? brickTower.accelX : -brickTower.accelX;
				
				// the less the tower sways, the more each frame adds to the stability score
				stabilityScore += (brickTower.brickCount - offset) * delta;
				
				if (lost == true) {
					scoreKeeper.checkCollisionAchievements(
							currentLevel,
							timerGauge,
							this
					);
		        	
					// Times are rounded down to multiples of 10 by /10*10. Only getTime is rounded
					// before the subtraction: with timeLimit 10000 and 3457 left, achieved is
					// 10000 - 3450 = 6550.
					onLevelLost("Your tower has collapsed!" + "\n\n" + 
					                 "Time required:" + "\t" +	TimeFormatter.format(timeLimit / 10 * 10) + "\n" + 
					                 "Time achieved:" + "\t" +	TimeFormatter.format(timeLimit - timerGauge.getTime() / 10 * 10) + "\n\n" +
					                 "Difference:" + "\t" + TimeFormatter.format(timerGauge.getTime() / 10 * 10));
				}
				else if (timerGauge.getTime() == 0) {
					scoreKeeper.checkMoveAchievements(
							currentLevel,
							timerGauge,
							0,
							0
					);
					
					onLevelWon("Congratulations!\nYour tower hasn’t collapsed!");
				}
				
				// Runs after either outcome, so the gauges, timer and input are shut down in the
				// same frame; GAMEOVER stops the GAME logic on later frames.
				if (lost || timerGauge.getTime() == 0) {
		            heightGauge.setVisible(false);
		            timerGauge.stop();
		            enableTouchInput();
		            clearFixedFallMode();
		            
					state = StageState.GAMEOVER;
				}
				
			break;
    	}
	}
	
	@Override
	protected final void addInfoViews(Context context, ViewGroup value) {
		ScenarioViews.addLabel("BALANCE", context, value);
        addTimerIcon(context, value);
	}
	
	@Override
	protected final String getLevelSummary() {
		// The height bonus is the gauge value times 10, rounded up.
		addScore("Height bonus", (int)Math.ceil(heightGauge.displayValue * 10));
		// The value is truncated and floored at 0. For example, 3 bricks with no sway over 10000
		// ms give 30000 * 200 / 10000 = 600.
		int bonus = (int)Math.max(stabilityScore * 200 / timeLimit, 0);

		if (bonus > 0) {
			addScore("Stability bonus", bonus);
		}
		
		// Scores reach the summary through addScore, so the returned text is empty.
		return "";
	}

	@Override
	protected final void onBrickLost() {
		super.onBrickLost();
		
		// GAMEOVER is set before the callbacks, so setFrame's GAME branch no longer runs.
		state = StageState.GAMEOVER;
		
		scoreKeeper.checkCollisionAchievements(
				currentLevel,
				timerGauge,
				this
		);
    	
		onLevelLost("Balance stage failed!\nDon't even think about cheating again ;)");
    	
        timerGauge.stop();
        disableSpawning();

	}

	@Override
	public final void setInputEnabled(boolean value) {
		// Ignores the argument and keeps input disabled for the whole stage.
		inputEnabled = false;
	}
}
