package syvino.core.util;

import android.view.KeyEvent;

public final class KeyEventUtils
{
	/**
	 * True for a key event that must be ignored: one the system has canceled.
	 */
	public static boolean isFiltered(KeyEvent event)
	{
		return event.isCanceled();
	}
}
