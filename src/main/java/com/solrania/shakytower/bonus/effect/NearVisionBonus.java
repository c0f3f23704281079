/*
 * Near-vision bonus that only sets the label shown when it is used.
 */
package com.solrania.shakytower.bonus.effect;

import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusType;

public final class NearVisionBonus extends Bonus {

	public NearVisionBonus(BonusType type, float x, float y) {
		super(type, x, y);
		label = "NEAR VISION";
	}

}
