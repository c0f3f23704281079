/*
 * Populates a checkpoint stage for the level whose title resource is CHPT1_title and does nothing
 * for any other level. It registers an ICE spawn point and places ten randomly sized and placed
 * shapes above the screen bottom. Two fixed 10 by 10 guard bricks go at x = -70 and x = 70. It
 * then resets the stage's time reference and switches the camera to checkpoint mode.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.CameraTransition;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;

public final class ChapterOneSetup
{
	public static void applyChapterOne(CheckpointStage stage, Level level) {
		switch (level.getTitleResource()) {
			case R.string.CHPT1_title:
				stage.addSpawnPoint(BrickType.ICE);

				// The first pass (i == 0) goes through spawnPoisonBrick and the other nine go
				// through addNormalCheckpoint, so they take up all nine slots of CheckpointStage's
				// checkpoint array when its count starts at zero.
				for (int i = 0; i < 10; i++) {
					float width = FastMath.nextFloatInRange(12F, 18F);
					float right = width + FastMath.nextFloatInRange(-1.5F, -1.5F);
					// Both offset bounds are -1.5, so the shape's height follows its random width,
					// which lies in 12..18.
					float spawnX = FastMath.nextFloatInRange(-60F, 60F);
					// centerY is the bottom edge's height above orthoBottom, from 30 to 100; x
					// spans -60 to 60, inside the guards at ±70.
					float centerY = FastMath.nextFloatInRange(30F, 100F);

					if (i == 0) {
						// The vertical offset adds half of the height value, so the shape's bottom
						// sits at orthoBottom + centerY.
						stage.spawnPoisonBrick(spawnX, centerY + SceneRenderer.orthoBottom + right / 2.0F, width, right);
					} else {
						stage.addNormalCheckpoint(spawnX, centerY + SceneRenderer.orthoBottom + right / 2.0F, width, right);
					}
				}

				BrickBase leftGuard = BrickFactory.create(BrickType.FIXED, 10F, 10F);
				// Each guard is both added to the tower, for physics, and inserted into the
				// renderer, for drawing.
				stage.brickTower.addBrick(leftGuard, -70F, SceneRenderer.orthoBottom + 11F);
				SceneRenderer.insertEntity(leftGuard);

				BrickBase rightGuard = BrickFactory.create(BrickType.FIXED, 10F, 10F);
				stage.brickTower.addBrick(rightGuard, 70F, SceneRenderer.orthoBottom + 11F);
				SceneRenderer.insertEntity(rightGuard);

				stage.clearBrickFlags();
				CameraController.clearTrigger();
				CameraController.setMode(CameraMode.CHECKPOINT);
				stage.setGameMode(CameraTransition.STANDARD);
				break;
			default:
				break;
		}
	}
}
