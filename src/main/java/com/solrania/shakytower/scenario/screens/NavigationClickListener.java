/*
 * Click listener whose onClick ignores the clicked view and calls the static
 * AboutScene.openWebsite.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

	final AboutScene owner;
	
	NavigationClickListener(AboutScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AboutScene.openWebsite();
	}

	
	
}
