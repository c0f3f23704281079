/*
 * Fills the full-version gallery with a new GalleryImageAdapter on the engine's activity, focuses
 * it and selects the middle item (count / 2, so index 3 of 7), then shows the gallery and its
 * panel. It touches Android views, which is why FullVersionScreen posts it through runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.scenario.utils.GalleryImageAdapter;

final class FullVersionGalleryLoader implements Runnable
{
	FullVersionScreen owner;
	FullVersionGalleryLoader(FullVersionScreen owner) { this.owner = owner; }

	@Override
	public void run()
	{
		GalleryImageAdapter adapter = new GalleryImageAdapter(FullVersionScreen.engine.getActivity());
		FullVersionScreen.gallery.setAdapter(adapter);

		FullVersionScreen.gallery.requestFocus();
		FullVersionScreen.gallery.setSelection(adapter.getCount() / 2, true);

		FullVersionScreen.gallery.setVisibility(View.VISIBLE);
		FullVersionScreen.panel.setVisibility(View.VISIBLE);
	}
}
