/*
 * Downloads one leaderboard on its own thread and hands the result to the UI thread. run checks
 * the network, requests the scores and blocks on a latch until the callback fires or the timeout
 * passes, then stores the list, fires achievement checks by the player's rank and posts
 * ShowScoresTask. Success and the caught failures both end by posting ReportErrorTask, which
 * dismisses the dialog ShowProgressTask created, so showProgressDialog is expected to run before
 * that.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.ProgressDialog;
import android.util.Log;

import com.solrania.core.network.NetworkUtil;
import com.solrania.core.pair.TaggedValue;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.OpenFeintHelper;
import com.solrania.shakytower.scenario.events.AchievementTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Thread that downloads the scores of a leaderboard and shows them in the
 * list view.
 */
public final class ScoreLoader extends Thread {

	private static int timeoutMillis = 7500;
	/**
	 * Created by ShowProgressTask and dismissed and cleared by ReportErrorTask, both on the UI
	 * thread.
	 */
	ProgressDialog progressDialog = null;
	HighScoreListView listView;
	public List<TaggedValue> scores;
	private int gameId;
	private boolean useSecondaryFeed;

	/**
	 * @param listView2
	 * @param gameId
	 * @param useSecondaryFeed
	 */
	ScoreLoader(final HighScoreListView listView2, final int gameId,
			final boolean useSecondaryFeed) {
		this.listView = listView2;
		this.gameId = gameId;
		this.useSecondaryFeed = useSecondaryFeed;
	}

	/**
	 * shows a progress dialog while score loading finishes
	 */
	public void showProgressDialog() {
		final STActivity activity = (STActivity) STActivity.game.getActivity();

		activity.runOnUiThread(new ShowProgressTask(this, activity));
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {

		String errMsg = null;
		final STActivity activity = (STActivity) STActivity.game.getActivity();

		try {
			if (NetworkUtil.isOnline()) {

				ArrayList<TaggedValue> result = new ArrayList<TaggedValue>();
				com.openfeint.api.resource.Leaderboard res = new com.openfeint.api.resource.Leaderboard(gameId + "");

				final CountDownLatch latch = new CountDownLatch(1);
				ScoreFetchCallback callback = new ScoreFetchCallback(latch,
						gameId, result);
				// useSecondaryFeed routes the callback through b instead of getScores; either way
				// the same latch and result list are used.
				if (useSecondaryFeed) {
					res.b(callback);
				} else {
					res.getScores(callback);
				}

				// await returns false once 7500 ms pass without a countdown, which becomes the
				// timeout error; an interrupt while waiting ends in the InterruptedException
				// branch.
				if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
					throw new PackLoadException("Timeout.\nPlease try again later.");
				}

				if (!callback.isSuccessful()) {
					throw new PackLoadException("OpenFeint server error:\n"
							+ callback.getError() + "\n\nPlease try again later.");
				}
				this.scores = result;

				// The thresholds are nested: place 7 runs the group seven and eight checks, place
				// 3 all three, and place 30 or 0 (not listed) none.
				int place = this.findPlayerRank();
				if (place != 0) {
					AchievementTracker tracker = AchievementTracker.getInstance();
					if (place <= 25) {
						tracker.checkGroupSeven();
						if (place <= 10) {
							tracker.checkGroupEight();
							if (place <= 5) {
								tracker.checkGroupNine();
							}
						}
					}
				}

				activity.runOnUiThread(new ShowScoresTask(this, activity));
			} else {
				throw new PackLoadException("You are not connected to the internet. Please go to your phone settings, turn network connection on and try again.");
			}
		} catch (NullPointerException e) {
			Log.i("Exception", "NullPointerException");
			errMsg = "No game selected";
		} catch (InterruptedException e) {
			Log.i("Exception", "InterruptedException");
			errMsg = "Aborted";
		} catch (PackLoadException e) {
			errMsg = e.getMessage();
		}

		// On success this follows ShowScoresTask with errMsg null, so it only dismisses the dialog
		// and calls disableLoad; on failure it shows errMsg in an error dialog.
		activity.runOnUiThread(new ReportErrorTask(this, errMsg));

	}

	/**
	 * Finds the user in the scorelist and returns it's rank
	 * 
	 * @return int rank or 0 if not found
	 */
	private int findPlayerRank() {

		String currentPlayerId = OpenFeintHelper.getUserId();
		if (this.scores != null) {
			for (int i = 0; i < this.scores.size(); i++) {
				TaggedValue tv = this.scores.get(i);

				// The first match wins and the place is 1-based, so the top entry is 1.
				if (tv.getKey().equals(currentPlayerId)) {
					// place in scores
					return i + 1;
				}
			}
		}

		return 0;
	}
}
