// Stand-in for the old AdMob SDK (an ad service): the ad listener.
package com.google.ads;

public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd();
}
