/*
 * Fidget ball that moves by itself: it sits still until a random push fires, then kicks in a
 * random diagonal direction. Its layer records its mode: 286 idle, 285 falling, 284 just kicked,
 * 287 shattered or corrupted. setFrame changes the mode and stops all updates once the layer is
 * 287. The sprite's visibility is chosen at random when the ball is made.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

public final class WanderingBall extends BrickBase {

	private int pauseTimer = 0;
	/**
	 * Delay before the first kick; later kicks reroll it.
	 */
	private int nextKickDelay = 500;
	/**
	 * Time spent falling since the last sound cue.
	 */
	private int idleTimer;
	/**
	 * Time since the layer left 286; past 1000 it returns to idle.
	 */
	private int moveTimer = 0;

	public WanderingBall(float x, float y) {
		super(x, y, true);
		this.sprite.setVisible(FastMath.nextBoolean());
	}

	public WanderingBall(Trail quad) {
		super(quad, true);
		this.sprite.setVisible(FastMath.nextBoolean());
	}
	
	@Override
	protected final void init() {
		super.init();
		this.layer = 286;
		this.state = BrickType.FIDGET;
	}

	@Override
	public final void setFrame(int f) {
		super.setFrame(f);

		// Layer 287, set by shatter and corrupt, stops all further movement logic.
		if ((!shattering) && (287 != layer)) {
			// While deltaY exceeds 1 the ball counts as falling: no kicks, and a game sound is
			// picked each time more than 200 falling time has built up.
			if (this.deltaY > 1.0f) {
				layer = 285;
				moveTimer = 0;
				idleTimer += f;
				if (idleTimer > 200) {
					SoundCueController.pickGameSound();
					idleTimer = 0;
				}
			} else if (this.body != null) {
				pauseTimer += f;
				idleTimer = 0;

				// push the ball in a random direction from time to time
				if (pauseTimer > nextKickDelay) {
					// Subtracting keeps the overflow, so a long frame does not delay the next
					// kick.
					pauseTimer -= nextKickDelay;
					// Next delay is 2500 plus FastMath.nextInt(1500).
					nextKickDelay = 2500 + FastMath.nextInt(1500);

					// Each axis gets a size between 175 and 350 with its own random sign.
					float  impulseX = FastMath.nextFloatInRange(175.0f, 350.0f);
					float  impulseY = FastMath.nextFloatInRange(175.0f, 350.0f);
					impulseX = FastMath.nextBoolean() ? -impulseX : impulseX;
					impulseY = FastMath.nextBoolean() ? -impulseY : impulseY;

					this.body.applyImpulse(impulseX, impulseY);

					layer = 284;
					moveTimer = 0;
				}
			}

			// After a fall or a kick the layer returns to 286 once moveTimer passes 1000.
			if (286 != layer) {
				moveTimer += f;
				if (moveTimer > 1000) {
					layer = 286;
				}
			}
		}
	}
	
	@Override
	public final void shatter() {
		super.shatter();
		layer = 287;
	}

	@Override
	public final void corrupt() {
		super.corrupt();
		layer = 287;
	}
}
