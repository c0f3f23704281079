/*
 * A guided tutorial level that moves through the TutorialStep values in order and shows a hint at
 * each step. setFrame advances the tilt and height steps using stepTicks, a millisecond counter
 * that resets whenever the required condition breaks. onBrickLanded advances the two
 * brick-insertion steps. Hints reach the view through runOnUi. The last step ends the level as won
 * and records the tutorial as done in the player profile.
 */
package com.solrania.shakytower.scenario.events;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

public final class TutorialStage extends LevelScene {
	/**
	 * The hint label, changed only through SetTutorialTextRunnable.
	 */
	TextView tutorialText;
	
	private TutorialStep step;
	/**
	 * Milliseconds spent in the current step or holding its condition; it is reset on every step
	 * change and whenever the condition is not met.
	 */
	private int stepTicks;
	
	public TutorialStage() {
	    Activity activity = engine.getActivity();
	    
		// Replaces the shared hudPanel with the tutorial panel from the activity layout, so panel
		// show and hide calls act on it.
		hudPanel = (ViewGroup)activity.findViewById(R.id.panelTutorial);
		tutorialText = (TextView)activity.findViewById(R.id.tutorialText);
		scenario = ShapeFactory.create(ShapeType.STANDARD);
	}
	
	@Override
	public final void setPrevious(GameScene prevScreen, int levelId) {
		// A returning scene runs only the base setup, and step keeps its value.
		if (isReturning()) {
			super.setPrevious(prevScreen, levelId);
			return;
		}
		step = TutorialStep.INITIAL;
		
		super.setPrevious(prevScreen, levelId);
		getLevelStats().select("Line Pass", 0);
		
		progressBar.reset();
		// A zero limit with an upward timer means the gauge simply counts elapsed time.
		timeLimit = 0;
		timerGauge.direction = CountDirection.UPWARDS;
		setBrickLifetime(700);
	}

	@Override
	protected final void onBrickLanded() {
		super.onBrickLanded();
		
		// Only the two brick steps react to landings; in any other step a landed brick changes
		// nothing here.
		if (TutorialStep.WAITING_FOR_BRICK == step) {
			step = TutorialStep.BRICK_INSERTED;
			showHint("Great! Try to insert another one");
			stepTicks = 0;
		}
		else if (TutorialStep.BRICK_INSERTED == step) {
			step = TutorialStep.BRICK2_INSERTED;
			showHint("Now sway your phone to the left to change gravity");
			stepTicks = 0;
		}
	}

