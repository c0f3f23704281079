/*
 * Names the HTTP method a request uses; GET is the only one.
 */
package syvino.request;

public enum HttpMethod
{
	GET
}
