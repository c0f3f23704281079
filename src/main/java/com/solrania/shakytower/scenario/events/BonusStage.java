/*
 * A timed bonus level. The timer counts down from 10000 and bricks spawn once the start is
 * requested. The stage ends as won when time runs out or when no scaled, active brick remains. The
 * summary scores collected bonuses at 250 each, less a penalty for any overtime.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class BonusStage extends LevelScene {
	
	public BonusStage() {
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}

	@Override
	public final void setPrevious(GameScene prevScreen, int levelId) {
		super.setPrevious(prevScreen, levelId);
		// A returning scene keeps its state; only a fresh entry resets the progress bar and timer.
		if (isReturning()) return;
		getLevelStats().select("Bonus", 0);
		
		progressBar.reset();
		
		timerGauge.direction = CountDirection.DOWNWARDS;
		timeLimit = 10000;
		
		// Marked completed on entry; both end paths in setFrame call onLevelWon.
		levelCompleted = true;
	}

	@Override
	public final void setFrame(int delta) {
		super.setFrame(delta);
		
		int bricksInTower;
		
		switch(state) {
			case WELCOME:
	    	
		    	// Runs once, because the block switches the state to GAME on the same frame.
		    	if (endRequested && !STActivity.paused) {
		    		touchReleased = false;

		            timerGauge.start();
		            
		            SoundCueController.resetTimers();
		            state = StageState.GAME;
		            
		            if (!instantDrop){ 
		            	CameraDirector.renderFrame(false);
		            }

		            setBrickLifetime(700);
		            
		            enableSpawning();
		            pauseInput(true);
		            SoundManager.playSoundDefault(15);
		    	}
		    	
    			if (!currentLevel.isReady()) {
					brickTower.step(delta);					
				}

			break;
			case GAME:

				bricksInTower = 0;
				
				// Counts bricks that are both scaled and active, recounted every frame.
				for (int i = 0; i < brickTower.brickCount; i ++) {
					if (brickTower.bricks[i].scaled && brickTower.bricks[i].active) {
						bricksInTower ++;
					}
				}
				
		        // An empty tower counts as a finish, not a loss; both cases call onLevelWon and
		        // differ only in the message.
		        if (timerGauge.getTime() <= 0 || bricksInTower == 0) {        	
					disableAiming();
					state = StageState.GAMEOVER;
					
					scoreKeeper.checkMoveAchievements(
							currentLevel,
							timerGauge,
							0, 
							0
					);
					
					if (bricksInTower == 0) {
						onLevelWon("Bonus stage finished.\nNo active blocks left.");
					}
					else {
						onLevelWon("Bonus stage finished.");
					}
	
			        timerGauge.stop();
			        enableTouchInput();
			        disableSpawning();
			        clearFixedFallMode();
		        }
		        else {
					brickTower.step(delta);
					tickCollisionCooldown();
					
					if (currentLevelInfo != null) {
						currentLevelInfo.tick(delta, brickTower);
					}
		        }
			break;
    	}
	}

	@Override
	protected final void addInfoViews(Context context, ViewGroup value) {
		ScenarioViews.addLabel("BONUS", context, value);
        addTimerIcon(context, value);
	}
	
	@Override
	protected final String getLevelSummary() {

		// For example, 3 bonuses give 750, and 1000 ms of overtime subtracts 20; the returned text
		// would be "3x".
		addScore("Gained bonuses", bonusesCollected * 250);
		
		if (timerGauge.getOvertime() > 0) {
			subtractScore("Time penalty", timerGauge.getOvertime() / 50);
		}
		
		return new StringBuilder(String.valueOf(bonusesCollected)).append("x").toString();
	}
}
