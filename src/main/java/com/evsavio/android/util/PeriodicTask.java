package com.evsavio.android.util;

public final class PeriodicTask
{
	/** True once at least interval has passed from start to now. */
	public static boolean timeHasElapsed(long now, long start, long interval)
	{
		return now - start >= interval;
	}
}
