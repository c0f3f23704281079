package com.solrania.shakytower.game;

/**
 * The unlock state enumeration.
 */

public enum UnlockState {

	/**
	 * The locked state.
	 */
	LOCKED(0),

	/**
	 * The locked-demo state.
	 */
	LOCKED_DEMO(1),

	/**
	 * Opened - the normal state of opened item.
	 */
	OPENED(2),

	/**
	 * Opened, but omitted.
	 */
	OPENED_OMITTED(3),

	/**
	 * Item finished.
	 */
	FINISHED(4);

	/**
	 * Stored apart from ordinal() so that reordering the constants does not change the persisted
	 * codes.
	 */
	private final int code;

	UnlockState(int code) {
		this.code = code;
	}

	/**
	 * Returns easily serializable code of the state.
	 * 
	 * @return state code.
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * Returns corresponding unlock state based on code.
	 * 
	 * @param code
	 *            unlock state code.
	 * @return corresponding state or null if it cannot be found.
	 */
	public final static UnlockState fromCode(int code) {
		// Codes outside 0 to 4 match nothing and yield null, so callers must check the result.
		UnlockState result = null;
		for (UnlockState state : values()) {
			if (state.code == code) {
				result = state;
				break;
			}
		}
		return result;
	}

}
