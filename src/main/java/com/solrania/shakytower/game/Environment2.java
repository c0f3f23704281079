package com.solrania.shakytower.game;

/**
 * Environment identification.
 *
 */
public enum Environment2 {

	/**
	 * Ids start at 1 and are not ordinals; look members up with fromId, which returns null for 0.
	 */
	ICE(1), VOLCANIC(2), FOREST(3), MOON(4), DESERT(5), UNDERGROUND(6), UNDERWATER(
			7), COMPUTER(8), EMPTY(9);

	private final int id;

	private Environment2(int id) {
		this.id = id;
	}

	/**
	 * Returns the enum member by its id.
	 * 
	 * @param id
	 *            {@link Environment2} id.
	 * @return {@link Environment2} member or null if not found.
	 */
	public static Environment2 fromId(int id) {
		Environment2 result = null;
		for (Environment2 env : values()) {
			if (env.id == id) {
				result = env;
				break;
			}
		}
		return result;
	}

	@Override
	public final String toString() {
		// Title-cases the constant name, e.g. UNDERGROUND becomes "Underground".
		String name = super.toString();
		String first = name.substring(0, 1);
		String rest = name.substring(1);
		return (first.toUpperCase() + rest.toLowerCase()).replace('_', ' ');
	}

}
