/*
 * Decides an unlock by cost: if virtual money is at least the level value, the owner confirms the
 * unlock, otherwise it reports not enough money; equal amounts count as enough.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.PlayerProfile;

final class LevelCheckRunnable implements Runnable
{
	LevelScene owner;
	private final int level;
	LevelCheckRunnable(LevelScene owner, final int level)
	{
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void run()
	{
		if (PlayerProfile.getInstance().getVirtualMoney() >= level)
		{
			owner.confirmUnlock(level);
		}
		else
		{
			owner.showNotEnoughMoney(level);
		}
	}
}
