/*
 * Turns game events into achievement progress. Each check method tests its conditions and passes
 * matching ids to unlockAchievement, which adds progress to the profile's Achievement and queues
 * every one that reports completion. flushAchievements drains that queue through
 * takePendingAchievements, which saves the profile. It posts a dialog runnable to the UI thread
 * when anything was queued, and submits progress for every profile achievement when
 * isFacebookAgreed holds and the device is online. The disabled flag, set from the current level,
 * stops most checks, but checkStateAchievements, checkLevelProgress, checkGroupFive and the ACH42
 * step of checkFallAchievements ignore it.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.core.network.NetworkUtil;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.hud.Stopwatch;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.utils.Achievement;

import java.util.ArrayList;

/**
 * Watches in-game events and unlocks appropriate achievements.
 */
public final class AchievementTracker
{
	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares one
	 * pending queue and one disabled flag.
	 */
	private static AchievementTracker instance;
	/**
	 * Starts false and is changed only by updateDisabledFlag; while true, the guarded check
	 * methods return without adding any progress.
	 */
	private boolean disabled;

	private final PlayerProfile gameData = PlayerProfile.getInstance();
	/**
	 * Achievements completed since the last takePendingAchievements call, in completion order;
	 * ACH38 and ACH39 are queued before the achievement whose completion advanced them.
	 */
	private final ArrayList<Achievement> pendingAchievements = new ArrayList<Achievement>();

	private AchievementTracker() { }

	public static AchievementTracker getInstance()
	{
		if (instance == null) { instance = new AchievementTracker(); }
		return instance;
	}

	public void updateDisabledFlag(final Level level)
	{
		// A null level leaves the flag as it was, so the previous level's setting carries over.
		if (level != null)
		{
			disabled = level.isLocked();
		}
	}

	public void checkFallAchievements(Level level, Stopwatch collectTimeWatch, float z)
	{
		// The interaction value passed is 0, so ACH41 (which needs 99.5 to 100.5) can never fire
		// from a fall; ACH42 then advances even when disabled or the level is null.
		this.checkMoveAchievements(level, collectTimeWatch, z, 0);
		unlockAchievement(R.string.ACH42_title, 1);
	}

	public void checkMoveAchievements(Level level, Stopwatch collectTimeWatch, float z, float interactionValue)
	{
		if (level != null && !disabled)
		{
			// collectTimeWatch must be non-null whenever level is non-null and the tracker is
			// enabled; an upward count at most 3000 advances ACH19, and one of at least 180000
			// advances ACH20.
			if (CountDirection.UPWARDS == collectTimeWatch.direction)
			{
				if (collectTimeWatch.getTime() <= 3000) { unlockAchievement(R.string.ACH19_title, 1); }
				if (collectTimeWatch.getTime() >= 180000) { unlockAchievement(R.string.ACH20_title, 1); }
			}
			else if (CountDirection.DOWNWARDS == collectTimeWatch.direction)
			{
				// Only a remaining time in the range (0, 100] qualifies: 50 advances ACH21, 0 does
				// not.
				if (collectTimeWatch.getTime() <= 100 && collectTimeWatch.getTime() > 0)
				{
					unlockAchievement(R.string.ACH21_title, 1);
				}
			}

			if (z >= 250) { unlockAchievement(R.string.ACH6_title, 1); }
			if (level.getScenarioConfig() == ScenarioType.MAX_HEIGHT)
			{
				// The value counts as 100 within plus or minus 0.5: 99.7 advances ACH41, 99.4 does
				// not.
				if (interactionValue >= 99.5f && interactionValue <= 100.5f)
				{
					unlockAchievement(R.string.ACH41_title, 1);
				}
			}
		}
	}

	public void checkCollisionAchievements(Level level, Stopwatch collectTimeWatch, LevelScene instance)
	{
		if (level != null && !disabled)
		{
			// ACH23 advances on every collision while enabled, before the timing test.
			unlockAchievement(R.string.ACH23_title, 1);

			if (CountDirection.DOWNWARDS == collectTimeWatch.direction)
			{
				if (collectTimeWatch.getTime() <= 100 && collectTimeWatch.getTime() > 0)
				{
					// The parameter named instance here is the scene, not the static tracker
					// field; only BalanceStage and ConstantHeightStage scenes earn ACH22.
					if (instance instanceof BalanceStage || instance instanceof ConstantHeightStage)
					{
						unlockAchievement(R.string.ACH22_title, 1);
					}
				}
			}
		}
	}

	public void checkFirstGame()
	{
		if (!disabled) { unlockAchievement(R.string.ACH9_title, 1); }
	}

	public void checkWarmup()
	{
		if (!disabled)
		{
			unlockAchievement(R.string.ACH34_title, 1);
			unlockAchievement(R.string.ACH35_title, 1);
		}
	}

