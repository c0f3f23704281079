// Stand-in for the old AdMob SDK (an ad service): an empty banner view that never receives an ad,
// so its listener is never called.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
		listener = null;
	}

	public void b() {
	}
}
