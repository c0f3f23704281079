package com.solrania.shakytower.bodies;

/**
 * How a hinge block is anchored: pinned at its centre, or through a pivot on one of its edges.
 */
public enum JointType {
	CENTER(1),
	EDGE(2);

	private final int value;

	private JointType(final int value) {
		this.value = value;
	}

	/**
	 * Any value other than 1 or 2 gives null.
	 */
	public static JointType fromValue(final int value) {
		for (final JointType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
