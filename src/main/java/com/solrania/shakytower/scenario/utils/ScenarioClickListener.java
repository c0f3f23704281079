/*
 * Handles a click in the leaderboard selection list: it plays a sound, then opens the high scores
 * scene for the clicked row's title and leaderboard id, or calls
 * OpenFeintHelper.createOpenFeintDialog instead when the profile's Facebook agreement is not set.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.OpenFeintHelper;
import com.solrania.shakytower.scenario.screens.HighScoresScene;

/**
 * Opens the high scores of the clicked menu item.
 */
final class ScenarioClickListener implements OnItemClickListener {

	/**
	 * @param scenarioView2
	 */
	ScenarioClickListener(final HighScoreSelectionListView scenarioView2) {
		this.selectionList = scenarioView2;
	}

	/**
	 * handle list item click
	 * 
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 */
	final public void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		SoundManager.playSoundDefault(17);
		// The cast relies on the list's adapter returning MenuItem2 rows, as
		// ScenarioMenuAdapter.getView does.
		final MenuItem2 selected = (MenuItem2) view;

		if (PlayerProfile.getInstance().isFacebookAgreed()) {
			STActivity.game.replaceScene(new HighScoresScene(selected.getTitle(),
					selected.getLeaderboardId()));
			// The tracked path is "highscores/" plus the row title, for example "highscores/Quick
			// Game".
			Analytics2.trackMenuView("highscores/" + selected.getTitle());
		} else {
			OpenFeintHelper.createOpenFeintDialog(false, true);
		}

	}

	final HighScoreSelectionListView selectionList;
}
