// Stand-in for the Belmetix offers SDK (an ad service): there is never an offer (f false), and the
// registration (g) and multi-offer (h) screens do not open.
package com.belmetix.mobile.webview.sdk;

public final class e {
	public boolean f() {
		return false;
	}

	public void g() {
	}

	public void h() {
	}
}
