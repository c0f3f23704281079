package com.solrania.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Utility methods for manipulating Strings.
 *
 *
 */
public final class StringUtils {

    /**
     * Formats the integer value using a comma as the grouping separator.
     *
     * @param value  integer value
     * @return       comma delimited value
     */
    public static String formatNumber(final int value) {
        DecimalFormat formatter = new DecimalFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(value);
    }

    /**
     * Takes an all caps String and replaces any under bars with spaces. Then capitalizes the first
     * letter of each word and lowercases all the other letters.
     *
     * @param upperCase  all caps String
     * @return           formatted String
     */
    public static String toTitleCase(final String upperCase) {
        String str = upperCase.replace('_', ' ');
        str = str.toLowerCase();
        String fStr = "";
        boolean initial = true;
        for(int i = 0; i < str.length(); i++) {
            if (initial && str.charAt(i) != ' ') {
                fStr += new String("" + str.charAt(i)).toUpperCase();
                initial = false;
            } else {
                if (str.charAt(i) == ' ') {
                    initial = true;
                }
                fStr += str.charAt(i);
            }
        }
        return fStr;
    }

    /**
     * Capitalizes the first letter of the String.
     *
     * @param value value to be capitalized
     * @return      the String passed in with its first letter capitalized
     */
    public static String capitalize(final String value) {
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }
}
