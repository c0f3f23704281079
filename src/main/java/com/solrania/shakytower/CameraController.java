/*
 * Drives one static camera from the tower state, with a branch of update for each CameraMode.
 * applyCameraRule takes the mode from a controller and sets either a zoom cap or a zoom; update is
 * then called each frame with a height value and the tower and turns them into zoom and pan
 * targets. Follow modes read brickHistory, a bounded stack fed by pushBrick and trimmed by
 * removeBrick, while checkpoint mode fits the box spanned by focus and nextFocus from setFocus.
 * zoomIn and zoomOut start a temporary boost that update ends once its time runs out.
 */
package com.solrania.shakytower;

import com.solrania.core.util.ArrayUtils;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.controllers.impl.AllVisibleController;
import com.solrania.shakytower.tasks.controllers.impl.CheckpointController;
import com.solrania.shakytower.tasks.controllers.impl.FixedController;
import com.solrania.shakytower.tasks.controllers.impl.FollowAllXyController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickXController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickXyController;
import com.solrania.shakytower.tasks.controllers.impl.FollowBrickYController;
import com.solrania.shakytower.tasks.controllers.impl.FollowFirstBrickXyController;
import com.solrania.shakytower.tasks.controllers.impl.TowerHeightController;

public final class CameraController extends Camera {
	private static TowerController trigger;
	private static Checkpoint focus;
	private static CameraMode mode = CameraMode.TOWER_HEIGHT;
	private static float followDuration = 0;
	private static float maxScale = 3;
	private static float checkpointScale = 1;
	/**
	 * Stack of pushed bricks, newest at brickCount - 1; after pushBrick(null) every slot is null.
	 */
	private static BrickBase[] brickHistory = new BrickBase[256];
	private static int brickCount = 0;
	private static int elapsed = 0;
	private static int elapsedLimit = 0;
	private static boolean speedBoosted = false;
	private static float savedBaseSpeed = 1;
	private static float savedMaxScale = 1;
	private static float speedScale = 1;
	private static Checkpoint nextFocus;
	private static final Checkpoint defaultFocus;

	static {
		defaultFocus = new Checkpoint(1, 10, 10);
		defaultFocus.moveToKeepingAngle(0,
				SceneRenderer.orthoBottom + 6);
		resetFocus();
	}

	public static void setMode(final CameraMode type) {
		mode = type;
		followDuration = 0;
	}

	public static void pushBrick(final BrickBase brick) {
		if (brick == null) {
			// clear bricks
			brickCount = 0;
			for (int i = 0; i < brickHistory.length; i++) {
				brickHistory[i] = null;
			}
		} else {
			// add brick
			if (brickCount >= brickHistory.length) {
				// With all 256 slots full, brickHistory[0] is removed through
				// ArrayUtils.removeElement with the full count, and brickCount falls to 255 so the
				// new brick lands in slot 255.
				ArrayUtils.removeElement(brickHistory, brickCount--, brickHistory[0]);
			}
			brickHistory[brickCount++] = brick;
		}
	}

	public static void resetFocus() {
		focus = defaultFocus;
		nextFocus = defaultFocus;
	}

	public static void restoreFocus() {
		focus = defaultFocus;
	}

	public static void setDefaultFocusPosition(final float x, final float y) {
		defaultFocus.targetX = x;
		defaultFocus.targetY = y;
	}

	/**
	 * pointA moves the previous target into focus before the new one is stored; in CHECKPOINT mode
	 * the pan and checkpointScale are then refit to the box around both.
	 */
	public static void setFocus(final Checkpoint checkPoint, final boolean pointA) {
		if (pointA) {
			focus = nextFocus;
		}
		nextFocus = checkPoint;
		if (CameraMode.CHECKPOINT == mode) {
			// left and offsetX are the outer horizontal edges of the two checkpoints; right and
			// offsetY are their lowest bottom and highest top.
			final float left = Math.min(
					focus.targetX - focus.width / 2, nextFocus.targetX
							- nextFocus.width / 2);
			final float right = Math.min(
					focus.targetY - focus.height / 2, nextFocus.targetY
							- nextFocus.height / 2);
			final float offsetX = Math.max(
					focus.targetX + focus.width / 2, nextFocus.targetX
							+ nextFocus.width / 2);
			final float offsetY = Math.max(
					focus.targetY + focus.height / 2, nextFocus.targetY
							+ nextFocus.height / 2);
			setPanX((offsetX + left) / 2, 700);
			// The 1.08 factor leaves a margin; e.g. a box 50 wide in an orthoWidth of 100 gives sx
			// = 100 / 54, about 1.85, and the smaller of sx and sy is kept so both axes fit.
			final float sx = SceneRenderer.orthoWidth / ((offsetX - left) * 1.08f);
			final float sy = SceneRenderer.orthoHeight / ((offsetY - right) * 1.08f);
			checkpointScale = sx < sy ? sx : sy;
		}
	}

