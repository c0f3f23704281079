/*
 * Formats a millisecond count as unpadded minutes, two-digit seconds and two-digit hundredths,
 * dropping the leftover milliseconds; for example 83456 ms is 8345 hundredths, which gives
 * "1:23.45".
 */
package com.solrania.core.text;

/**
 * Times in milliseconds as "m:ss.hh".
 */
public final class TimeFormatter {
  private TimeFormatter() {
  }

  public static String format(long ms) {
    final long hundredths = ms / 10;
    return String.format("%d:%02d.%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100);
  }

  public static String formatMillis(long ms) {
    return format(ms);
  }
}
