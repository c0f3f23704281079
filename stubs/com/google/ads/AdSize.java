// Stand-in for the old AdMob SDK (an ad service): banner sizes (BANNER the phone banner,
// IAB_LEADERBOARD the large screen one), in dp.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);

	public final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
