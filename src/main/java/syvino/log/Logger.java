/*
 * Static logging front end over Android's Log, where each public method forwards a level and an
 * optional throwable to log. log formats the message once and prints any throwable's stack trace.
 * By level, it then keeps the message in a bounded recent list, hands warnings and errors to the
 * sink on a separate thread, and writes to logcat under the shared tag.
 */
package syvino.log;

import android.util.Log;

import com.calnodor.util.Strings;
import syvino.collect.BoundedList;
import syvino.util.StringUtils;

/**
 * Lightweight logging class with support for a pluggable log sink.
 */
public final class Logger
{
	private static LogWriter sink;

	public static String tag = "syvino";

	/**
	 * Holds recent info, warning and error messages; BoundedList drops the oldest once it grows
	 * past its limit.
	 */
	private static BoundedList<String> recentMessages = new BoundedList<String>();

	public static void setTag(String tag_)
	{
		// The tag stays unchanged when Strings.isNullOrEmpty(tag_) is true.
		if (!Strings.isNullOrEmpty(tag_))
		{
			tag = tag_;
		}
	}

	public static void verbose(String formatString, Object... arguments)
	{
		log(Log.VERBOSE, null, formatString, arguments);
	}

	public static void verboseError(Throwable error, String formatString, Object... arguments)
	{
		log(Log.VERBOSE, error, formatString, arguments);
	}

	public static void info(String formatString, Object... arguments)
	{
		log(Log.INFO, null, formatString, arguments);
	}

	public static void warn(String formatString, Object... arguments)
	{
		log(Log.WARN, null, formatString, arguments);
	}

	public static void warnError(Throwable error, String formatString, Object... arguments)
	{
		log(Log.WARN, error, formatString, arguments);
	}

	public static void error(String formatString, Object... arguments)
	{
		log(Log.ERROR, null, formatString, arguments);
	}

	public static void errorWithThrowable(Throwable error, String formatString, Object... arguments)
	{
		log(Log.ERROR, error, formatString, arguments);
	}

	private static void log(int logType, Throwable error, String formatString, Object... arguments)
	{
		String formattedString = StringUtils.format2(formatString, arguments);

		if (error != null)
		{
			// The stack trace goes to standard error as well as being passed to Log below.
			error.printStackTrace();
		}

		// Info and above are kept in the recent message list; warnings and errors are also
		// reported to the sink.
		switch (logType)
		{
			case Log.ERROR:
				addRecent(formattedString);
				reportToSink(logType, formattedString, error);
				Log.e(tag, formattedString, error);
				break;

			case Log.WARN:
				addRecent(formattedString);
				reportToSink(logType, formattedString, error);
				Log.w(tag, formattedString, error);
				break;

			case Log.INFO:
				addRecent(formattedString);
				Log.i(tag, formattedString, error);
				break;

			case Log.DEBUG:
				Log.d(tag, formattedString, error);
				break;

			case Log.VERBOSE:
				Log.v(tag, formattedString, error);
				break;

			// Levels outside the five handled cases, such as Log.ASSERT, are kept and written as
			// errors but are not reported to the sink.
			default:
				addRecent(formattedString);
				Log.e(tag, formattedString, error);
				break;
		}
	}

	private static void reportToSink(int level, String formattedString, Throwable error)
	{
		if (sink != null)
		{
			// Each reported message gets its own thread, so sink work stays off the caller's
			// thread.
			new Thread(new SinkTask(error, formattedString, level)).start();
		}
	}

	/**
	 * Guards the shared static list, which is backed by a LinkedList with no locking of its own.
	 */
	public static synchronized void addRecent(String message)
	{
		recentMessages.add(message);
	}
}
