/*
 * Argument checks that throw an exception whose message names the argument.
 */
package com.evsavio.android.util;

public final class ArgumentUtils
{
	public static void assertNotNull(String name, Object value)
	{
		if (value == null)
		{
			throw new NullPointerException(name + " cannot be null");
		}
	}

	public static void assertNotEmpty(String name, String value)
	{
		// Null is rejected first, so the length check never sees null.
		assertNotNull(name, value);
		if (value.length() == 0)
		{
			throw new IllegalArgumentException(name + " cannot be empty");
		}
	}
}
