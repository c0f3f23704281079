package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.scenario.events.CheckpointStage;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Holds one camera transition at a time in static state. start() must run before advance() does
 * anything, since advance() ignores a null mode and every fit and checkpoint step reads the
 * scenario and tower set there.
 */
public final class CameraDirector
{
	private static int elapsed = 0; // elapsed time
	private static int elapsedLimit = 0;
	private static int checkpointIndex = 0; // the index of the checkpoint we're at
	private static int checkpointCount = 0;
	private static int slideDistance = 0;	// duration of the current camera move
	private static LevelScene scenario; // scenario being shown
	private static BrickTower tower;
	private static CameraTransition currentMode;
	
	public static void start(CameraTransition mode, LevelScene theScenario, BrickTower bTower)
	{
		currentMode = mode;
		scenario = theScenario;
		tower = bTower;
			
		// start camera immediately at center-zero. Some calculations depend on current state	
		CameraController.setCameraImmediate(0, -78,2.0f);
		
		elapsed = 0;
		elapsedLimit = 1000000; // set a huge limit by default so that the transition doesn't occur
		
		// Initialize camera as needed
		
		switch (mode)
		{					
			// Jump to the start position and end the transition
			case STANDARD:
				resetToStart();
				break;
						
		    // Cut to a view that shows the whole tower
			case FIT_ALL:
				fitAll();
				break;

			// Cut to a view that shows whole tower only horizontally
			case FIT_WIDTH:
				fitWidth();
				break;

			// Cut to a view that shows entire tower vertically
			case FIT_HEIGHT:
				fitHeight();
				break;

			// Cut to a view that shows only bricks
			case FIT_ALL_BRICKS:
				fitAllBricks();
				break;

			// Cut to a view that shows all scoring checkpoints
			case FIT_ALL_CHECKPOINTS:
				fitAllCheckpoints();
				break;
			
			case FIRST_CHECKPOINT:
			case CHKPTS_SLIDE:
			case CHKPTS_SLIDE_SMOOTH:	
				checkpointIndex = 0;
				checkpointCount = getCheckpointCount();
				
				// At index 0 the forward limit has no previous checkpoint, so it uses 30: 30 * 2.0
				// * 5 = 300 time units.
				elapsedLimit = computeElapsedLimit(checkpointIndex, false);
						
				moveToCheckpoint(0, false, 0); // move immediately, without smoothing
				break;
													
			case LAST_CHECKPOINT:
			case CHKPTS_SLIDE_REVERSE:
			case CHKPTS_SLIDE_REV_SMOOTH:	
				// Starts one past the last checkpoint. The first reverse step decrements onto the
				// last index, and the camera is placed on count-1 meanwhile.
				checkpointIndex = getCheckpointCount();
				checkpointCount = checkpointIndex;
				
				elapsedLimit = computeElapsedLimit(checkpointIndex-1, true);
		
				moveToCheckpoint(checkpointIndex-1, false,0); // move immediately, without smoothing
				break;
					
			case SLIDE_RIGHT_TO_LEFT:
				fitSlide(true, true);
				break;
				
			case SLIDE_LEFT_TO_RIGHT:
				fitSlide(true, false);
				break;
				
			case SLIDE_BOTTOM_TO_TOP:
				fitSlide(false, false);
				break;
				
			case SLIDE_TOP_TO_BOTTOM:
				fitSlide(false, true);
				break;
		}
		
		// immediately set the pan and zoom non-smoothly 
		if ( (mode != CameraTransition.SLIDE_RIGHT_TO_LEFT) && (mode != CameraTransition.SLIDE_LEFT_TO_RIGHT) &&
		     (mode != CameraTransition.SLIDE_TOP_TO_BOTTOM) && (mode != CameraTransition.SLIDE_BOTTOM_TO_TOP) )
		
		{
			// Slide modes are skipped because fitSlide() already placed the camera at the start
			// edge and set a smooth target. Copying the target here would jump straight to the end
			// of the slide.
			CameraController.setCameraImmediate(Camera.panX.endValue, Camera.panY.endValue, Camera.zoom.endValue);
		}
	}
	
