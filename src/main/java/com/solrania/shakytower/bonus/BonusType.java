/*
 * A catalogue of bonus kinds, each holding a numeric code, an amount, an image resource id and a
 * text id, where the text id is 0 for money, time and surprise. fromCode looks a kind up by code,
 * random picks one, and isMoney singles out the three money kinds.
 */
package com.solrania.shakytower.bonus;

import com.solrania.core.animation.FastMath;

public enum BonusType {
	// Assigned to points / seconds
	MONEY_10(3, 10, 300, 0),
	MONEY_25(4, 5, 301, 0),
	MONEY_100(5, 2, 302, 0),
	TIME_1S(6, 10, 307, 0),
	TIME_3S(7, 5, 308, 0),
	TIME_5S(8, 2, 309, 0),
	TIME_10S(9, 1, 310, 0),
	
	NEAR_VISION(11, 1, 303, 396),
	FAR_VISION(15, 1, 298, 395),
	SLOWMO(14, 1, 305, 397),
	FASTMO(16, 1, 299, 398),
	NEUTRALIZE_DEAD_BRICKS_5S(13, 1, 304, 399),
	
	SURPRISE_BONUS(12, 1, 306, 0);

	private final int code;
	private final int amount;
	private final int resourceId;
	private final int stringId;

	BonusType(int code, int amount, int image, int text) {
		this.code = code;
		this.amount = amount;
		this.resourceId = image;
		this.stringId = text;
	}

	/**
	 * Linear scan that returns null when no constant has that code.
	 */
	public static BonusType fromCode(int code) {
		for (BonusType b : BonusType.values()) {
			if (b.code == code) return b;
		}
		
		return null;
	}

	/**
	 * Returns string representation of the type in
	 * format suitable for user to read (not programmer).
	 *
	 * @return string representation.
	 */
	@Override
	public final String toString() {
		final String s = super.toString();
		// For example, NEAR_VISION becomes "Near vision": the first letter stays upper case, the
		// rest is lowered, and underscores become spaces.
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase().replace('_', ' ');
	}

	public static BonusType random(boolean addMoney) {
		BonusType pick;
		if (addMoney) {
			// This pick is uniform over all thirteen constants, including SURPRISE_BONUS.
			pick = BonusType.values()[FastMath.nextInt(BonusType.values().length)];
		} else {
			// Rerolls until a non-money kind comes up, so each of the other ten is equally likely.
			do {
				pick = BonusType.values()[FastMath.nextInt(BonusType.values().length)];
			} while (pick == BonusType.MONEY_10 || pick == BonusType.MONEY_25 || pick == BonusType.MONEY_100);
		}

		return pick;
	}

	public static boolean isMoney(BonusType type) {
		return type == BonusType.MONEY_10 || type == BonusType.MONEY_25 || type == BonusType.MONEY_100;
	}

	public final int getResourceId() {
		return resourceId;
	}

	public final int getStringId() {
		return stringId;
	}
}
