package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.util.WebLauncher;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

final class UserLevelsLinkListener implements View.OnClickListener {

	final UserLevelsScene scene;
	
	UserLevelsLinkListener(UserLevelsScene scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(View v) {
		WebLauncher.openUrl("http://"+STActivity.game.getStringResource(R.string.userLevels2));
	}
	
}
