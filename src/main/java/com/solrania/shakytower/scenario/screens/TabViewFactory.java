/*
 * Hands back the same prebuilt panel for any tag, so each tab shows a panel that already exists in
 * the activity's layout rather than a newly made view.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.TabHost;

final class TabViewFactory implements TabHost.TabContentFactory
{
	final HighScoresScene scene;
	private final View view;

	TabViewFactory(HighScoresScene highScoresScene, View view)
	{
	 this.scene = highScoresScene;
	 this.view = view;
	}
	
	@Override
	public final View createTabContent(String tag)
	{
		return view;
	}
}
