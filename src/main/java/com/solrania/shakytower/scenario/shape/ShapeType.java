package com.solrania.shakytower.scenario.shape;

/**
 * The brick shape mode of a level, stored as one byte in level files. The values follow the
 * declaration order from 0; level files are written against them, so keep the order.
 */
public enum ShapeType {
	TRIANGLE, TRAPEZIUM, ROTATED, RANDOM_SQUARE, RANDOM_RECT, THIN, GROWING, EIFFEL, SLOPING, ALTERNATING, V2H1, BIG,
	DESCRESCENT, IRREGULAR, STANDARD, TINY, TRUNCATED, IMPOSSIBLE;

	/**
	 * Returns null for a value that matches no constant.
	 */
	public static ShapeType fromValue(final int value) {
		final ShapeType[] types = values();
		return value >= 0 && value < types.length ? types[value] : null;
	}
}
