/*
 * Builds the Bonus subclass for a BonusType at (x, y), or returns null. Null comes back for money
 * types when addMoney is false and from the default branch, which only logs, so callers must check
 * the result. addMoney is passed on to SurpriseBonus so that its inner pick follows the same rule.
 */
package com.solrania.shakytower.bonus;

import android.util.Log;

import com.solrania.shakytower.bonus.effect.FarVisionBonus;
import com.solrania.shakytower.bonus.effect.FastMoBonus;
import com.solrania.shakytower.bonus.effect.MoneyBonus;
import com.solrania.shakytower.bonus.effect.NearVisionBonus;
import com.solrania.shakytower.bonus.effect.NeutralizationBonus;
import com.solrania.shakytower.bonus.effect.SlowMoBonus;
import com.solrania.shakytower.bonus.effect.SurpriseBonus;
import com.solrania.shakytower.bonus.effect.TimeBonus;

/**
 * This sub-factory creates bonuses!
 *
 */

public final class BonusFactory {
	public static Bonus create(BonusType type, float x, float y, boolean addMoney) {
		Bonus bonus = null;
		
		switch (type) {
		case MONEY_10: case MONEY_25: case MONEY_100:
			// Without addMoney no object is created and bonus stays null.
			if (addMoney)
			bonus = new MoneyBonus(type, x, y);
		break;
		case TIME_1S: case TIME_10S: case TIME_3S: case TIME_5S:
			bonus = new TimeBonus(type, x, y);
		break;
		case NEAR_VISION:
			bonus = new NearVisionBonus(type, x, y);
		break;
		case FAR_VISION:
			bonus = new FarVisionBonus(type, x, y);
		break;
		case SLOWMO:
			bonus = new SlowMoBonus(type, x, y);
		break;
		case FASTMO:
			bonus = new FastMoBonus(type, x, y);
		break;
		case NEUTRALIZE_DEAD_BRICKS_5S:
			bonus = new NeutralizationBonus(type, x, y);
		break;
		case SURPRISE_BONUS:
			bonus = new SurpriseBonus(type, x, y, addMoney);
		break;
		default:
			Log.i("BONUS", "Unknown bonus!");
		break;
		}
		
		return bonus;
	}
}
