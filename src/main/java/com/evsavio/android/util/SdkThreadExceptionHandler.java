package com.evsavio.android.util;

import com.evsavio.android.PCSingleton;

/**
 * Sends uncaught exceptions to PCSingleton.staticRecordException.
 */
public class SdkThreadExceptionHandler extends LoggingThreadExceptionHandler
{
	public static class Factory
		implements ThreadUtils.UncaughtExceptionHandlerFactory
	{
		@Override
		public SdkThreadExceptionHandler newUncaughtExceptionHandler()
		{
			return new SdkThreadExceptionHandler();
		}
	}

	/**
	 * A single shared instrumenter; each thread keeps its previous handler inside the wrapper.
	 */
	private static final ThreadUtils.ThreadInstrumenter threadInstrumenter = new ThreadUtils.ThreadInstrumenter()
	{
		@Override
		public final void instrumentThread(Thread t)
		{
			// Every call wraps whatever handler the thread currently has.
			t.setUncaughtExceptionHandler
			(
				wrap(t.getUncaughtExceptionHandler())
			);
		}
	};

	@Override
	protected void logException(Thread t, Throwable e)
	{
		boolean onMainThread = ThreadUtils.isMainThread(t);
		// Passes along whether the failing thread is the main thread.
		PCSingleton.staticRecordException(e, onMainThread, false);
	}

	/**
	 * Add an exception handler to the main thread.
	 */
	public static void addToMainThread()
	{
		ThreadUtils.instrumentMainThread(threadInstrumenter);
	}

	/**
	 * Add an exception handler to all threads and all new threads.
	 */
	public static void addToAllThreads()
	{
		ThreadUtils.instrumentAllThreads(threadInstrumenter);
	}

	/**
	 * Return an SdkThreadExceptionHandler, combined with the given handler if
	 * one is given.
	 */
	public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler handler)
	{
		// Each call creates a new SDK handler.
		LoggingThreadExceptionHandler testHandler = new SdkThreadExceptionHandler();

		// With no existing handler, the SDK handler is used alone.
		if (null != handler)
		{
			return UncaughtExceptionHandlerWrapper.wrap(handler, testHandler);
		}
		else
		{
			return testHandler;
		}
	}
}
