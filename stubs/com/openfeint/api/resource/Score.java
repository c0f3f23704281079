// Stand-in for the OpenFeint SDK (a game network service): a score (a the player, b the value,
// e the display text). Submitting reports failure at once, as there is no user.
package com.openfeint.api.resource;

public final class Score {
	public User a;
	public long b;
	public String e;

	public Score(long score, String displayText) {
		b = score;
		e = displayText;
	}

	public void a(Leaderboard leaderboard, ar cb) {
		cb.onFailure(NoUser.MESSAGE);
	}
}
