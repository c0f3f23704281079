// Stand-in for the OpenFeint SDK (a game network service): the callback of a score fetch.
package com.openfeint.api.resource;

import java.util.List;

public abstract class GetScoresCB {
	public abstract void onSuccess(List<Score> scores);

	public void onFailure(String exceptionMessage) {
	}
}
