package com.solrania.shakytower.hud;

/**
 * The smallest unit a Stopwatch shows.
 */
public enum TimerPrecision {
    SECONDS,
    TENTHS,
    HUNDREDTHS
}
