/*
 * Binds one inflated score layout to a leaderboard entry, looking up its position, player, score
 * and date text views by id. A null entry turns the row into the "There are no scores yet"
 * placeholder that ScoreAdapter uses for an empty list.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.TextView;

import com.solrania.core.util.StringUtils;
import com.solrania.core.pair.TaggedValue;
import com.solrania.shakytower.ads.OpenFeintHelper;
import com.solrania.shakytower.full.R;

/**
 * the TableRows are maintained by this view holder
 */
final class ScoreRowHolder {
	/**
	 * public reference to the View
	 */
	public View view;

	TextView positionView;
	TextView playerView;
	TextView scoreView;
	TextView dateView;

	/**
	 * Constructor
	 * 
	 * @param view
	 * @param entry
	 * @param position
	 */
	public ScoreRowHolder(final View view, final TaggedValue entry,
			final int position) {
		this.view = view;

		this.positionView = (TextView) view.findViewById(R.id.position);
		this.playerView = (TextView) view.findViewById(R.id.player);
		this.scoreView = (TextView) view.findViewById(R.id.score);
		this.dateView = (TextView) view.findViewById(R.id.date);

		if (entry != null) {
			this.positionView.setText(new StringBuilder(String.valueOf(position))
					.append(".").toString());
			this.playerView.setText(entry.getKey());
			// The entry whose key equals the current user id gets the highlight background,
			// marking the player's own score.
			if (entry.getKey().equals(OpenFeintHelper.getUserId())) {
				this.playerView.setBackgroundResource(R.drawable.highscore_highlight);
			}
			// The score shown comes from getVersion, formatted by StringUtils.formatNumber.
			String scoreStr = StringUtils.formatNumber(entry.getVersion());
			this.scoreView.setText(scoreStr);
			String dateStr = entry.getValue();
			// An entry value of "()" is shown as an empty date.
			if (dateStr.equals("()")) {
				dateStr = "";
			}
			this.dateView.setText(dateStr);
		} else {
			this.positionView.setText("");
			this.playerView.setText("There are no scores yet");
			this.scoreView.setText("");
			this.dateView.setText("");
		}
	}
}
