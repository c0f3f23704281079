package com.solrania.shakytower.bonus;

/**
 * Told when a bonus sinks away unused or reaches the brick that collected it.
 */
public interface BonusListener {
	void onBonusExpired(Bonus bonus);

	void onBonusUsed(Bonus bonus);
}
