package com.solrania.shakytower.scenario.utils;

/**
 * One particle transform of the intro's fall animation, as read from the intro data.
 */
public final class IntroSlice {
	public final float x;
	public final float y;
	public final float angle;

	public IntroSlice(final float x, final float y, final float angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
	}
}
