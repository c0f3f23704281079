// Stand-in for the OpenFeint SDK (a game network service): the achievement progress callback.
package com.openfeint.api.resource;

public abstract class UpdateProgressionCB {
	public abstract void onSuccess();

	public void onFailure(String exceptionMessage) {
	}
}
