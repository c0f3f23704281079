/*
 * Keeps an ordered array of up to 125 bricks, each tied to a body in a physics world, and advances
 * that world once per frame. resetState must run first because it creates the world. step then
 * rebuilds the acceleration when marked dirty, steps the world, copies body poses back onto the
 * bricks and recounts the scaled ones. The add and remove methods keep bricks and bodies in step,
 * and getTowerHeight reuses one computed height until the next step.
 */
package com.solrania.shakytower;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.bricks.BrickBase;

public final class BrickTower {
	private long elapsedTime = 0; // time since the last brick was added
	public int brickCount = 0;
	/**
	 * Slots [0, brickCount) are always filled and kept in insertion order; removal shifts later
	 * bricks down, and slots from brickCount on are null.
	 */
	public final BrickBase[] bricks = new BrickBase[125];
	private final float initialY;
	private float baseY = -15;
	private float cachedTowerHeight;
	private float heightOffset;
	private boolean dirty;
	private float gravityX = 0;
	private float gravityY = baseY;
	public float accelX;
	public float accelY = baseY;
	public int phase;
	private int waitTimer = 0;
	private int waitLimit = 0;
	private final float[] gravityVector;
	public int settledCount; // number of bricks on board
	public PhysicsWorld physicsWorld;
	private boolean heightDirty = true;

	public BrickTower() {
		gravityVector = new float[2];
		initialY = 0;
	}

	public final void setPhase(final int waterMark) {
		if (waterMark != phase) {
			phase = waterMark;
			dirty = true;
		}
	}

	public final void resetState(final float baseBrickHeight) {
		// Example: a base brick height of 2 gives an offset of 4.1 - 2 - 10 = -7.9, which
		// getTowerHeight adds to the highest brick top.
		heightOffset = 4.1f - baseBrickHeight - 10;
		phase = 0;
		dirty = false;
		// The constructor leaves the world null, and step, addBrick and the remove methods all use
		// it, so this has to run before them.
		physicsWorld = new PhysicsWorld(gravityX, gravityY);
	}

	public final void step(final long dt) {
		// Invalidates the cached height so the next getTowerHeight call rescans the bricks after
		// this step's moves.
		heightDirty = true;
		// recompute gravity for the current phase
		if (dirty) {
			FastMath.sinCos(phase, gravityVector);
			final float sin = gravityVector[0];
			final float cos = gravityVector[1];
			// Both gravity components are mixed with the sine and cosine read back from
			// gravityVector; with sine 0 and cosine 1 the result equals gravityX and gravityY.
			accelX = gravityX * cos + gravityY * sin;
			accelY = gravityX * sin + gravityY * cos;
			dirty = false;
		}
		// physics engine update, more iterations for taller scenes
		int velocityIterations = 5;
		int positionIterations = 1;
		// More layers get more solver iterations: above 40, 9 velocity and 4 position; above 29, 8
		// and 3; above 25, 7 and 2; above 20, 6 and 1; otherwise 5 and 1.
		if (SceneRenderer.layerCount > 40) {
			velocityIterations += 4;
			positionIterations += 3;
		} else if (SceneRenderer.layerCount > 29) {
			velocityIterations += 3;
			positionIterations += 2;
		} else if (SceneRenderer.layerCount > 25) {
			velocityIterations += 2;
			positionIterations ++;
		} else if (SceneRenderer.layerCount > 20) {
			velocityIterations ++;
		}
		physicsWorld.step(accelX, accelY, dt * 0.004255319f, velocityIterations,
				positionIterations);
		// check on physics results
		final BrickBase[] bricks = this.bricks;
		for (int i = 0, count = brickCount; i < count; i++) {
			final BrickBase bb = bricks[i];
			// Bricks that are static and dirty keep their own pose instead of the body's.
			if (bb.dynamic || !bb.dirty) {
				final PhysicsBody body = bb.body;
				bb.moveTo(body.posX, body.posY, body.angle);
			}
		}
		elapsedTime += dt;
		if (waitLimit > 0) {
			waitTimer += dt;
			if (waitTimer > waitLimit) {
				waitLimit = 0;
				dirty = true;
				gravityX = 0;
				this.gravityY = baseY;
			}
		}
		// count on board bricks
		int count = 0;
		for (int i = 0, c = brickCount; i < c; i++) {
			if (bricks[i].scaled) {
				count++;
			}
		}
		settledCount = count;
	}

