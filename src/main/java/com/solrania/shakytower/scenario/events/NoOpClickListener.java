/*
 * Dialog button handler that ignores the click entirely, leaving any reaction to the dialog
 * itself.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	NoOpClickListener(LevelScene owner) { this.owner = owner; }

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
	}}
