/*
 * Confirms a level unlock: records the level value as spent virtual money on the profile, then
 * marks the owner's current level ready. The level marked is whichever one the owner holds at
 * click time.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

import com.solrania.shakytower.PlayerProfile;

final class UnlockClickListener implements DialogInterface.OnClickListener
{
	LevelScene owner;
	private final int level;
	UnlockClickListener(LevelScene owner, final int level)
	{
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		PlayerProfile.getInstance().addSpentVirtualMoney(level);
		owner.currentLevel.setReady(true);
	}
}
