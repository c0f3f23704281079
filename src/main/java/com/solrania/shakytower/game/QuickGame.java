package com.solrania.shakytower.game;

import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.EndingMessages;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.FacebookShare;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.screens.DifficultyMenu;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.ShareMessage;

/**
 * Quick game levels, played with one of the difficulty levels listed in
 * {@link Difficulty} enumeration.
 * 
 * 
 */
public final class QuickGame {

	/**
	 * Indexed by difficulty.ordinal() and type.ordinal(); a type whose ordinal is not below the
	 * number of selectable types throws ArrayIndexOutOfBoundsException. A zero entry means no
	 * level is set.
	 */
	private static int[][] levelIds = new int[Difficulty.values().length][ScenarioType
			.getSelectableTypes().length];

	private static String[][] levelTitles = new String[Difficulty.values().length][ScenarioType
			.getSelectableTypes().length];

	private static boolean expertLocked = false;

	private static boolean insaneLocked = false;

	/**
	 * The level IDs of quick game levels, per difficulty and scenario type.
	 */
	private static final int[][] defaultLevelIds = {
			// trivial
			{ 710967, 710977, 710987, 710997, 711007, 711017, 711027, 711037,
					843516 },
			// easy
			{ 711047, 711057, 711067, 711077, 711087, 711097, 711107, 711117,
					843526 },
			// normal
			{ 711127, 711137, 711147, 711157, 711167, 711177, 711187, 711197,
					843536 },
			// hard
			{ 711207, 711217, 711227, 711237, 711247, 711257, 711267, 711277,
					843546 },
			// expert
			{ 711287, 711297, 711307, 711317, 711327, 711337, 711347, 711357,
					843556 },
			// insane
			{ 711367, 711377, 711387, 711397, 711407, 711417, 711427, 711437,
					843566 }
	};

	/**
	 * Starts particular quick game level.
	 * 
	 * @param type
	 *            Quick game level type (scenario).
	 * @param difficulty
	 *            Difficulty to play level with.
	 * @param openCells
	 *            Value passed on when starting the level.
	 */
	public static void startLevel(ScenarioType type,
			Difficulty difficulty, int openCells) {

		// A null type does nothing; difficulty must not be null.
		if (type != null) {
			// find the raw resource of the level
			String typeName = type.toString().toLowerCase()
					.replace(' ', '_');
			// Builds the raw resource name, e.g. a type shown as "Const height" with difficulty
			// "Hard" gives "quickgame_hard_const_height".
			String restext = "quickgame_"
					+ difficulty.toString().toLowerCase() + "_" + typeName;
			int resid = STActivity.game.getRawId(restext);
			// A result of 0 is treated as no such resource.
			if (resid != 0) {
				String title = type.toString() + " / "
						+ difficulty.toString();
				String description = STActivity.game.getStringResource(type
						.getDescriptionRes());
				// Rows of defaultLevelIds follow Difficulty order and columns follow ScenarioType
				// order, so reordering either enum changes which ID a level gets.
				Level level = new Level(resid, type.getIconRes(), title,
						description,
						defaultLevelIds[difficulty.ordinal()][type.ordinal()]);
				level.lockToDemo();
				level.setScenarioConfig(type);
				// The difficulty is kept as the unlock condition; startNext reads it back to stay
				// on the same difficulty.
				level.setUnlockCondition(difficulty);
				level.setScore(PlayerProfile.getInstance().getQuestScore(
						difficulty, type));
				// Replaces the type description given to the constructor with the stored quest
				// comment.
				level.setDescription(PlayerProfile.getInstance()
						.getQuestComment(difficulty, type));
				level.startFromTile(LevelManager.pickRandomTile(), openCells);
			} else {
				DialogUtils.showDialog(DialogUtils.createDialog(
						STActivity.game.getActivity(), "Level not found", ""));
			}
		}
	}

