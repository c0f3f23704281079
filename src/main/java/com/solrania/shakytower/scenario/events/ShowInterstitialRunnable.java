/*
 * Opens the shop's pack chooser when run; ContinueClickListener posts it after restarting a level
 * while online.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.shop.ShopDialogs;

final class ShowInterstitialRunnable implements Runnable
{
	ContinueClickListener owner;
	ShowInterstitialRunnable(ContinueClickListener owner) { this.owner = owner; }

	@Override
	public void run()
	{
		ShopDialogs.showPackChooser();
	}
}