	public static void resetMaxScale() {
		maxScale = 3;
	}
	
	public static BrickBase topBrick() {
		return brickHistory[brickCount > 0 ? brickCount - 1 : 0];
	}

	public static void update(final long delta, final float val, final BrickTower tower) {
		final BrickBase topBrick = brickHistory[brickCount > 0 ? brickCount - 1 : 0];
		if (CameraMode.TOWER_HEIGHT == mode) {
			// Example: val 50, orthoBottom -10 and followOffset 0 give r = 55 + 30 - 10 = 75; with
			// orthoHeight 150 the zoom is 2, under the default maxScale of 3.
			float r = val * 1.1f + 30
					+ SceneRenderer.orthoBottom - followOffset;
			if (r < 0) {
				r = 0;
			}
			// If r was clamped to 0 the float division yields infinity, which the maxScale cap
			// then brings down.
			float z = SceneRenderer.orthoHeight * speedScale / r;
			z = z > maxScale ? maxScale : z;
			updateZoomAndFollow(z, 600);
		} else if (CameraMode.TOWER_HEIGHT_X_FOLLOW == mode) {
			float r = val * 1.1f + 30
					+ SceneRenderer.orthoBottom - followOffset;
			if (r < 0) {
				r = 0;
			}
			float z = SceneRenderer.orthoHeight * speedScale / r;
			z = z > maxScale ? maxScale : z;
			updateZoomAndFollow(z, 600);
			if (topBrick != null) {
				setPanX(computeTargetX(topBrick, tower) / 2.2f, 700);
			}
		} else if (CameraMode.FOLLOW_ALL_XY == mode) {
			float minLeft = 100 * 1000;
			float maxRight = -100 * 100;
			final BrickBase[] bricks = tower.bricks;
			int count = tower.brickCount;
			float xSum = 0;
			int xCount = 0;
			// Every scan of tower.bricks in this class starts at index 1; all later bricks set the
			// bounds, but only scaled, non-shattering ones enter the average.
			for (int c = 1; c < count; c++) {
				final BrickBase bb = bricks[c];
				final float dMax = 0.5f * bb.width;
				final float left = bb.targetX - dMax;
				if (left < minLeft) {
					minLeft = left;
				}
				final float right = bb.targetX + dMax;
				if (right > maxRight) {
					maxRight = right;
				}
				if (bb.scaled && !bb.shattering) {
					xSum += bb.targetX;
					xCount++;
				}
			}
			final float offsetLeft = minLeft - 10;
			final float offsetRight = maxRight + 10;
			float xav = xCount > 0 ? (xSum / xCount) : 0;
			final float right = SceneRenderer.viewWidth * 0.5f;
			// Keeps the view inside the bounds plus a 10 unit margin; the right-hand clamp runs
			// second, so it wins when the bricks span less than the view width.
			if (xav < offsetLeft + right) {
				xav = offsetLeft + right;
			}
			if (xav > offsetRight - right) {
				xav = offsetRight - right;
			}
			// Y
			float maxTop = -100 * 100;
			final BrickBase[] ybricks = tower.bricks;
			int ycount = tower.brickCount;
			float ySum = 0;
			int yCount = 0;
			for (int c = 1; c < ycount; c++) {
				final BrickBase bb = ybricks[c];
				final float top = bb.height * 0.5f + bb.targetY;
				if (top > maxTop) {
					maxTop = top;
				}
				if (bb.scaled && !bb.shattering) {
					ySum += bb.targetY;
					yCount++;
				}
			}
			float yav = yCount > 0 ? (ySum / yCount) : 0;
			final float top = maxTop + 40;
			final float halfHeight = 0.5f * SceneRenderer.viewHeight;
			// The bottom limit is applied last, so it wins over the top limit when the tower is
			// shorter than the view.
			final float bottom = SceneRenderer.orthoBottom + halfHeight;
			if (yav > top - halfHeight) {
				yav = top - halfHeight;
			}
			if (yav < bottom) {
				yav = bottom;
			}
			final float duration = followDuration > 0 ? followDuration : 400;
			setPan(xav, yav, (int) duration);
		} else if (CameraMode.FOLLOW_BRICK_XY == mode) {
			if (topBrick != null) {
				setPan(computeTargetX(topBrick, tower), computeTargetY(topBrick, tower),
						(int) (followDuration > 0 ? followDuration : 400));
			}
		} else if (CameraMode.FOLLOW_FIRST_BRICK_XY == mode) {
			if (brickHistory[0] != null) {
				setPan(computeTargetX(brickHistory[0], tower), computeTargetY(brickHistory[0], tower),
						(int) (followDuration > 0 ? followDuration : 400));
			}
		} else if (CameraMode.FOLLOW_BRICK_X == mode) {
			if (topBrick != null) {
				setPanX(computeTargetX(topBrick, tower),
						(int) (followDuration > 0 ? followDuration : 400));
			}
		} else if (CameraMode.FOLLOW_BRICK_Y == mode) {
			if (topBrick != null) {
				setPanY(computeTargetY(topBrick, tower),
						(int) (followDuration > 0 ? followDuration : 400));
			}
		} else if (CameraMode.ALL_VISIBLE == mode) {
			float r = val * 1.05f + 25 + SceneRenderer.orthoBottom
					- followOffset;
			if (r < 0) {
				r = 0;
			}
			final float sy = SceneRenderer.orthoHeight / r;
			// Both bounds start at 0, so the fitted span always includes x = 0; each
			// non-shattering brick widens it by its full width on either side.
			float left = 0;
			float right = 0;
			final BrickBase[] bricks = tower.bricks;
			final int count = tower.brickCount;
			for (int i = 1; i < count; i++) {
				final BrickBase bb = bricks[i];
				if (!bb.shattering) {
					if (bb.targetX - bb.width < left) {
						left = bb.targetX - bb.width;
					}
					if (bb.targetX + bb.width > right) {
						right = bb.targetX + bb.width;
					}
				}
			}
			final float minX = (right + left) / 2;
			// With no brick past index 0 the span is 0 and sx is infinite, so sy decides.
			float sx = SceneRenderer.orthoWidth / (right - left);
			// fit in viewport
			float v = sx < sy ? sx : sy;
			v *= speedScale;
			v = v > maxScale ? maxScale : v;
			v = v < 0.5f ? 0.5f : v;
			updateZoomAndFollow(v, 500);
			setPanX(minX, 500);
		} else if (CameraMode.CHECKPOINT == mode) {
			float r = val * 1.1f + 30
					+ SceneRenderer.orthoBottom - followOffset;
			if (r < 0) {
				r = 0;
			}
			float sy = SceneRenderer.orthoHeight / r;
			// fit in viewport
			sy = sy < checkpointScale ? sy : checkpointScale;
			sy *= speedScale;
			sy = sy > maxScale ? maxScale : sy;
			sy = sy < 0.5f ? 0.5f : sy;
			updateZoomAndFollow(sy, 600);
		}
		// check speed boost
		if (speedBoosted) {
			// elapsed counts delta from the last applySpeed; once it exceeds 10000 the boost ends.
			elapsed += delta;
			if (elapsed > elapsedLimit) {
				endSpeedBoost();
			}
		}
	}

