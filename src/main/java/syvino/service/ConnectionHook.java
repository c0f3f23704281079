package syvino.service;

/**
 * Lets a connection's response be watched; BaseService has none set.
 */
public interface ConnectionHook
{
	ResponseHook getResponseHook();
}
