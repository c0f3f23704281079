package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.batchSprite;

import com.solrania.core.graphics.opengl2d.lighting.RadialLight;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.graphics.opengl2d.trail.TrailQuad;
import com.solrania.core.animation.FastMath;

/**
 * Create an orbiting ring (with a light source at it)
 */
public final class OrbitingRing extends RadialLight {
	// start of the next ring's angle sums: 90 or 270, which both centre its orbit on its point
	private static float phase = 90f;
	// angle sums
	private float angleA = phase, angleB = phase;
	// our visual rendering component (which orbits around our light)
	private final TrailQuad ringSprite;
	// Speed divisor; a ring moves at given angle/divisor
	private final float speedDivisor;
	// Life span
	private int lifeFrames, frameCount;
	
	/**
	 * Construct a new orbiting ring
	 */
	public OrbitingRing(float x, float y, float radius) {
		super(x, y, radius);
		// build our polygon interior/ring for our entity
		float size = radius/12f;
		// Outline corners scale with the radius; radius 120 gives size 10.
		Trail outline = new Trail(-size, size, size,
				size, -size*.75f, -size, size*.75f, -size);
		ringSprite = new TrailQuad(0f, 0f, outline);
		ringSprite.setAlpha(200);
		
		// ring movement parameters
		speedDivisor = FastMath.nextFloatInRange(7f, 13f);
		lifeFrames = 400;
		// the next ring starts half a turn on, on the other side of its orbit
		phase = 360f - phase;
	}
	
	/**
	 * Draw the light and then the ring sprite
	 */
	@Override
	public final void update() {
		super.update();
		batchSprite(317, ringSprite, 2);
	}
	
	/**
	 * Move our light source and ring sprite at the same time
	 */
	@Override
	public final void setFrame(int frame) {
		super.setFrame(frame);
		// calculate the next position path
		angleA += frame/speedDivisor;
		if (angleA > 360f)
			angleA -= 360f;
		// calculate the next motion path
		angleB += frame/speedDivisor/2f;
		if (angleB > 360f)
			angleB -= 360f;
		// move to the given point
		float x2 = FastMath.sinDeg(angleA);
		float y2 = FastMath.sinDeg(angleB);
		float x3 = x2*2f;
		// The angleB sine moves x and the doubled angleA sine moves y, so y swings twice as far.
		posX += y2;
		posY += x3;
		// rotate to our next angle
		float angle = FastMath.atan2Deg(y2, x3) - 90f;
		ringSprite.setTransform(posX, posY, angle);
		frameCount += frame;
		// restart the ring once its life span is exceeded
		if (frameCount > lifeFrames) {
			frameCount = 0;
			ringSprite.restart();
		}
	}
	
	@Override
	public final void setColor(int red, int green, int blue) {
		super.setColor(red, green, blue);
		// Keeps the ring sprite the same colour as the light.
		ringSprite.setColor(red, green, blue);
	}
	
	/**
	 * Starts the next ring at the first phase again
	 */
	public static void resetPhase() {
		phase = 90f;
	}
}
