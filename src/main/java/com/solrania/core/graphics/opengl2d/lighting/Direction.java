/*
 * Names the five band-light ramp modes and maps each to the integer code that BandLight switches
 * on.
 */
package com.solrania.core.graphics.opengl2d.lighting;

public enum Direction {
    SOUTHNORTH(1),
	NORTHSOUTH(2),
    EASTWEST(3),
    WESTEAST(4),
    SOLID(5);
	
    private final int value;

    private Direction(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
	
	/**
	 * Linear search over the constants; returns null when no constant has the code.
	 */
	public static Direction fromValue(int value) {
		for (Direction d : Direction.values()) {
            if (d.value == value)
                return d;
		}
		
		return null;
	}
	
	/**
	* Capitalize the first letter but make the rest lowercase.
	*/
	@Override public final String toString() {
		// For example WESTEAST prints as Westeast.
		String s = super.toString();
        String firstChar = s.substring(0, 1);
        String remainingChars = s.substring(1);
        return firstChar.toUpperCase() + remainingChars.toLowerCase();
	}
}