	/**
	 * Starts next level relative to the current one - it cycles all quick game
	 * levels.
	 * 
	 * @param level
	 *            Current level.
	 */
	public static void startNext(Level level) {
		ScenarioType type = level.getScenarioConfig();
		// Advances at least once, then keeps advancing past every type for which isModeEnabled
		// returns true. That can only happen in the demo, and at least one type must return false
		// for the loop to end.
		do {
			type = ScenarioType.next(type);
		} while (isModeEnabled(type));
		startLevel(type, level.getUnlockCondition(), 2);
	}

	/**
	 * Returns the stored unlock flag of the expert or insane difficulty.
	 * 
	 * @param difficulty
	 *            The difficulty to make decision for.
	 * @return The stored flag, false for other difficulties.
	 */
	public static boolean isLocked(Difficulty difficulty) {
		// Only EXPERT and INSANE have flags; every other difficulty reads as false. A null
		// difficulty throws NullPointerException at the switch.
		boolean locked = false;
		switch (difficulty) {
		case EXPERT:
			locked = QuickGame.expertLocked;
			break;
		case INSANE:
			locked = QuickGame.insaneLocked;
			break;
		}
		return locked;
	}

	/**
	 * Tells whether given difficulty is free in the demo version.
	 * 
	 * @param difficulty
	 *            Difficulty to check.
	 * @return True if the difficulty is free in the demo version.
	 */
	public static boolean isTrivialFree(Difficulty difficulty) {
		boolean free = false;
		// Outside the demo nothing is free, not even TRIVIAL.
		if (STActivity.demo) {
			switch (difficulty) {
			case TRIVIAL:
				free = true;
				break;
			}
		}
		return free;
	}

	/**
	 * Sets the stored lock flag of the expert or insane difficulty.
	 * 
	 * @param difficulty
	 *            The difficulty to set the flag for.
	 * @param locked
	 *            New flag value.
	 */
	public static void setLocked(Difficulty difficulty, boolean locked) {
		// Other difficulties are ignored, so their lock state cannot be stored.
		switch (difficulty) {
		case EXPERT:
			QuickGame.expertLocked = locked;
			break;
		case INSANE:
			QuickGame.insaneLocked = locked;
			break;
		}
	}

	/**
	 * Tells whether given play mode is skipped in the demo version.
	 * 
	 * @param type
	 *            The type to check.
	 * @return True if the demo version is running and the type is skipped.
	 */
	public static boolean isModeEnabled(ScenarioType type) {
		boolean enabled = false;
		// Outside the demo no type is skipped; true here means the type is skipped.
		if (STActivity.demo) {
			switch (type) {
			case BONUS:
			case CONST_HEIGHT:
			case SNAPSHOT:
			case TEMPO_LINE:
				enabled = true;
				break;

			}
		}
		return enabled;
	}

	/**
	 * Tells whether particular combination of difficulty and type exists.
	 * 
	 * @param difficulty
	 *            Difficulty to find
	 * @param type
	 *            Level type to find
	 * @return True if level of given difficulty and type has been set, false
	 *         otherwise.
	 */
	public static boolean hasLevel(Difficulty difficulty,
			ScenarioType type) {
		return levelIds[difficulty.ordinal()][type.ordinal()] != 0;
	}

	/**
	 * Returns the associated level ID of particular combination of difficulty
	 * and type.
	 * 
	 * @param difficulty
	 *            The difficulty to use.
	 * @param type
	 *            Level type to find.
	 * @return Level ID.
	 */
	public static int getLevelId(Difficulty difficulty, ScenarioType type) {
		return levelIds[difficulty.ordinal()][type.ordinal()];
	}

	/**
	 * Returns the associated level title of particular combination of
	 * difficulty and type.
	 * 
	 * @param difficulty
	 *            The difficulty to use.
	 * @param type
	 *            Level type to find.
	 * @return Level title.
	 */
	public static String getLevelTitle(Difficulty difficulty,
			ScenarioType type) {
		return levelTitles[difficulty.ordinal()][type.ordinal()];
	}