	/**
	 * Advances the transition and applies any necessary updates to the camera
	 * @param elapsedTime time passed since the last call
	 */
	public static void advance(int elapsedTime)
	{
		// Counts from start(), so every limit below is compared against total time since the
		// transition began.
		elapsed += elapsedTime; // increment elapsed time
		
		if (currentMode != null)
		{
			switch (currentMode)
			{				
				// Cut to a view that shows the whole tower
				case FIT_ALL:
					fitAll();
					break;

				// Cut to a view that shows whole tower only horizontally
				case FIT_WIDTH:
					fitWidth();
					break;

				// Cut to a view that shows entire tower vertically
				case FIT_HEIGHT:
					fitHeight();
					break;

				// Cut to a view that shows only bricks
				case FIT_ALL_BRICKS:
					fitAllBricks();
					break;

				// Cut to a view that shows all scoring checkpoints
				case FIT_ALL_CHECKPOINTS:
					fitAllCheckpoints();
					break;

				case CHKPTS_SLIDE_REVERSE:
				case CHKPTS_SLIDE_REV_SMOOTH:	
					stepCheckpoint(true, (currentMode!=CameraTransition.CHKPTS_SLIDE_REVERSE) );
					break;
				
				case CHKPTS_SLIDE:
				case CHKPTS_SLIDE_SMOOTH:	
					stepCheckpoint(false, (currentMode!=CameraTransition.CHKPTS_SLIDE) );
					break;
									
				case SLIDE_LEFT_TO_RIGHT:
				case SLIDE_RIGHT_TO_LEFT:
				case SLIDE_BOTTOM_TO_TOP:
				case SLIDE_TOP_TO_BOTTOM:
					// slideDistance is both the camera move duration and the time at which the
					// slide ends.
					if (elapsed > slideDistance)
					{
						// end as soon as slider is complete
						renderFrame(false);
					}
					break;
				
				// FIRST_CHECKPOINT, LAST_CHECKPOINT and STANDARD land here and hold their view
				// until 2000.
				default: // for all other types, just cut to the next frame
					if (elapsed > 2000)
					{
						renderFrame(false);
					}
				break;
			}
		}
	}
	
	/**
	 * Typically called upon transition end
	 */
	public static void renderFrame(boolean forceEntireTower)
	{
		// Force all bricks to move to their destination so the player doesn't see them drop
		scenario.enableFastDrop();
		
		// Reset the camera
		CameraController.reset(forceEntireTower);
		
		// Move to the next frame
		scenario.dispatchFinish();
	}
		
	/**
	 * Applies FIT_ALL effect
	 */
	private static void fitAll()
	{
		// so we can see the entire tower
		CameraFitter.fitBricks(tower,false, 1.05f, 1.05f);

		if (elapsed > 2000)
		{
			renderFrame(false); // did not view the entire tower
		}
	}
	
	/**
	 * Applies FIT_ALL_BRICKS effect
	 */
	private static void fitAllBricks()
	{
		// so we can see all the bricks
		CameraFitter.fitBricks(tower, true, 1.15f, 1.15f);

		if (elapsed > 2000)
		{
			renderFrame(false); // did not view the entire tower
		}
	}
	
	/**
	 * Applies FIT_ALL_CHECKPOINTS effect
	 */
	private static void fitAllCheckpoints()
	{
		// so we can see all the checkpoints
		CameraFitter.fitAllCheckpoints(scenario);
		
		if (elapsed > 2000)
		{
			renderFrame(false); // did not view the entire tower
		}
	}
	
	/**
	 * Applies FIT_WIDTH effect
	 */
	private static void fitWidth()
	{
		CameraFitter.fitWidth(tower);

		if (elapsed > 2000)
		{
			renderFrame(false); // did not view the entire tower	
		}
	}
	
	/**
	 * Applies FIT_HEIGHT effect
	 */
	private static void fitHeight()
	{
		CameraFitter.fitHeight(tower);
		
		if (elapsed > 2000)
		{
			renderFrame(false); // did not view the entire tower
		}
	}
	
	/**
	 * Moves camera to the start position instantly and ends the transition
	 */
	private static void resetToStart()
	{
		// immediately set the pan and zoom non-smoothly
		CameraController.setCameraImmediate(0, -78,2.0f);
		
		renderFrame(true);
	}
	
	/**
	 * Returns the number of checkpoints of the stage
	 * @return number of checkpoints, 0 if the scenario has none
	 */
	private static int getCheckpointCount()
	{
		if (scenario instanceof CheckpointStage)
		{
			CheckpointStage checkpointStage = (CheckpointStage)scenario;
			// Uses rollBonusChance() as the checkpoint count. A scenario that is not a
			// CheckpointStage has no checkpoints.
			return checkpointStage.rollBonusChance();
		}
		
		return 0;
	}

