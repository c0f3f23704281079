/*
 * Dialog button handler that calls the owning level scene's onRetry, whichever button was pressed.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	RetryClickListener(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		owner.onRetry();
	}
}
