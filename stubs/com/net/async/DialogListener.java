// Stand-in for the Facebook SDK's dialog listener, under the name the game uses.
package com.net.async;

import android.os.Bundle;

/**
 * STAND-IN for the Facebook SDK's dialog listener, under the name the game uses: a() cancel,
 * a(Bundle) complete, a(ApiException) Facebook error, a(DialogError) dialog error.
 */
public interface DialogListener {

	void a();

	void a(Bundle values);

	void a(ApiException e);

	void a(DialogError e);
}
