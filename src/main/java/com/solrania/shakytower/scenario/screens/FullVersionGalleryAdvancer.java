package com.solrania.shakytower.scenario.screens;

/**
 * Runs on the UI thread: the gallery steps to its next item, and from the last back to the first.
 */
final class FullVersionGalleryAdvancer implements Runnable
{
	FullVersionScreen owner;
	FullVersionGalleryAdvancer(FullVersionScreen owner) { this.owner = owner; }

	@Override
	public void run()
	{
		final int count = FullVersionScreen.gallery.getCount();
		if (count > 0)
		{
			FullVersionScreen.gallery.setSelection((FullVersionScreen.gallery.getSelectedItemPosition() + 1) % count, true);
		}
	}
}
