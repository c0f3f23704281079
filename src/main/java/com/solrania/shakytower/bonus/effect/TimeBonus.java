/*
 * Time bonus whose value is the seconds granted, 1, 3, 5 or 10 according to type, with a matching
 * label.
 */
package com.solrania.shakytower.bonus.effect;

import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class TimeBonus extends Bonus {

	public TimeBonus(BonusType type, float x, float y) {
		super(type, x, y);
		switch (type) {
		case TIME_1S:
			value = 1.0f;
			label = "1 SECOND";
		break;
		case TIME_3S:
			value = 3.0f;
			label = "3 SECONDS";
		break;
		case TIME_5S:
			value = 5.0f;
			label = "5 SECONDS";
		break;
		case TIME_10S:
			value = 10.0f;
			label = "10 SECONDS";
		break;

		default:
		break;
		}

		// Vertices 1 and 4 are tinted red, which sets time bonuses apart from the other kinds.
		sprite.setVertex1Color(255, 0, 0);
		sprite.setVertex4Color(255, 0, 0);
	}
}
