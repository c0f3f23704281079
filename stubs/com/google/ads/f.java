// Stand-in for the old AdMob SDK (an ad service): banner sizes (a the phone banner, c the large
// screen one), in dp.
package com.google.ads;

public final class f {
	public static final f a = new f(320, 50);
	public static final f c = new f(728, 90);

	public final int width, height;

	private f(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
