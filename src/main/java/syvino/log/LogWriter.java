package syvino.log;

/**
 * Sink that warning and error messages can be reported to.
 */
public interface LogWriter
{
}
