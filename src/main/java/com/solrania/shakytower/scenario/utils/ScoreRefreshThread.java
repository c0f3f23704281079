package com.solrania.shakytower.scenario.utils;

import android.app.Activity;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * an asynchronous thread that refreshes the score view
 */
public final class ScoreRefreshThread extends Thread {

	private HighScoreListView listView;
	private Activity activity;
	private boolean refreshing;

	/**
	 * Constructor
	 * 
	 * @param scoreListView
	 */
	public ScoreRefreshThread(final HighScoreListView scoreListView) {
		this.listView = scoreListView;
	}

	/*
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		refreshing = false;
		this.activity = STActivity.game.getActivity();

		LevelScene.getLevelStats().clearSlot();
		this.listView.load(false);

		// check if the scores need refreshing again
		if (this.refreshing) {
			this.refreshing = false;
		}
	}

}
