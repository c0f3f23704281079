/*
 * Shows a dialog titled "World locked" with the lock drawable, the stored message and two
 * listener-backed buttons, using the game activity from STActivity. Because it builds an Android
 * dialog, it is meant to be posted to the UI thread rather than called from game code directly.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface.OnClickListener;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class WorldLockedDialogRunnable implements Runnable
{
	LevelScene owner;
	private final String message;
	private final OnClickListener okListener;
	private final OnClickListener laterListener;

	WorldLockedDialogRunnable(LevelScene owner, String message, OnClickListener okListener, OnClickListener laterListener)
	{
		this.owner = owner;
		this.message = message;
		this.okListener = okListener;
		this.laterListener = laterListener;
	}

	public void run()
	{
		// Each label is passed directly before its listener: okListener follows "OK, but later"
		// and laterListener follows "Go to Adventure!".
		DialogUtils.showDialog(
			DialogUtils.createCustomDialog(
				STActivity.game.getActivity(), "World locked", message,
				R.drawable.lock, "OK, but later", okListener,
				"Go to Adventure!", laterListener));
	}
}