	public final boolean addBrick(final BrickBase brick, final float x, final float y) {
		boolean added = false;
		if (brick != null && brick.body == null) {
			// Returns false and changes nothing when all 125 slots are used, or when the brick is
			// null or already has a body.
			if (brickCount <= bricks.length - 1) {
				// convert angle to radians
				final float angle = (float) Math.toRadians(brick.wobble);
				brick.attachBody(physicsWorld.createBody(x, y, angle, brick.hidden), x, y);
				bricks[brickCount++] = brick;
				elapsedTime = 0;
				brick.onTouch(x, y, this);
				added = true;
			}
		}
		return added;
	}

	public final boolean placeBrick(final BrickBase brick, final float x, final float y) {
		boolean found = false;
		// Matches by identity; a brick already in the tower is moved and keeps its angle and body,
		// otherwise it is added as by addBrick.
		for (int i = 0; i < brickCount; i++) {
			if (bricks[i] == brick) {
				found = true;
				brick.moveToKeepingAngle(x, y);
				return true;
			}
		}
		if (!found) {
			found = addBrick(brick, x, y);
		}
		return found;
	}

	public final void clearBricks() {
		for (int i = 0; i < brickCount; i++) {
			physicsWorld.destroyBody(bricks[i].body);
			bricks[i] = null;
		}
		brickCount = 0;
	}

	public final boolean removeBrickRef(final BrickBase brick) {
		boolean found = false;
		for (int i = 0; i < brickCount; i++) {
			if (bricks[i] == brick) {
				found = removeBrickAt(i);
				break;
			}
		}
		return found;
	}

	/**
	 * Destroys the body before shifting later bricks down one slot, so order is kept; an index
	 * outside [0, brickCount) returns false and changes nothing.
	 */
	public final boolean removeBrickAt(final int index) {
		boolean found = false;
		if (index >= 0 && index < brickCount) {
			physicsWorld.destroyBody(bricks[index].body);
			for (int i = index + 1; i < brickCount; i++) {
				bricks[i - 1] = bricks[i];
			}
			bricks[brickCount - 1] = null;
			brickCount--;
			found = true;
		}
		return found;
	}

	public final float getTowerHeight() {
		if (heightDirty) {
			// only settled, hit and non-shattering bricks count
			final BrickBase[] bricks = this.bricks;
			// Starts at -10000, so with no scaled, hit, non-shattering brick the result is -10000
			// plus heightOffset, clamped at 0 below.
			float max = -100 * 100;
			for (int i = brickCount - 1; i >= 0; i--) {
				final BrickBase bb = bricks[i];
				if (bb.scaled && bb.hit && !bb.shattering) {
					final float top = bb.sprite.maxY;
					if (top > max) {
						max = top;
					}
				}
			}
			cachedTowerHeight = max + heightOffset;
			if (cachedTowerHeight < 0) {
				cachedTowerHeight = 0;
			}
			heightDirty = false;
		}
		return cachedTowerHeight;
	}

	public final void resetHeight() {
		// Only the stored gravity changes; accelX and accelY keep their values until a step runs
		// with dirty set.
		gravityX = 0;
		gravityY = baseY;
	}

	public final void calmDown() {
		NDKBox2dController.calmDownBodies();
	}

	public final void setBaseHeight(final float height) {
		baseY = height;
		gravityY = baseY;
		accelY = baseY;
	}

	public final boolean hasSettledBrick() {
		boolean settled = false;
		for (int i = 0; i < brickCount; i++) {
			final BrickBase bb = bricks[i];
			if (bb.scaled) {
				settled = true;
				break;
			}
		}
		return settled;
	}
}
