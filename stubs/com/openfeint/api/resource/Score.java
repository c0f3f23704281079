// Stand-in for the OpenFeint SDK (a game network service): a score (the player, its value and
// display text). Submitting reports failure at once, as there is no user.
package com.openfeint.api.resource;

public final class Score {
	public User user;
	public long score;
	public String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		cb.onFailure(NoUser.MESSAGE);
	}
}