	/**
	 * Targets 40 units above the highest drawable brick, capped at the brick's own Y. The lower
	 * bound of orthoBottom plus half the view height is applied last, so the camera never pans below
	 * it. Like computeTargetX, it marks bricks just above the view as drawable.
	 */
	private static float computeTargetY(final BrickBase topBrick, final BrickTower tower) {
		final float topY = topBrick.targetY;
		float maxY = -100 * 100;

		final BrickBase[] bricks = tower.bricks;
		final int count = tower.brickCount;
		for (int i = 1; i < count; i++) {
			final BrickBase bb = bricks[i];
			final float halfHeightY = bb.height * 0.5f;
			final float ty = bb.targetY + halfHeightY;
			final float by = bb.targetY - halfHeightY;
			// mark bricks that come near the view edge as visible
			boolean verticallyVisible = bb.drawable;
			// A brick qualifies when its bottom lies less than 20 above viewMaxY; this method
			// never clears drawable once set.
			if (!verticallyVisible && by - 20 < SceneRenderer.viewMaxY
					&& by > SceneRenderer.viewMaxY) {
				verticallyVisible = true;
				bb.drawable = true;
			}
			if (verticallyVisible) {
				if (ty > maxY) {
					maxY = ty;
				}
			}
		}

		final float halfViewHeight = 0.5f * SceneRenderer.viewHeight;
		float min = SceneRenderer.orthoBottom + halfViewHeight;
		// Example: viewHeight 100 and a highest drawable top of 200 give v = 200 + 40 - 50 = 190;
		// with no drawable brick maxY stays -10000 and the lower bound takes over.
		float v = maxY + 40 - halfViewHeight;
		v = v > topY ? topY : v;
		return v < min ? min : v;
	}

