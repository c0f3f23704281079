/*
 * Precomputed lookup tables trade accuracy for speed: sine and cosine in tenth-degree steps,
 * arcsine in thousandths, and square roots in tenths up to 10000. A further 25000 random floats
 * are filled once in the static block. Every random method reads randomTable through the one
 * shared static randomIndex and wraps it to zero at the end. The sequence therefore repeats after
 * 25000 draws counted across all callers.
 */
package com.solrania.core.animation;

import java.util.Random;

public final class FastMath {
	private static final Random random = new Random();

	public static final float sinTable[] = new float[3601]; // 0 - 360 angle, 0.1 step

	public static final float cosTable[] = new float[3601]; // 0 - 360 angle, 0.1 step

	public static final float asinTable[] = new float[1001]; // 0 - 1 value
																// input

	public static final float sqrtTable[] = new float[100001]; // 0 - 10000

	public static int randomIndex = 0;

	public static final float randomTable[] = new float[25000]; // 0 - 1

	static {
		for (int i = 0; i <= 3600; ++i) {
			float angle = (float) Math.toRadians(0.1f * i);
			sinTable[i] = (float) Math.sin(angle);
			cosTable[i] = (float) Math.cos(angle);
		}

		for (int i = 0; i <= 1000; ++i) {
			float arc = 0.001f * i;
			asinTable[i] = (float) Math.toDegrees(Math.asin(arc));
		}

		for (int i = 0; i <= 100000; ++i)
			sqrtTable[i] = (float) Math.sqrt(0.1f * i);

		for (int i = 0; i < randomTable.length; ++i)
			randomTable[i] = random.nextFloat();
	}

	public static final boolean nextBoolean() {
		if (randomIndex >= randomTable.length)
			randomIndex = 0;
		return (int) (randomTable[randomIndex++] * 2) == 0;
	}

	public static final int nextInt(int upperLimit) {
		if (randomIndex >= randomTable.length)
			randomIndex = 0;
		return (int) (randomTable[randomIndex++] * upperLimit);
	}

	public static final int nextIntInRange(int lowerLimit, int upperLimit) {
		if (randomIndex >= randomTable.length)
			randomIndex = 0;
		// Both limits are inclusive: for (1, 6) a [0, 1) float is scaled by 6 and shifted by 1,
		// giving 1 to 6.
		return (int) (randomTable[randomIndex++] * (upperLimit - lowerLimit + 1) + lowerLimit);
	}

	public static final float nextFloat() {
		if (randomIndex >= randomTable.length)
			randomIndex = 0;
		return randomTable[randomIndex++];
	}

	public static final float nextFloatInRange(float lowerLimit,
			float upperLimit) {
		if (randomIndex >= randomTable.length)
			randomIndex = 0;
		return randomTable[randomIndex++] * (upperLimit - lowerLimit)
				+ lowerLimit;
	}

	public static final float sinDeg(float angle) {
		while (angle >= 360.0f)
			angle -= 360.0f;

		while (angle < 0.0f)
			angle += 360.0f;

		// The angle is wrapped into [0, 360) and then truncated to tenths, so 370.55 becomes 10.55
		// and reads entry 105.
		return sinTable[(int) (angle * 10.0f)];
	}

	public static final float cosDeg(float angle) {
		while (angle >= 360.0f)
			angle -= 360.0f;

		while (angle < 0.0f)
			angle += 360.0f;

		return cosTable[(int) (angle * 10.0f)];
	}

	public static final void sinCos(int angle, float[] out) {
		while (angle >= 360)
			angle -= 360;

		while (angle < 0)
			angle += 360;

		// Only whole degrees are accepted, so the index is the angle times ten; -90 wraps to 270
		// and reads entry 2700. The out array needs at least two slots.
		final int fixedAngle = angle * 10;
		out[0] = sinTable[fixedAngle];
		out[1] = cosTable[fixedAngle];
	}

	public static final float sqrtFast(float value) {
		// The table serves only inputs strictly between 0 and 10000; zero, negatives and larger
		// values go to Math.sqrt.
		if (value < 10000.0f && value > 0.0f)
			return sqrtTable[(int) (value * 10.0f)];
		return (float) Math.sqrt(value);
	}

	public static final float hypotFast(float side1, float side2) {
		float hypot = side1 * side1 + side2 * side2;

		if (hypot < 10000.0f && hypot > 0.0f)
			return sqrtTable[(int) (hypot * 10.0f)];

		return (float) Math.sqrt(hypot);
	}

	public static final float asinDeg(float value) {
		// Inputs up to 1.0001 index the table directly (0.5 reads entry 500, which holds 30°);
		// larger inputs take 90 minus the entry at 1000/value.
		return value <= 1.0001f ? asinTable[(int) (value * 1000)] : 90.0f
				- asinTable[(int) (1000.0f / value)];
	}

	public static final float abs(float value) {
		return value > 0.0f ? value : -value;
	}

	
	/**
	 * Takes x first, unlike Math.atan2. The arcsine of |y|/r gives the reference angle, and the
	 * quadrant checks map it onto the full circle: for (-1, 1), r is √2, the arcsine is 45 and
	 * quadrant 2 returns 135.
	 */
	public static float atan2Deg(float x, float y){
	   // calculate the distance r from the origin
	   float r = (float)Math.hypot(x,y);

	   // calculate the arcsin of y/r (in radians)
	   float arcsin = (float)Math.asin( Math.abs(y)/r );
	   
	   float angle = (float)Math.toDegrees(arcsin);

	   // check quadrant 1
	   if( x >= 0 && y >= 0 )
	       return angle;
	   
	   // check quadrant 2
	   if( x < 0 && y >= 0 )
	       return 180f - angle;

	   // check quadrant 3
	   if( x < 0 && y < 0 )
	       return 180f + angle;

	   // must be quadrant 4
	   return 360f - angle;
	}
	
}
