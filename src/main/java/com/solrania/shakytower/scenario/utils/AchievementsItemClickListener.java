/*
 * Handles taps in the achievements list, where only the row at position 26 reacts: it plays sound
 * 17, runs the tracker's checkGroupFive, and, when achievements are then pending, thanks the
 * player and marks that row with the adapter's star bitmap.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.screens.AchievementsScreen;
import com.solrania.shakytower.scenario.events.AchievementTracker;

final class AchievementsItemClickListener implements AdapterView.OnItemClickListener {
	final AchievementsListView listView;
	
	AchievementsItemClickListener(AchievementsListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 26) {
			SoundManager.playSoundDefault(17);
			AchievementTracker.getInstance().checkGroupFive();
			// An empty pending list leaves the row unchanged. The casts below assume the row is a
			// ScoreRow and the adapter is an AchievementsAdapter.
			if (AchievementTracker.getInstance().takePendingAchievements().size() > 0) {
				DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "Thank you!", ":)", R.drawable.star));
				ScoreRow row = (ScoreRow) view;
				row.showIcon(STActivity.game.getActivity());
				row.setIcon(((AchievementsAdapter) listView.getAdapter()).starBitmap);
				AchievementsScreen.updateCounter();
			}
		}
	}
}