	public void checkStateAchievements(Level level, int state)
	{
		// Neither disabled nor a null level is checked here, and a null level throws. An open
		// level with state 0 advances ACH1 to ACH5 and with state 9 advances ACH24; a locked level
		// with state 0 advances ACH40; any other state does nothing.
		if (level.isOpen())
		{
			if (state == 0)
			{
				unlockAchievement(R.string.ACH1_title, 1);
				unlockAchievement(R.string.ACH2_title, 1);
				unlockAchievement(R.string.ACH3_title, 1);
				unlockAchievement(R.string.ACH4_title, 1);
				unlockAchievement(R.string.ACH5_title, 1);
			}
			else if (state == 9)
			{
				unlockAchievement(R.string.ACH24_title, 1);
			}
		}
		else if (level.isLocked())
		{
			if (state == 0)
			{
				unlockAchievement(R.string.ACH40_title, 1);
			}
		}
	}

	public void checkSecondary()
	{
		if (!disabled)
		{
			unlockAchievement(R.string.ACH32_title, 1);
			unlockAchievement(R.string.ACH33_title, 1);
		}
	}

	/**
	 * A checkpoint of the level is reached: the achievement progress made so far is saved with the
	 * profile.
	 */
	public void markProgress()
	{
		gameData.save();
	}

	public void checkTertiary()
	{
		if (!disabled)
		{
			unlockAchievement(R.string.ACH36_title, 1);
			unlockAchievement(R.string.ACH37_title, 1);
		}
	}

	private void unlockAchievement(final int id, final int challengeFactor)
	{
		// Ids the profile does not know return null and are ignored; this method itself never
		// checks disabled.
		final Achievement achievement = gameData.getAchievementById(id);
		if (achievement != null)
		{
			// On completion ACH38 and ACH39 each get one step through this same method before the
			// achievement is queued, so their own completion is handled recursively.
			if (achievement.addProgress(challengeFactor))
			{
				unlockAchievement(R.string.ACH38_title, 1);
				unlockAchievement(R.string.ACH39_title, 1);
				pendingAchievements.add(achievement);
			}
		}
	}

	public ArrayList<Achievement> takePendingAchievements()
	{
		// The caller gets its own copy (initial capacity 48) and the queue is cleared; the profile
		// is saved on every call, even when nothing was pending.
		final ArrayList<Achievement> result = new ArrayList<Achievement>(48);
		result.addAll(pendingAchievements);
		pendingAchievements.clear();
		gameData.save();
		return result;
	}

	public void checkGroupOne()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH8_title, 1);
	}

	public void checkGroupTwo()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH11_title, 1);
	}

	public void checkGroupThree()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH10_title, 1);
	}

	public void checkGroupFour()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH7_title, 1);
	}

	public void checkScoreAchievements(int result)
	{
		if (!disabled)
		{
			// result is used as the progress amount, so a score of 120 adds 120 to both ACH30 and
			// ACH31 in one step.
			unlockAchievement(R.string.ACH30_title, result);
			unlockAchievement(R.string.ACH31_title, result);
		}
	}

	public void checkHeightScore(int result)
	{
		if (!disabled)
		{
			// Both thresholds are tested independently: 260 advances ACH28 and ACH29, while 150
			// advances only ACH28.
			if (result >= 100)
			{
				unlockAchievement(R.string.ACH28_title, 1);
			}

			if (result >= 250)
			{
				unlockAchievement(R.string.ACH29_title, 1);
			}
		}
	}

	public void checkLevelProgress(int value)
	{
		// Runs whether or not disabled is set; ACH25 always advances, and ACH26 advances only for
		// values 0 through 4.
		unlockAchievement(R.string.ACH25_title, 1);

		if (value >= 0 && value <= 4)
		{
			unlockAchievement(R.string.ACH26_title, 1);
		}
	}

	public void checkGroupFive()
	{
		// Unlike the other group checks, this one has no disabled guard.
		unlockAchievement(R.string.ACH27_title, 1);
	}

	public void checkGroupSix()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH14_title, 1);
	}

	public void checkGroupSeven()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH15_title, 1);
	}

	public void checkGroupEight()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH16_title, 1);
	}

	public void checkGroupNine()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH17_title, 1);
	}

	public void checkGroupTen()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH18_title, 1);
	}

	public void checkGroupEleven()
	{
		if (!disabled)
			unlockAchievement(R.string.ACH13_title, 1);
	}

	public void checkGroupTwelve()
	{
		if (!disabled)
		{
			unlockAchievement(R.string.ACH12_title, 1);
		}
	}

	/**
	 * Shows dialogs with unlocked achievements
	 * @return true if there were any achievements to show.
	 */
	public boolean flushAchievements()
	{
		// Read before takePendingAchievements clears the queue; afterwards the size would always
		// be zero.
		boolean result = pendingAchievements.size() > 0;
		ArrayList<Achievement> currentAchievement = takePendingAchievements();

		if (result)
		{
			// The dialog receives the copied list, so unlocks queued after this point do not
			// change what it shows.
			STActivity.game.getActivity().runOnUiThread(new AchievementDialogRunnable(this, currentAchievement));
		}

		if (PlayerProfile.getInstance().isFacebookAgreed())
		{
			ArrayList<Achievement> achievementArrayList = PlayerProfile.getInstance().getAchievements();
			int achievementArrayListSize = achievementArrayList.size();

			// Submission covers every achievement in the profile, not only the newly completed
			// ones, and is skipped entirely while offline.
			if (NetworkUtil.isOnline())
			{
				for (int i = 0; i < achievementArrayListSize; i++)
				{
					achievementArrayList.get(i).submitProgress();
				}
			}
		}
		return result;
	}
}