	/**
	 * Spans the drawable bricks, first marking as drawable any whose right edge lies within 20
	 * left of viewMinX or whose left edge lies within 20 right of viewMaxX. The center is raised
	 * to the brick's targetX if lower, then capped last so the right view edge stays at maxX + 10.
	 */
	private static float computeTargetX(final BrickBase brick, final BrickTower tower) {
		float minX = 100 * 1000;
		float maxX = -100 * 100;

		final BrickBase[] bricks = tower.bricks;
		final int count = tower.brickCount;
		for (int i = 1; i < count; i++) {
			final BrickBase bb = bricks[i];
			final float dMax = bb.width * 0.5f;
			final float bx = bb.targetX - dMax;
			final float tx = bb.targetX + dMax;

			// mark bricks that come near the view edges as visible
			boolean horizontallyVisible = bb.drawable;
			if (!horizontallyVisible && (tx + 20 > SceneRenderer.viewMinX //
					&& tx < SceneRenderer.viewMinX || //
					bx - 20 < SceneRenderer.viewMaxX //
					&& bx > SceneRenderer.viewMaxX)) {
				horizontallyVisible = true;
				bb.drawable = true;
			}
			if (horizontallyVisible) {
				if (bx < minX) {
					minX = bx;
				}
				if (tx > maxX) {
					maxX = tx;
				}
			}
		}
		maxX += 10;
		final float brickX = brick.targetX;
		final float halfScreenX = 0.5f * SceneRenderer.viewWidth;
		// Example: span -30 to 70 and viewWidth 40 give v = -30 - 10 + 20 = -20, raised to a brick
		// at 5, well under the cap of 80 - 20 = 60.
		float v = minX - 10 + halfScreenX;
		v = v < brickX ? brickX : v;
		return v > maxX - halfScreenX ? maxX - halfScreenX : v;
	}

	@Override
	public final String toString() {
		final String category = super.toString();
		final String next = category.substring(0, 1);
		// Capitalises the first character of the inherited text and lowercases the rest.
		return next.toUpperCase() + category.substring(1).toLowerCase();
	}

	public static void reset(final boolean instantZoom) {
		// Puts the camera at a fixed start, then reapplies the last rule; instantZoom only changes
		// the FIXED branch, whose zoom call then gets 1 instead of 1000.
		setCamera(0, -78, (int) CameraDefaults.zoom, 1000);
		if (trigger != null) {
			applyCameraRule(trigger, !instantZoom);
		}
	}

