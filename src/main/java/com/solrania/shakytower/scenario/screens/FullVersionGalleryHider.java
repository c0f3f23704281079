package com.solrania.shakytower.scenario.screens;

import android.view.View;

/**
 * Runs on the UI thread when the screen hides: the gallery and its panel go away.
 */
final class FullVersionGalleryHider implements Runnable
{
	FullVersionScreen owner;
	FullVersionGalleryHider(FullVersionScreen owner) { this.owner = owner; }

	@Override
	public void run()
	{
		FullVersionScreen.gallery.setVisibility(View.GONE);
		FullVersionScreen.panel.setVisibility(View.GONE);
	}
}
