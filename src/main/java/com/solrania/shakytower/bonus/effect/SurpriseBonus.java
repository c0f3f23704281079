/*
 * Wraps a randomly made bonus, exposed by getInner, and labels itself "? = " plus the inner
 * bonus's label.
 */
package com.solrania.shakytower.bonus.effect;

import com.solrania.shakytower.bonus.Bonus;
import com.solrania.shakytower.bonus.BonusFactory;
import com.solrania.shakytower.bonus.BonusType;

public final class SurpriseBonus extends Bonus {

	private Bonus inner = this;

	public SurpriseBonus(BonusType type, float x, float y, boolean addMoney) {
		super(type, x, y);

		// inner starts as this, so the loop always runs and rerolls while another surprise is
		// drawn.
		while (BonusType.SURPRISE_BONUS == inner.getType()) {
			inner = BonusFactory.create(BonusType.random(addMoney), x, y, addMoney);
		}

		label = "? = " + inner.label;
	}

	public final Bonus getInner() {
		return inner;
	}
}
