/*
 * Poison or other-type ball drawn as its body sprite plus a separate glow sprite, both batched
 * together from parallel frame and sprite arrays. Each constructor sets the colour, builds the
 * glow and chooses whether the glow turns with the body. startFade starts a colour pulse: tween to
 * bright green, hold, then tween back to the base colour. setFrame drives the pulse while exploded
 * is set, and OrbFadeListener clears it when the return tween on the green channel completes.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

public final class Orb extends BrickBase {
	
	private int fadeTimer;
	private int fadeDuration;
	
	/**
	 * Index 0 is the body sprite and index 1 the glow; glowFrames holds the matching frame for
	 * each.
	 */
	private final Quad[] glowSprites = new Quad[2];
	private final int[] glowFrames = new int[2];
	
	/**
	 * Glow offset from the brick position; only the Trail constructor sets it, to the quad's
	 * centre.
	 */
	private float offsetX = 0.0f;
	private float offsetY = 0.0f;
	
	public BallType type;

	private FloatTween redChannel;
	/**
	 * Left package-visible so OrbFadeListener can detach itself from this tween.
	 */
	FloatTween greenChannel;
	private FloatTween blueChannel;

	/**
	 * True only for the radius constructor, whose glow rotates with the body in moveTo.
	 */
	private final boolean fixedGlow;

	public Orb(float rawRadius) {
		super(rawRadius, true);
		setType(BallType.POISON);

		final float outerRadius = rawRadius * 1.4f;
		glowSprites[0] = this.sprite;
		glowSprites[1] = new TrailSegment(10000, 10000, outerRadius, outerRadius * 0.7f);
		glowSprites[1].setFlipY(true);

		this.layer = 317;
		glowFrames[0] = this.layer;
		glowFrames[1] = 107;
		
		fixedGlow = true;

		this.paused = false;
	}

	public Orb(float width, float height, BallType type) {
		super(width, height, false);
		setType(type);

		glowSprites[0] = this.sprite;
		glowSprites[1] = new TrailSegment(10000, 10000, 100, 100);
		fitSprite(glowSprites[1], width, height, 0.7f, 1.4f, 84);
		glowSprites[1].setFlipY(true);

		this.layer = 119;
		glowFrames[0] = this.layer;
		glowFrames[1] = 107;
		
		fixedGlow = false;
	}

	public Orb(Trail quad, BallType type) {
		super(quad, false);
		setType(type);

		// Glow width is 0.65 of the quad width, with height width / 1.4.
		final float outerRadius = quad.getWidth() * 0.65f;
		offsetX = quad.getCenterX();
		offsetY = quad.getCenterY();
		glowSprites[0] = this.sprite;
		glowSprites[1] = new TrailSegment(10000, 10000, outerRadius, outerRadius / 1.4f);
		glowSprites[1].setFlipY(true);

		this.layer = 119;
		glowFrames[0] = this.layer;
		glowFrames[1] = 107;
		
		fixedGlow = false;
	}
	
	@Override
	protected final void rebuildShape(float x, float y) {
		super.rebuildShape(x, y);
		// Index 0 is refreshed because the rebuild can replace this.sprite, and update draws from
		// this array.
		this.glowSprites[0] = this.sprite;
	}

	@Override
	public final void update() {
		SceneRenderer.batchSprites(glowFrames, glowSprites, 2, 2);
	}

	@Override
	public final void moveToKeepingAngle(float x, float y) {
		super.moveToKeepingAngle(x, y);
		glowSprites[1].setTransform(offsetX + x, offsetY + y, 0.0f);
	}
	
	@Override
	public final void moveTo(float x, float y, float angle) {
		super.moveTo(x, y, angle);
		if (!fixedGlow) {
			glowSprites[1].setTransform(offsetX + x, offsetY + y, 0.0f);
		} else {
			glowSprites[1].setTransform(offsetX + x, offsetY + y, angle);
		}
	}
	
	@Override
	protected final void init() {
		super.init();
		this.enabled = false;
		this.expiring = false;
		this.active = false;
		this.scaled = false;
		this.paused = true;
	
		state = BrickType.DEAD;
	}

	private void setType(BallType type) {
		this.type = type;
		
		// Poison is red at alpha 160; every other type is purple at alpha 150.
		if (BallType.POISON == this.type) {
			this.red = 255;
			this.green = 0;
			this.blue = 0;
			this.alpha = 160;
		} else {
			this.red = 191;
			this.green = 62;
			this.blue = 255;
			this.alpha = 150;
		}
		// The tweens are rebuilt at the base colour, so any pulse in progress is dropped.
		redChannel = new FloatTween(this.red);
		greenChannel = new FloatTween(this.green);
		blueChannel = new FloatTween(this.blue);
		this.setColor(this.red, this.green, this.blue, this.alpha);
	}

	@Override
	public final void setFrame(int f) {
		if (exploded) {
			// pulse
			redChannel.update(f);
			greenChannel.update(f);
			blueChannel.update(f);
			this.sprite.setColor((int) redChannel.value, (int) greenChannel.value, (int) blueChannel.value);
			this.fadeTimer += f;
			// Runs once: fadeDuration jumps to 10000000 below, so the return tween is not
			// restarted each frame.
			if (this.fadeTimer >= fadeDuration) {
				// animate back to regular color
				redChannel.animateTo(red, 500);
				greenChannel.animateTo(green, 500);
				blueChannel.animateTo(blue, 500);
				fadeDuration = 10000000;
				// Listens on green only, since all three channels share the same 500 duration.
				greenChannel.setListener(new OrbFadeListener(this));
			}
		}
	}

	public final void startFade() {
		this.fadeTimer = 0;
		// The green tint holds until fadeTimer reaches 2000, which counts from the start of the
		// 500-long tween in.
		this.fadeDuration = 2000;
		this.exploded = true;
		redChannel.animateTo(20.0f, 500);
		greenChannel.animateTo(255.0f, 500);
		blueChannel.animateTo(20.0f, 500);
		// Clears any earlier listener so the tween toward green cannot end the pulse early.
		greenChannel.setListener(null);
	}
	
	@Override
	public final void setDepth(int depth) {
		super.setDepth(depth);
		// The depth value also sets the glow's alpha.
		this.glowSprites[1].setAlpha(depth);
	}
}
