package com.evsavio.android.util;

import android.util.Log;

/**
 * A Runnable whose work may throw; what it throws is logged under the tag.
 */
public abstract class ExceptionLoggingRunnable implements Runnable
{
	private final String tag;

	public ExceptionLoggingRunnable(String tag)
	{
		this.tag = tag;
	}

	public abstract void runWithErrors() throws Exception;

	@Override
	public final void run()
	{
		try
		{
			runWithErrors();
		}
		catch (Exception e)
		{
			Log.e(tag, "Exception in background task", e);
		}
	}
}