	/**
	 * Sets the level ID for particular combination of difficulty and type.
	 * 
	 * @param difficulty
	 *            The difficulty to set.
	 * @param type
	 *            Level type to set.
	 * @param levelId
	 *            New level ID to use.
	 */
	public static void setLevelId(Difficulty difficulty, ScenarioType type,
			int levelId) {
		levelIds[difficulty.ordinal()][type.ordinal()] = levelId;
	}

	/**
	 * Sets the level title for particular combination of difficulty and type.
	 * 
	 * @param difficulty
	 *            The difficulty to set.
	 * @param type
	 *            Level type to set.
	 * @param levelTitle
	 *            New level title to use.
	 */
	public static void setLevelTitle(Difficulty difficulty,
			ScenarioType type, String levelTitle) {
		levelTitles[difficulty.ordinal()][type.ordinal()] = levelTitle;
	}

	/**
	 * Tells whether all selectable scenario types have level on given
	 * difficulty.
	 * 
	 * @param difficulty
	 *            The difficulty to check.
	 * @return True if all selectable scenario types have level on the
	 *         difficulty.
	 */
	public static boolean allModesHaveLevels(Difficulty difficulty) {
		// Stops at the first missing level; with no selectable types the result is true.
		boolean result = false;
		for (ScenarioType type : ScenarioType.getSelectableTypes()) {
			if (!hasLevel(difficulty, type)) {
				return false;
			}
		}
		result = true;
		return result;
	}

	/**
	 * Checks whether difficulty is completed and shows the unlock message, or
	 * the quick game completion message after the insane difficulty.
	 * 
	 * @param difficulty
	 *            Difficulty played.
	 */
	public static void onDifficultyCompleted(Difficulty difficulty) {
		Difficulty next = Difficulty.next(difficulty);
		// This branch also runs for every next other than EXPERT or INSANE, since isLocked
		// reports false for them.
		if (!isLocked(next)) {
			if (next == Difficulty.INSANE && allModesHaveLevels(next)) {
				// Final level win

				// Ending banner and message
				String endingText = EndingMessages.quickGameEndingText;
				ShareMessage shareMessage = new ShareMessage(
						("Quick game mode in ShakyTower completed!"),
						FacebookShare.firstNamePlaceholder
								+ " has just completed the whole quick game mode on all difficulties!");
				DialogUtils.showDialog(DialogUtils.createShareDialog(
						STActivity.game.getActivity(),
						"QUICK GAME\nCOMPLETED", endingText,
						R.drawable.fidget_smile, shareMessage));
			}
		} else {
			// The flag is cleared before the dialog is shown, so the dialog appears only once each
			// time the flag is set.
			if (allModesHaveLevels(difficulty)) {
				// clear the flag of the next difficulty
				setLocked(next, false);
				String message = "Congratulations!\n You have unlocked "
						+ next.toString() + " difficulty :)";

				// custom picture based on difficulty level
				int picture = R.drawable.star;
				// The picture stays as the star when next is neither EXPERT nor INSANE.
				switch (next) {
				case EXPERT:
					picture = R.drawable.diff_expert;
					break;
				case INSANE:
					picture = R.drawable.diff_insane;
					break;
				}

				// create share message and dialog
				ShareMessage shareMessage = new ShareMessage("New difficulty unlocked!",
						FacebookShare.firstNamePlaceholder
								+ " has just unlocked the "
								+ StringUtils.capitalize(next.toString())
								+ " difficulty in ShakyTower");
				DialogUtils.showDialog(DialogUtils.createShareDialog(
						STActivity.game.getActivity(),
						"DIFFICULTY UNLOCKED", message, picture, shareMessage));
				DifficultyMenu.resetSpritesInitialized();
			}
		}
	}

}
