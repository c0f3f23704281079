package syvino.service;

/**
 * Sees the raw answer of a call before its handler does.
 */
public interface ResponseHook
{
	void onResponse(String response);
}
