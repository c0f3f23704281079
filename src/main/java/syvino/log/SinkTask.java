package syvino.log;

/**
 * Reports one message to the log sink. LogWriter declares nothing to report to, so there is
 * nothing to do.
 */
final class SinkTask implements Runnable
{
	private final Throwable error;

	private final String message;

	private final int level;

	SinkTask(Throwable error, String message, int level)
	{
		this.error = error;
		this.message = message;
		this.level = level;
	}

	@Override
	public final void run()
	{
	}
}
