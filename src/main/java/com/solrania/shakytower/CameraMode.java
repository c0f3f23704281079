/*
 * Camera modes, each tied to a fixed integer code; fromValue finds a mode by that code, not by
 * declaration order, and returns null when none matches.
 */
package com.solrania.shakytower;

public enum CameraMode {
	ALL_VISIBLE(1), CHECKPOINT(2), FIXED(3), FOLLOW_ALL_XY(8), FOLLOW_BRICK_X(4), FOLLOW_BRICK_XY(5), FOLLOW_FIRST_BRICK_XY(
			9), FOLLOW_BRICK_Y(6), TOWER_HEIGHT(7), TOWER_HEIGHT_X_FOLLOW(10);

	public static CameraMode fromValue(final int refId) {
		CameraMode mode = null;
		for (CameraMode m : values()) {
			if (m.value == refId) {
				mode = m;
				break;
			}
		}
		return mode;
	}

	private final int value;

	private CameraMode(final int val) {
		value = val;
	}

	@Override
	public final String toString() {
		final String category = super.toString();
		final String next = category.substring(0, 1);
		String str = next.toUpperCase() + category.substring(1).toLowerCase();
		// So FOLLOW_BRICK_X reads as "Follow brick x".
		str = str.replace('_', ' ');
		return str;
	}
}
