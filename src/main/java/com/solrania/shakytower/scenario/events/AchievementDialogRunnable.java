/*
 * Builds and shows a share dialog for one or more newly earned achievements, then plays a sound
 * cue. The title turns plural when the list holds more than one entry.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ShareMessage;

import java.util.ArrayList;

final class AchievementDialogRunnable implements Runnable {
	final AchievementTracker owner;
	
	/**
	 * A raw list whose elements are cast to Achievement when read; the same list is handed to
	 * ShareMessage for sharing.
	 */
	private final ArrayList achievements;

	AchievementDialogRunnable(AchievementTracker owner, ArrayList greatAchievements) {
		super();
		this.owner = owner;
		this.achievements = greatAchievements;
	}

	@Override
	public final void run() {
		String title = achievements.size() > 1 ? "New achievement" + "s" : "New achievement";
		String message = "Congratulations!\nYou have become a\n\n";
		
		// Each title goes between asterisks, one per line, with no newline after the last: for
		// titles A and B the message ends "* A *\n* B *".
		for (int i = 0; i < achievements.size(); i++) {
			message += "* " + ((Achievement)achievements.get(i)).getTitle() + " *";
			
			if (i != achievements.size() - 1) {
				message += "\n";
			}
		}
		
		ShareMessage share = new ShareMessage(achievements);
		
		DialogUtils.showDialog(
				DialogUtils.createShareDialog(STActivity.game.getActivity(), title, message, R.drawable.star, share)
	    );
		
		SoundManager.playSoundDefault(9);
	}
}
