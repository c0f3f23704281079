/*
 * A balloon brick floats by pushing its body against the tower's acceleration each frame. On first
 * touch it gets an anchor brick, placed just below it and joined with a fixed joint. The balloon
 * and its anchor restore each other, and a WindFan can change the vertical push for one frame
 * through impulseScale.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

public final class Balloon extends BrickBase {

	private BrickTower world;

	private final float radius;
	private final float scale;

	/**
	 * Multiplies only the vertical impulse; setFrame uses it once and resets it to 1, so a value
	 * set by another brick lasts until this balloon's next setFrame.
	 */
	public float impulseScale = 1.0f;

	private BalloonAnchor tether;

	public Balloon(final float radius) {
		super(radius, true);

		this.radius = radius;

		layer = 114;

		// Impulse scale from the brick's area: a 30 by 30 brick gives 900 / 150 = 6.
		scale = width * height / 150f;

		final Quad oldSprite = sprite;
		sprite = new TrailSegment(10000, 10000, 2.1f * radius, 3.25f * radius);
		sprite.copyColorsFrom(oldSprite);
		sprite.setFlipY(true);

		state = BrickType.BALLOON;
	}

	@Override
	protected final void init() {
		super.init();

		friction = 0.01f;
		density = 0f;
		restitution = 0.15f;
		collidable = false;
		enabled = false;

		red = 255;
		green = 255;
		blue = 255;
		alpha = 210;
	}

	@Override
	public final void moveTo(final float x, final float y, final float ang) {
		super.moveTo(x, y, ang);
		if (tether != null && tether.dirty) {
			// Places the sprite halfway between the anchor's target and the balloon: anchor at (0,
			// 0) and balloon at (10, 20) gives (5, 10).
			final float ropeX = (tether.targetX + x)/ 2f;
			final float ropeY = (tether.targetY + y)/ 2f;
			sprite.setTransform(ropeX, ropeY, ang);
		}
	}

	@Override
	public final void setFrame(final int gameTime) {
		super.setFrame(gameTime);
		if (body != null && world != null && impulseScale != 0) {
			// The impulse opposes the tower's acceleration and grows with frame time: accelX 1,
			// gameTime 16 and scale 6 give 1 * 16 * 6 / -15 = -6.4.
			final float velX = world.accelX * gameTime * scale / -15.0f;
			final float velY = world.accelY * gameTime * scale / -15.0f * impulseScale;
			body.applyImpulseAtCenter(velX, velY);
		}

		impulseScale = 1;
	}

	@Override
	public final void onTouch(final float x, final float y, final BrickTower world) {
		super.onTouch(x, y, world);
		// Only the first touch builds the anchor; later touches keep the existing one.
		if (tether != null) {
			return;
		}

		tether = new BalloonAnchor(this, radius * 2, radius * 2, this);
        world.addBrick(tether, x, y - radius);
        PhysicsWorld.createFixedJoint(tether.body, body);
        SceneRenderer.insertEntity(tether);
		this.world = world;

		if (hit) {
			tether.restore();
		}
	}

	@Override
	public final void update() {
		SceneRenderer.batchSprite(365, sprite, 2);
	}

	@Override
	public final void restore() {
		super.restore();
		if (tether != null && !tether.hit) {
			tether.restore();
		}
	}
}
