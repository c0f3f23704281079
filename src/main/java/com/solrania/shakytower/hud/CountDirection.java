package com.solrania.shakytower.hud;

/**
 * Whether a Stopwatch counts its time up or down.
 */
public enum CountDirection {
    UPWARDS,
    DOWNWARDS
}
