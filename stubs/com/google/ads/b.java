// Stand-in for the old AdMob SDK (an ad service): the ad listener (a received, b failed).
package com.google.ads;

public interface b {
	void a();

	void b();
}
