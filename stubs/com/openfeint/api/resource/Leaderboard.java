// Stand-in for the OpenFeint SDK (a game network service): a leaderboard. No score was ever
// submitted here (submitting reports failure, as there is no user), so fetching scores or
// friends' scores answers at once with an empty list.
package com.openfeint.api.resource;

import java.util.ArrayList;

public final class Leaderboard {
	public final String id;

	public Leaderboard(String id) {
		this.id = id;
	}

	public void getScores(GetScoresCB cb) {
		cb.onSuccess(new ArrayList<Score>());
	}

	public void b(GetScoresCB cb) {
		cb.onSuccess(new ArrayList<Score>());
	}
}
