// Stand-in for the Tapjoy SDK (an ad and offer service): the callback of a display ad request.
package com.tapjoy;

import android.view.View;

public interface bs {
	void a(View ad);

	void a(String error);
}
