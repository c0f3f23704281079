/*
 * Slides a 3D position to a target over a fixed 500 ms, using the same step-and-clamp scheme as
 * FloatTween. setTarget sets per-axis steps, and each advance call adds step times elapsed time,
 * cutting the last frame short.
 */
package com.solrania.core.animation;

public final class Vector3Animator {

	public float posX = 0.0f;
	public float posY = 0.0f;
	public float posZ = 0.0f;

	private float stepX;
	private float stepY;
	private float stepZ;
	private int duration;
	private int elapsed;
	
	private Tweenable listener;

	
	public final void advance(long elapsedTimeMs) {
		if (duration == 0)
			return;

		elapsed += elapsedTimeMs;

		if (elapsed >= duration) {
			elapsedTimeMs += duration - elapsed;
			duration = 0;
		}

		posX += stepX * elapsedTimeMs;
		posY += stepY * elapsedTimeMs;
		posZ += stepZ * elapsedTimeMs;

		if (duration == 0 && listener != null) {
			// Tweenable declares no completion callback
		}
	}
	
	public final void setTarget(int x, int y, int z) {
		elapsed = 0;
		duration = 500;
		// Moving x from 0 to 100 gives a step of 0.2 per ms.
		stepX = (x - posX) / duration;
		stepY = (y - posY) / duration;
		stepZ = (z - posZ) / duration;
	}
}
