package com.solrania.shakytower.scenario.screens;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch sets the countdown to 1000, so the next advance comes 2750 later (3750 - 1000).
 */
final class FullVersionTouchListener implements View.OnTouchListener
{
	FullVersionScreen owner;
	FullVersionTouchListener(FullVersionScreen owner) { this.owner = owner; }

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Reset the countdown
		FullVersionScreen.countdown = 1000;
		return false; // allow other event handlers to handle the event too
	}
}