	/**
	 * Moves camera to a checkpoint
	 * @param pos index of checkpoint on which to move
	 * @param isSmooth whether the camera moves smoothly
	 * @param squishFactor duration of the smooth move
	 */
	private static void moveToCheckpoint(int pos, boolean isSmooth, int squishFactor)
	{
		if (scenario instanceof CheckpointStage)
		{
			CheckpointStage checkpointStage = (CheckpointStage)scenario;
			Checkpoint[] checkpoints = checkpointStage.hideInfoPanel();
			
			// Matches the 2.0 zoom set in start(), so checkpoint views keep the start zoom.
			final float targetZoom = 2.0f;
			Checkpoint selected = checkpoints[pos];
			float cameraTargetX = selected.targetX;
			float cameraTargetY = selected.targetY;
			
			if (isSmooth)
			{
				CameraController.setCamera(cameraTargetX, cameraTargetY, targetZoom, squishFactor);
			}
			else
			{
				CameraController.setCameraImmediate(cameraTargetX, cameraTargetY, targetZoom);
			}
		}
		else
		{
			// A scenario without checkpoints ends the transition at once.
			resetToStart();
		}
	}
	
	private static void stepCheckpoint(boolean isReverseOrder, boolean isSmoothTransition)
	{
		int nextCheckPointIndex = checkpointIndex; // we will compare this with the new one to see if movement is needed
		
		// Steps at most one checkpoint per call, however far elapsed has passed the limit.
		if (elapsed > elapsedLimit) 
		{
			if (isReverseOrder == false) 
			{
				nextCheckPointIndex++; // go to next checkpoint
			} 
			else 
			{
				nextCheckPointIndex--; // go to previous checkpoint	
			}
		}
		
		boolean isFinished = false;

		if (nextCheckPointIndex != checkpointIndex) // time to move to another checkpoint
		{
			// Check if the checkpoint can still be moved to
			if (isReverseOrder == true && nextCheckPointIndex < 0 || isReverseOrder == false && nextCheckPointIndex >= checkpointCount)
			{
				renderFrame(false);
				isFinished = true;
			}			
			else 
			{
				if (isReverseOrder == true)
				{
					checkpointIndex--;
				}
				else 
				{
					checkpointIndex++;
				}
				
				// Calculate the number of frames for the next transition				
				slideDistance = computeElapsedLimit(checkpointIndex, isReverseOrder);
								
				// Set the next transition to meet the distance		
				elapsedLimit = elapsed +slideDistance;

				// Without smoothing, the move is issued only when the index changes. The smooth
				// modes reissue it on every call below.
				if (isSmoothTransition == false) // otherwise, will be done below again
				{
					moveToCheckpoint(checkpointIndex, true, slideDistance); 
				}
			}
		}
		
		// set the new info
		if (!isFinished && isSmoothTransition == true) 
		{
			moveToCheckpoint(checkpointIndex, true, slideDistance); 
		}
	}
	
	/**
	 * Duration grows with the distance to the checkpoint just left and with the current zoom. For
	 * example, distance 40 at zoom 2.0 gives 40 * 2.0 * 5 = 400. The first leg in travel order has
	 * no neighbour and uses 30.
	 */
	private static int computeElapsedLimit(int checkpointIndex, boolean isReverseOrder)
	{
		int zoomNumerals = 5;
		float checkpointZoom = 30.f;
		if (isReverseOrder == false)
		{
			if (checkpointIndex != 0)
			{
				checkpointZoom = distanceBetween(checkpointIndex, checkpointIndex-1);
			}            
		}
		else
		{
			if (checkpointIndex != checkpointCount-1)
			{
				checkpointZoom = distanceBetween(checkpointIndex, checkpointIndex+1);
			}
			}
		
        
             
		return (int) (checkpointZoom * Camera.zoom.value * zoomNumerals); // the higher the zoom, the farther we have to go, so the longer the time limit
	}
	
	private static float distanceBetween(int checkpointIndexA, int checkpointIndexB)
	{
		// Stays 0 for scenarios without checkpoints, giving a zero limit.
		float distance = 0;
		if (scenario instanceof CheckpointStage)
		{
			CheckpointStage checkpointStage = (CheckpointStage)scenario;
			Checkpoint[] checkpoints = checkpointStage.hideInfoPanel();
			distance = (float) Math.hypot(checkpoints[checkpointIndexA].targetX - checkpoints[checkpointIndexB].targetX, checkpoints[checkpointIndexA].targetY - checkpoints[checkpointIndexB].targetY);
		}
		
		return distance;
	}
	
