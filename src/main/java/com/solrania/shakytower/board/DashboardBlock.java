package com.solrania.shakytower.board;

import com.solrania.shakytower.STActivity;

/**
 * Button block that opens the dashboard
 */
public final class DashboardBlock extends Block {
	/**
	 * Construct the block
	 */
	public DashboardBlock(float offset) {
		super(235563, 0, offset,
				24, 384, .85f);
	}
	
	/**
	 * Open the dashboard (and track it)
	 */
	@Override
	public final void onClick() {
		super.onClick();
		// The dashboard work is posted because it has to run on the UI thread.
		STActivity.game.getActivity()
				.runOnUiThread(new OpenDashboardTask(this));
	}
}
