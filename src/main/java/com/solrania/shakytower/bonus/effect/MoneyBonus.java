/*
 * Money bonus whose value is the coin count, 10, 25 or 100 according to type, with a matching
 * label; any other type keeps value 0 and an empty label.
 */
package com.solrania.shakytower.bonus.effect;

import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class MoneyBonus extends Bonus {

	public MoneyBonus(BonusType type, float x, float y) {
		super(type, x, y);
		switch (type) {
		case MONEY_10:
			value = 10.0f;
			label = "+ 10 COINS";
		break;
		case MONEY_25:
			value = 25.0f;
			label = "+ 25 COINS";
		break;
		case MONEY_100:
			value = 100.0f;
			label = "+ 100 COINS";
		break;

		default:
		break;
		}
	}

}
