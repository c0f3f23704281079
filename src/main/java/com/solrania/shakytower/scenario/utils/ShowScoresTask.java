package com.solrania.shakytower.scenario.utils;

import com.solrania.shakytower.STActivity;

/**
 * Puts the loaded scores into the list view.
 */
final class ShowScoresTask implements Runnable {

	/**
	 * @param scoreLoader
	 * @param activity2
	 */
	ShowScoresTask(final ScoreLoader scoreLoader, final STActivity activity2) {
		this.loader = scoreLoader;
		this.activity = activity2;
	}

	final ScoreLoader loader;
	private final STActivity activity;

	/*
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// create scores array adapter
		ScoreAdapter tra = new ScoreAdapter(this.activity,
				this.loader.scores);

		this.loader.listView.setAdapter(tra);
	}
}
