// Stand-in for the Facebook SDK's dialog listener, under the name the game uses.
package com.net.async;

import android.os.Bundle;

/**
 * STAND-IN for the Facebook SDK's dialog listener, under the name the game uses: onCancel(),
 * onComplete(Bundle), onFacebookError(ApiException) and onError(DialogError).
 */
public interface DialogListener {

	void onCancel();

	void onComplete(Bundle values);

	void onFacebookError(ApiException e);

	void onError(DialogError e);
}
