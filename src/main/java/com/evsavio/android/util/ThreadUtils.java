package com.evsavio.android.util;

import android.os.AsyncTask;
import android.os.Looper;

public final class ThreadUtils
{
	/** Background work runs one at a time, in the order it was given. */
	public static void runOnBackgroundThread(Runnable runnable)
	{
		AsyncTask.SERIAL_EXECUTOR.execute(runnable);
	}

	/** @throws IllegalStateException when called from another thread than the main one */
	public static void assertExecutingOnMainThread()
	{
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			throw new IllegalStateException("Must be called on the main thread");
		}
	}
}