	public static void applyCameraRule(final TowerController controller, final boolean animate) {
		trigger = controller;
		final CameraMode type = controller.getType();
		setMode(type);
		// Each case casts to its mode's controller class, so a controller whose getType disagrees
		// with its class throws ClassCastException; TOWER_HEIGHT_X_FOLLOW reaches default and
		// keeps the previous maxScale.
		switch (type) {
		case ALL_VISIBLE:
			final AllVisibleController ac = (AllVisibleController) controller;
			maxScale = ac.getValue();
			break;
		case CHECKPOINT:
			final CheckpointController cc = (CheckpointController) controller;
			maxScale = cc.getValue();
			break;
		case FIXED:
			final FixedController fc = (FixedController) controller;
			updateZoomAndFollow(fc.getValue(), !animate ? 1 : 1000);
			break;
		case FOLLOW_BRICK_X:
			final FollowBrickXController brickX = (FollowBrickXController) controller;
			updateZoomAndFollow(brickX.getValue(), 1000);
			followDuration = brickX.getFollowValue();
			break;
		case FOLLOW_BRICK_Y:
			final FollowBrickYController brickY = (FollowBrickYController) controller;
			updateZoomAndFollow(brickY.getValue(), 1000);
			followDuration = brickY.getFollowValue();
			break;
		case FOLLOW_BRICK_XY:
			final FollowBrickXyController followXY = (FollowBrickXyController) controller;
			updateZoomAndFollow(followXY.getValue(), 1000);
			followDuration = followXY.getFollowValue();
			break;
		case FOLLOW_FIRST_BRICK_XY:
			final FollowFirstBrickXyController firstBrickXy = (FollowFirstBrickXyController) controller;
			updateZoomAndFollow(firstBrickXy.getValue(), 1000);
			followDuration = firstBrickXy.getFollowValue();
			break;
		case FOLLOW_ALL_XY:
			final FollowAllXyController followAll = (FollowAllXyController) controller;
			updateZoomAndFollow(followAll.getValue(), 1000);
			followDuration = followAll.getFollowValue();
			break;
		case TOWER_HEIGHT:
			final TowerHeightController hc = (TowerHeightController) controller;
			maxScale = hc.getValue();
			break;
		default:
			break;
		}
	}

	public static void removeBrick(final BrickBase brick) {
		// Only follow-brick modes drop the brick from the history; in other modes it stays and
		// topBrick can still return it.
		if (CameraMode.FOLLOW_BRICK_XY == mode || CameraMode.FOLLOW_BRICK_X == mode
				|| CameraMode.FOLLOW_BRICK_Y == mode || CameraMode.FOLLOW_FIRST_BRICK_XY == mode) {
			final boolean found = ArrayUtils.removeElement(brickHistory, brickCount, brick);
			if (found) {
				brickCount--;
			}
		}
	}

	public static void zoomIn() {
		applySpeed(1.25f);
	}

	public static void zoomOut() {
		applySpeed(0.8f);
	}

	private static void applySpeed(final float scale) {
		// A repeat with the same scale during a boost only restarts the timer. maxScale is scaled
		// from the value saved before the boost, e.g. 3 becomes 3.75 on zoomIn and then 2.4 on a
		// later zoomOut.
		if (!speedBoosted || scale != speedScale) {
			if (mode == CameraMode.TOWER_HEIGHT || mode == CameraMode.ALL_VISIBLE || mode == CameraMode.CHECKPOINT) {
				speedScale = scale;
				if (!speedBoosted) {
					savedMaxScale = maxScale;
				}
				maxScale = savedMaxScale * speedScale;
			} else {
				if (!speedBoosted) {
					savedBaseSpeed = CameraDefaults.speed;
				}
				updateZoomAndFollow(savedBaseSpeed * scale, 1000);
			}
		}
		elapsed = 0;
		elapsedLimit = 10000;
		speedBoosted = true;
	}

	public static void endSpeedBoost() {
		speedBoosted = false;
		if (mode == CameraMode.TOWER_HEIGHT || mode == CameraMode.ALL_VISIBLE || mode == CameraMode.CHECKPOINT) {
			speedScale = 1;
			maxScale = savedMaxScale;
		} else {
			updateZoomAndFollow(savedBaseSpeed, 1000);
		}
	}

	public static void clearTrigger() {
		trigger = null;
	}
}