	/**
	 * Slides the camera across the tower, either horizontally or vertically
	 * @param isHorizontal true if the camera slides horizontally
	 * @param isReverse true to slide right to left or top to bottom
	 */
	private static void fitSlide(boolean isHorizontal, boolean isReverse)
	{
		// Get the top-left and bottom-right corners
		float minX = 100000;
		float maxX = -10000;
		
		float minY = 10000;
		float maxY = -10000;
		
		for (int i = 1; i < tower.brickCount; i++)
		{
			BrickBase brick = tower.bricks[i];
			float hw = brick.width / 2.0f;
			float leftEdge = brick.targetX - hw;
			float rightEdge = brick.targetX + hw;
			
			if (leftEdge < minX)
			{
				minX = leftEdge;
			}
			
			if (rightEdge > maxX)
			{
				maxX = rightEdge;
			}
			
			float hh = brick.height / 2.0f;
			float bottomEdge = brick.targetY - hh;
			float topEdge = brick.targetY + hh;
			
			if (topEdge > maxY)
			{
				maxY = topEdge;
			}
			
			if (bottomEdge < minY)
			{
				minY = bottomEdge;
			}
		}
		
		float towerWidth = maxX - minX;
		float towerHeight = maxY - minY;
		
		if (isHorizontal == true)
		{
			// The tower is a rectangle of width W and length L
			float rectWidth = towerWidth;
			float rectHeight = towerHeight;
			
			float fillPercent = 1.1f; // fill the screen 110%
						
			// First, get the scale factor by making the rectangle fit vertically
			float screenHeight = SceneRenderer.orthoHeight;
			// The height fills 110% of the screen. With orthoHeight 800 and height 100,
			// scale = 800 / 110 ≈ 7.27.
			float scaleFactor = screenHeight / (rectHeight * fillPercent);
			
			// Now we have the scale. Verify that the we did the right thing by checking whether the tower completely fits on the screen
			float halfDisplayWidth = SceneRenderer.halfOrthoWidth / scaleFactor;
			// Slides only when the width overflows the view. Otherwise the level ends at once and
			// no camera move is set.
			if (rectWidth > 2 * halfDisplayWidth)
			{
			    // The screen is too small horizontally; slide the camera horizontally
			    slideDistance = (int) (12 * (rectWidth - 2 * halfDisplayWidth));

			    if (isReverse)
			    {
			    	CameraController.setCameraImmediate( 1.2f * (maxX - halfDisplayWidth), -78, scaleFactor); // starts at right-hand side
			    	CameraController.setCamera( minX + halfDisplayWidth, -78,  scaleFactor, slideDistance);
			    }
			    else
			    {
			    	CameraController.setCameraImmediate( 1.2f * (minX + halfDisplayWidth), -78, scaleFactor); // starts at left side
			    	CameraController.setCamera( maxX - halfDisplayWidth, -78,  scaleFactor, slideDistance);
			    }
			}
			else // display fit horizontally				
			{
			    // In this case just fit the tower and end the level
				renderFrame( false);			
			}
		}
		else
		{
			// Display fits horizontally.  
			float rectWidth = towerWidth;
			float rectHeight = towerHeight;
			
			float fillPercent = 1.1f; // fill the screen 110%
						
			// First, get the scale factor by making the rectangle fit horizontally
			float screenWidth = SceneRenderer.orthoWidth;
			// The width fills 110% of the screen, mirroring the horizontal case.
			float scaleFactor = screenWidth / (rectWidth * fillPercent);
			
			// Now we have the scale. Verify that the we did the right thing by checking whether the tower completely fits on the screen
			float halfDisplayHeight = SceneRenderer.halfOrthoHeight / scaleFactor;
			float middleX = (maxX + minX) / 2.0f;
			float zoomFactor = 1.3f;
			if (rectHeight > 2 * halfDisplayHeight)
			{
			    // The screen is too small vertically; slide the camera vertically
			    slideDistance = (int) (12 * (zoomFactor * rectHeight - 2 * halfDisplayHeight));

			    if (isReverse)
			    {
			    	CameraController.setCameraImmediate(middleX, maxY - halfDisplayHeight, scaleFactor); // starts at top
			    	CameraController.setCamera(middleX, minY + halfDisplayHeight,  scaleFactor, slideDistance); 
			    }
			    else
			    {
			    	CameraController.setCameraImmediate(middleX, minY + halfDisplayHeight, scaleFactor); // starts at bottom
			    	CameraController.setCamera(middleX, maxY - halfDisplayHeight,  scaleFactor, slideDistance); 
			    }
			}
			else
			{
			    // In this case just fit the tower and end the level    
				renderFrame(false);
			}
		}
	}
}
