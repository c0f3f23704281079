/*
 * Names the answer format a request expects; JSON is the only one.
 */
package syvino.request;

public enum ResponseFormat
{
	JSON
}
