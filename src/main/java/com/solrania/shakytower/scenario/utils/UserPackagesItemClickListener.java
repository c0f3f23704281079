/*
 * Opens a package's level list when its row is tapped by replacing the current scene with a
 * UserLevelsSelectScene for the package's id. A package whose info is not locked plays the same
 * sound but shows the corrupted pack error instead.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.UserLevelsSelectScene;

final class UserPackagesItemClickListener implements AdapterView.OnItemClickListener {
	final UserPackagesListView listView;
	
	UserPackagesItemClickListener(UserPackagesListView listView) {
		this.listView = listView;
	}

	public final void onItemClick(AdapterView<?> listAdapter, View itemView, int position, long id) {
		// The cast relies on the list showing UserPackageItemView rows.
		UserPackageItemView userLevelItemView = (UserPackageItemView) itemView;
		LevelInfo info = userLevelItemView.getInfo();
		if (info.locked) {
			SoundManager.playSoundDefault(17);
			STActivity.game.replaceScene(new UserLevelsSelectScene(info.getId()));
		} else {
			SoundManager.playSoundDefault(17);
			UserPackagesListView.showCorruptedPackError();
		}
	}
}