	@Override
	public final void setFrame(int delta) {
		super.setFrame(delta);
		// Added before the state switch, so time spent in WELCOME also counts until a step change
		// resets it.
		stepTicks += delta;
		
		switch(state) {
			case WELCOME:
				if (endRequested && !STActivity.paused) {
		    		touchReleased = false;

		            timerGauge.start();
		            state = StageState.TUTORIAL;
		            SoundCueController.resetTimers();
		            
		            if (!instantDrop){ 
		            	CameraDirector.renderFrame(false);
		            }

		            enableAiming();
		            pauseInput(true);
		            SoundManager.playSoundDefault(15);
		    	}
		    	
    			// Physics, cooldown and level info keep ticking while the level is not ready.
    			if (!currentLevel.isReady()) {
					brickTower.step(delta);					
					tickCollisionCooldown();
					
					if (currentLevelInfo != null) {
						currentLevelInfo.tick(delta, brickTower);
					}
    			}
			break;
			// TUTORIAL and GAME share this handling; the WELCOME branch enters TUTORIAL.
			case TUTORIAL:
	    	case GAME:
	    		
				brickTower.step(delta);
				tickCollisionCooldown();
				
				if (currentLevelInfo != null) {
					currentLevelInfo.tick(delta, brickTower);
				}
				
				// The first frame in TUTORIAL shows the opening hint and the panel, and later
				// frames wait for the phone to be held level.
				if (TutorialStep.INITIAL == step) {
					step = TutorialStep.WAITING_FOR_HOLD_PARALLEL;
					stepTicks = 0;
					showHint("Let's start. Hold your phone parallel to the ground. This is your initial position");
					
					/* hud */
					runOnUi(
							new ShowTutorialPanelRunnable(this)
					);
				}
				else if (TutorialStep.WAITING_FOR_HOLD_PARALLEL == step) {
					// Level means tilt strictly between -0.15 and 0.15, held for more than 5000
					// ms; for example, a tilt of 0.2 at 4900 ms starts the wait again.
					if (dimmer.getTilt() > -0.15f && dimmer.getTilt() < 0.15f) {
						if (stepTicks > 5000) {
							step = TutorialStep.WAITING_FOR_BRICK;
							stepTicks = 0;
							showHint("Tap a free space on the screen to insert a new block");
						}						
					}
					else {
						stepTicks = 0;
					}
				}
				
				if (TutorialStep.BRICK2_INSERTED == step) {
					// A left sway needs tilt above 0.35 held for over 500 ms; the next step needs
					// tilt below -0.35 for the same time.
					if (dimmer.getTilt() > 0.35f) {
						if (stepTicks > 500) {
							step = TutorialStep.SWAYED_TO_LEFT;
							stepTicks = 0;
							showHint("Excellent. This time sway phone to the right to change gravity in the opposite direction");
						}						
					}
					else {
						stepTicks = 0;
					}
				}
				else if (TutorialStep.SWAYED_TO_LEFT == step) {
					if (dimmer.getTilt() < -0.35f) {
						if (stepTicks > 500) {
							step = TutorialStep.SWAYED_TO_RIGHT;
							stepTicks = 0;
							showHint("Good! Now go back to the initial position");
						}						
					}
					else {
						stepTicks = 0;
					}
				}
				else if (TutorialStep.SWAYED_TO_RIGHT == step) {
					// Returning to level must last more than 2000 ms before the tower step begins.
					if (dimmer.getTilt() > -0.15f && dimmer.getTilt() < 0.15f) {
						if (stepTicks > 2000) {
							step = TutorialStep.WAITING_FOR_TOWER;
							stepTicks = 0;
							showHint("And now try to build a tower consisting of three blocks");
						}						
					}
					else {
						stepTicks = 0;
					}
				}
				else if (TutorialStep.WAITING_FOR_TOWER == step) {
					// The tower goal is a height gauge above 34 for more than 500 ms; dropping to
					// 34 or below restarts the wait.
					if (heightGauge.displayValue > 34) {
						if (stepTicks > 500) {
							step = TutorialStep.FINISHED;
							
							// GAMEOVER stops this branch. The timer, aiming, fall mode, gauge and
							// toolbar are shut down and touch restored before onLevelWon.
							state = StageState.GAMEOVER;

				            timerGauge.stop();
				            disableAiming();
				            enableTouchInput();
				            clearFixedFallMode();
				            heightGauge.setVisible(false);
				            hideToolbar();
				            
				            PlayerProfile.getInstance().setTutorialDone();
				            
				            onLevelWon("Congratulations!\nYou've completed the tutorial.\n\nYou will learn more\nabout ShakyTower throughout the game.");
						}						
					}
					else {
						stepTicks = 0;
					}
				}
			break;
    	}
	}

	/**
	 * Hints are posted through runOnUi rather than set directly on the TextView from the frame
	 * loop.
	 */
	private void showHint(String hint) {
		runOnUi(
				new SetTutorialTextRunnable(this, hint)
		);
	}
	
	@Override
	public final void onHide(int levelId) {
		super.onHide(levelId);
	}
	
	@Override
	protected final void addInfoViews(Context context, ViewGroup value) {
		ScenarioViews.addLabel("TUTORIAL", context, value);
		addTimerIcon(context, value);
	}
	
	@Override
	protected final String getLevelSummary() {
		// The tutorial adds no scores and returns no summary text.
		return null;
	}
}
