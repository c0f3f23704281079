// Stand-in for the OpenFeint SDK (a game network service): a leaderboard. Fetching scores or
// friends' scores reports failure at once, as there is no user.
package com.openfeint.api.a;

public final class r {
	public final String id;

	public r(String id) {
		this.id = id;
	}

	public void a(z cb) {
		cb.onFailure(NoUser.MESSAGE);
	}

	public void b(z cb) {
		cb.onFailure(NoUser.MESSAGE);
	}
}
