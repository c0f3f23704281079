// Stand-in for the OpenFeint SDK (a game network service): the callback of a score submit.
package com.openfeint.api.resource;

public abstract class SubmitToCB {
	public abstract void onSuccess();

	public void onFailure(String exceptionMessage) {
	}
}
