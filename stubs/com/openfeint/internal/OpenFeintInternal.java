// Stand-in for the OpenFeint SDK (a game network service): init does nothing and there is never
// a signed-in user, so getInstance() returns null.
package com.openfeint.internal;

import android.content.Context;

import com.openfeint.api.resource.User;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

public final class OpenFeintInternal {
	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
	}

	public static OpenFeintInternal getInstance() {
		return null;
	}

	public void a(boolean approved) {
	}

	public User getCurrentUser() {
		return null;
	}
}
