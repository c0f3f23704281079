/*
 * String helpers: formatting with a fixed locale and a case-insensitive prefix test that accepts
 * nulls.
 */
package syvino.util;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {
    private static Pattern SENTENCE_PATTERN = Pattern.compile("^(.*?)[\\.\\?!]");

    public static String format2(String format, Object... parms) {
        StringBuilder sb = new StringBuilder();
        new Formatter(sb, Locale.US).format(format, parms);
        return sb.toString();
    }

    public static boolean startsWithIgnoreCase(String one, String two) {
        return ((one != null) && (two != null)) ? two.length() <= one.length() ? one.regionMatches(true, 0, two, 0, two.length()) : false : (one == null) && (two == null);
    }
}
