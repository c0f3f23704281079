package com.solrania.shakytower.hud;

/**
 * Where a Stopwatch's digits sit relative to its x.
 */
public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT
}
