/*
 * Numbered checkpoint marker drawn as three sprites: the body sprite, an outer glow shown only
 * while active, and an inner sprite showing the number. Its x and y constructor arguments are used
 * as its size, and each sprite is scaled from them. It starts dimmed at alpha 80; activate raises
 * everything to full alpha and turns on a pulsing outer glow. The pulse runs in setFrame. Once
 * startFlashing has been called, setFrame also fades all three sprites to zero, and
 * CheckpointFlashListener then removes the brick from the scene.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;

public class Checkpoint extends BrickBase {
	
	protected final TrailSegment outerGlow;
	protected final TrailSegment innerGlow;

	/**
	 * True between activate and deactivate; gates both drawing and pulsing of the outer glow.
	 */
	protected boolean active2 = false;
	/**
	 * Frame used to draw the outer glow; nothing in this class assigns it.
	 */
	protected int glowColor;
	private int glowAngle = 0;
	private int glowStep = 0;
	/**
	 * Shared alpha for all three sprites while flashing, starting opaque.
	 */
	private final FloatTween glowAlpha = new FloatTween(255.0f);
	private boolean flashing = false;

	protected final int number;

	public Checkpoint(int number, float x, float y) {
		super(x, y, false);
		// Only 1 to 9 are accepted, so the digit frame number + 16 stays within 17 to 25.
		if ((number <= 0) || (number > 9)) {
			throw new RuntimeException("Only checkpoint with numbers from 1 to 9 are supported!");
		}

		this.number = number;

		// Size set from the constructor's x and y, so a 10 by 10 checkpoint draws a 14 by 14 body
		// sprite.
		this.sprite.setSize(x * 1.4f, y * 1.4f);
		this.sprite.setAlpha(225);

		this.outerGlow = new TrailSegment(x * 0.9f, y * 0.9f);
		this.outerGlow.setFlipped(true);

		this.innerGlow = new TrailSegment(x * 0.35f, y * 0.5f);
		this.innerGlow.setFlipped(true);

		// Runs after both glows exist, because deactivate sets their alpha.
		this.deactivate();
	}
	
	@Override
	protected final void init() {
		super.init();
		
		this.active = false;
		this.scaled = false;
		this.enabled = false;
		this.expiring = false;
	}
	
	@Override
	public void moveToKeepingAngle(float x, float y) {
		super.moveToKeepingAngle(x, y);
		this.outerGlow.moveTo(x, y);
		this.innerGlow.moveTo(x, y);
	}
	
	@Override
	public void moveTo(float x, float y, float angle) {
		super.moveTo(x, y, angle);
		this.outerGlow.setTransform(x, y, angle);
		// Only the outer glow takes the angle; the inner sprite is moved without rotating.
		this.innerGlow.moveTo(x, y);
	}

	@Override
	public void update() {
		SceneRenderer.batchSprite(this.layer, this.sprite, 2);
		if (active2) {
			SceneRenderer.batchSprite(glowColor, this.outerGlow, 2);
		}
		// digit frame for the checkpoint number
		SceneRenderer.batchSprite(this.number + 16, this.innerGlow, 2);
	}

	public final void activate() {
		active2 = true;
		this.sprite.setAlpha(255);
		this.outerGlow.setAlpha(255);
		this.innerGlow.setAlpha(255);
	}

	public final void deactivate() {
		active2 = false;
		this.sprite.setAlpha(80);
		this.outerGlow.setAlpha(80);
		this.innerGlow.setAlpha(80);
	}

	@Override
	public final void setFrame(int f) {
		super.setFrame(f);

		// pulse outer glow
		if (active2) {
			// glow angle
			glowAngle += f / 5;
			// Only one lap is taken off, which keeps the angle in range for any step of up to
			// 1800.
			if (glowAngle > 360) {
				glowAngle -= 360;
			}
			final float pulse = FastMath.sinDeg(glowAngle);
			// tweak outer glow size
			final float glowScale = 1.05f + (pulse / 10);
			// update outer glow every 3 frames
			glowStep++;
			// Counter cycles 0, 1, 2, so the glow is resized on one call in three.
			if (glowStep > 2) {
				glowStep = 0;
			}
			if (glowStep == 0) {
				outerGlow.setSize(this.width * glowScale, this.height * glowScale);
			}
			// alpha
			outerGlow.setAlpha((int) (175 + (pulse * 55)));

			// flash
			if (flashing) {
				glowAlpha.update(f);
				this.sprite.setAlpha((int) glowAlpha.value);
				this.outerGlow.setAlpha((int) glowAlpha.value);
				this.innerGlow.setAlpha((int) glowAlpha.value);
			}
		}
	}

	public final int getNumber() {
		return this.number;
	}
	
	public final void startFlashing() {
		flashing = true;
		// Fades from the current alpha to zero over 1000; the listener removes this brick when the
		// fade completes.
		glowAlpha.animateTo(0.0f, 1000);
		glowAlpha.setListener(new CheckpointFlashListener(this, this));
	}
}
