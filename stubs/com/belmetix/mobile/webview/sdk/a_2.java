// Stand-in for the Belmetix offers SDK (an ad service): hands out the offers object.
package com.belmetix.mobile.webview.sdk;

import android.app.Application;

public final class a_2 {
	public static e b(Application application) {
		return new e();
	}
}
