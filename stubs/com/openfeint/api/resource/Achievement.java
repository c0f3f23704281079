// Stand-in for the OpenFeint SDK (a game network service): an achievement. Progress updates
// report failure at once, as there is no user.
package com.openfeint.api.resource;

public final class Achievement {
	public final String id;

	public Achievement(String id) {
		this.id = id;
	}

	public void updateProgression(float percent, UpdateProgressionCB cb) {
		cb.onFailure(NoUser.MESSAGE);
	}
}
