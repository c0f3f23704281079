/*
 * DashboardBlock posts this to the UI thread on click. It opens the OpenFeint dashboard and logs
 * the view, or, when the profile's agreement flag is unset, shows the OpenFeint dialog instead and
 * logs nothing.
 */
package com.solrania.shakytower.board;

import static com.solrania.shakytower.ads.OpenFeintHelper.createOpenFeintDialog;
import static com.solrania.shakytower.ads.Analytics2.trackMenuView;

import com.solrania.shakytower.PlayerProfile;
import com.openfeint.api.ui.Dashboard;

final class OpenDashboardTask implements Runnable {
	final DashboardBlock button;
	
	OpenDashboardTask(DashboardBlock db) {
		button = db;
	}
	
	@Override
	public final void run() {
		if (!PlayerProfile.getInstance().isFacebookAgreed()) {
			createOpenFeintDialog(false, true);
			return;
		}
		
		Dashboard.open();
		trackMenuView("feint_dashboard");
	}
}
