/*
 * Dialog button handler whose only action is the owner's onRetry, with the dialog and button
 * ignored.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

final class RetryClickListenerC implements DialogInterface.OnClickListener
{
	LevelScene owner;
	RetryClickListenerC(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		owner.onRetry();
	}
}
