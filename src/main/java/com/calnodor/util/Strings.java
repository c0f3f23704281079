package com.calnodor.util;

import javax.annotation.Nullable;

/**
 * Static utility methods pertaining to {@link String} values.
 * 
 */
public final class Strings {
	
	private Strings(){}

	public static boolean isNullOrEmpty(@Nullable String str) {
		return str == null || str.length() == 0;
	}
}
