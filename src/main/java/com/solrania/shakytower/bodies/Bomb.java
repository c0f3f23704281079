/*
 * A bomb brick arms when released, and once its fuse passes 4900 it pushes nearby bricks away with
 * a force that falls off linearly with distance. The first detonation sprays five sparks and
 * darkens hit sprites near the blast centre. The fuse stays past the limit, so the next setFrame
 * detonates again, this time removing the bomb from the renderer and the tower. Nearby bombs are
 * armed in turn, and those close in have their fuse raised so the chain goes off quickly.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.board.Spark;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class Bomb extends BrickBase {

	private float impulseX;
	private float impulseY;

	private int fuse = 0;
	private boolean armed = false;
	private int detonations = 0;

	private final TrailSegment glow;

	private final BrickTower world;

    /** Radius of the bomb effect (explosion radius) */
    private final float blastRadius;
    private final float blastRadiusSq;

    /** Strength of the blast */
    private final float blastForce;

	public Bomb(final float width, final float height) {
		this(width, height, ((LevelScene) STActivity.game.getScene()).brickTower);
	}

	public Bomb(final float width, final float height, BrickTower world) {
		super(width, height, true);

		glow = new TrailSegment(width * 0.5f, height * 0.5f);
		glow.setFlipY(true);

		this.world = world;

		layer = 362;

		// Blast size follows the square root of the area: a 10 by 10 bomb gets radius 35 and force
		// 1000. The squared radius lets the loop reject far bricks without a square root.
		final float size = FastMath.sqrtFast(width * height);
		blastRadius = 3.5f * size;
		blastForce = size * 100.0f;

		blastRadiusSq = blastRadius * blastRadius;

		state = BrickType.BOMB;
	}

	@Override
	protected final void init() {
		super.init();
		scaled = false;
		enabled = false;
		active = false;
		movable = false;
	}

	@Override
	public final void update() {
		SceneRenderer.batchSprite(layer, sprite, 2);
		if (armed) {
			// The glow's layer drops as the fuse burns, by integer division: fuse 0 gives 21, fuse
			// 4000 gives 17.
			SceneRenderer.batchSprite(21 - fuse/1000, glow, 2);
		}
	}

	@Override
	public final void attachBody(final PhysicsBody body, final float x, final float y) {
		super.attachBody(body, x, y);
		glow.moveTo(x, y);
	}

	@Override
	public final void moveTo(final float x, final float y, final float angle) {
		super.moveTo(x, y, angle);
		glow.moveTo(sprite.centerX, sprite.centerY);
	}

	/**
	 * Arms the bomb once and restarts the fuse from 0; calls on an armed bomb change nothing.
	 */
	public final void releaseBody() {
		if (!armed) {
			fuse = 0;
			armed = true;
		}
	}

	@Override
	public final void setFrame(final int gameTime) {
		super.setFrame(gameTime);

		// The fuse counts time whether armed or not, which is why arming resets it.
		fuse += gameTime;

		if (!armed && fuse > 500) {
			final boolean destroyed = body.destroyed;
		}

		if (armed && fuse > 4900) {
			if (detonations > 0) {
				SceneRenderer.removeEntity(this);
				world.removeBrickRef(this);

				AchievementTracker.getInstance().checkGroupOne();
			}
			else {
				final int count = 5;
				float velX;
				float velY;
				for (int k = 0; k < count; ++k) {
					velX = FastMath.nextFloatInRange(-10.0f, 10.0f);
					velY = FastMath.nextFloatInRange(-8.0f, 8.0f);
					SceneRenderer.insertEntity(new Spark(targetX, targetY, width * 1.8f, height * 1.8f, velX, velY));
				}
			}

			SoundManager.playSoundDefault(12);

			BrickBase b;
			float dx;
			float dy;
			float distSq;
			float intensity;
			Quad sprite;
			for (int c = 0; c < world.brickCount; ++c) {
				b = world.bricks[c];
				// Skips itself and any brick that is neither active nor a bomb; other bombs get
				// through even though init clears their active flag.
				if (b == this || !(b.active || BrickType.BOMB == b.state)) {
					continue;
				}

				dx = b.targetX - targetX;
				dy = b.targetY - targetY;
				distSq = dx * dx + dy * dy;
				// Bricks within 5 units horizontally are pushed straight along y; distSq was taken
				// before this, so the falloff still uses the true distance.
				if (FastMath.abs(dx) < 5.0f) {
					dx = 0.0f;
				}

				if (distSq < blastRadiusSq) {
					final float dist = (float) Math.sqrt(distSq);

					// Linear falloff: with radius 35 and force 1000, a brick 7 units to the right
					// has intensity 0.8 and gets impulseX 7 * 0.8 * 1000 = 5600.
					intensity = 1.0f - dist / blastRadius;
					impulseX = dx * intensity * blastForce;
					impulseY = dy * intensity * blastForce;

					sprite = b.sprite;
					b.body.applyImpulseAtCenter(impulseX, impulseY);
					if (detonations == 0) {
						sprite.scaleVertex1Color(blastFalloff(sprite.vertices[0], sprite.vertices[1]));
						sprite.scaleVertex2Color(blastFalloff(sprite.vertices[2], sprite.vertices[3]));
						sprite.scaleVertex3Color(blastFalloff(sprite.vertices[4], sprite.vertices[5]));
						sprite.scaleVertex4Color(blastFalloff(sprite.vertices[6], sprite.vertices[7]));
					}

					final BrickType brickType = b.state;
					if (BrickType.BOMB == brickType) {
						final Bomb bomb = (Bomb) b;
						bomb.releaseBody();

						// Within half the radius a bomb's fuse jumps to 4800, leaving about 100
						// before it passes 4900; bombs farther out only arm and start from 0.
						if (dist < blastRadius / 2.0f && bomb.fuse < 4800) {
							bomb.fuse = 4800;
						}
					}

					if (dist < blastRadius / 2.0f) {
						if (BrickType.BLOWABLE == brickType) {
							((Inflatable) b).releaseBody();
						}
					}
				}
			}
			LevelScene.vibrate();
			CameraController.setDefaultFocusPosition(300, 3f);
			detonations++;
		}
	}

	/**
	 * Colour factor for one vertex, from its squared distance to the centre: 0.1 at the centre,
	 * reaching the cap of 1 at about half the radius. With radius 35, a vertex 7 away gets 49 /
	 * 1225 * 3.5 + 0.1 = 0.24.
	 */
	private float blastFalloff(final float xPos, final float yPos) {
		final float xD = targetX - xPos;
		final float yD = targetY - yPos;

		float intensity = (float) ((float) ((xD * xD + yD * yD) / blastRadiusSq * 3.5) + 0.1);
		intensity = intensity > 1.0f ? 1.0f : intensity;
		return intensity;
	}
}
