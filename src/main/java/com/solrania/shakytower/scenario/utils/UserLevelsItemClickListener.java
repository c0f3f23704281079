/*
 * Starts a user level when its row is tapped, but only if the name stored in the level file
 * matches the package folder name. It first records the tapped position in UserLevelsSelectScene
 * and plays sound 17. In demo mode it only calls UserLevelsMenuScene.noop.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.screens.UserLevelsMenuScene;
import com.solrania.shakytower.scenario.screens.UserLevelsSelectScene;
import com.solrania.shakytower.tasks.LevelLoader;

final class UserLevelsItemClickListener implements AdapterView.OnItemClickListener {
	final UserLevelsListView listView;
	
	UserLevelsItemClickListener(UserLevelsListView listView) {
		this.listView = listView;
	}

	public final void onItemClick(AdapterView<?> listAdapter, View itemView, int position, long id) {
		UserLevelsSelectScene.selectedIndex = position;
		UserLevelItemView userLevelItemView = (UserLevelItemView) itemView;
		SoundManager.playSoundDefault(17);
		if (!STActivity.demo) {
			String fname = userLevelItemView.getFileName();
			Level level = new Level(userLevelItemView.getFolderName(), fname);
			String path = userLevelItemView.getFolderName();
			String filename = level.getPath();
			// The name is read from the file at LEVELS_DIR plus the level path. An empty name
			// skips the check, and the level starts.
			String lvlName = LevelLoader.readLevelName(UserPackagesAdapter.LEVELS_DIR + filename);
			boolean ok = true;
			if (!lvlName.equals("")) {
				String suffix = "";
				int repeat = 0;
				boolean same;
				// Accepts the folder name when it equals the stored name, or the stored name plus
				// a suffix from (1) through (19). For name Tower, folder Tower (3) matches on the
				// fourth try. When repeat reaches 20, the loop exits before testing (20).
				do {
					same = (lvlName + suffix).equals(path);
					if (same) {
						break;
					} else {
						repeat++;
						suffix = " (" + repeat + ")";
					}
				} while (repeat <= 19);
				ok = same;
			}
			if (!ok) {
				LevelLoader.showCorruptLevelError();
			} else {
				level.startAtLevel(0);
			}
		} else {
			UserLevelsMenuScene.noop();
		}
	}
}
