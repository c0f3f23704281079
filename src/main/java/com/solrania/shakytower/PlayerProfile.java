/*
 * Keeps the player's persistent state in the "STUSER" preferences store through one lazily created
 * instance: money, sound and vibration settings, tilt calibration, achievements, shop ownership,
 * level progress, quick-game records, user-level results and artifacts. onLoad reads every key
 * into fields and pushes level and quick-game data into LevelManager tiles and QuickGame. onSave
 * reads those same objects back and writes the same keys, so key names in the two methods must
 * stay in step. Two money counters are stored with a SHA-1 checksum built from the value, the
 * device id and randomId, and are zeroed on load when the checksum does not match. The spendable
 * balance is derived from three counters. Shop accessors find items by enum ordinal.
 */
package com.solrania.shakytower;

import com.solrania.core.animation.FastMath;
import com.solrania.core.util.Checksum;
import com.solrania.core.game.FpsLimit;
import com.solrania.core.game.GameActivity;
import com.solrania.core.game.SoundMode;
import com.solrania.core.game.VibrateMode;
import com.solrania.core.game.VibrationHelper;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.network.NetworkUtil;
import com.solrania.core.prefs.SharedPrefsBase;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.QuickGame;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.game.UnlockState;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.utils.Achievement;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.LevelProgress;
import com.solrania.shakytower.scenario.utils.UserLevelsAdapter;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.shop.ShopItem;
import com.solrania.shakytower.shop.ShopItemType;
import com.solrania.shakytower.tasks.LevelLoader;
import com.solrania.shakytower.tilt.AxisMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public final class PlayerProfile extends SharedPrefsBase
{
	/**
	 * Set only by getInstance, which also runs load on first creation.
	 */
	private static PlayerProfile instance;

	private final ArrayList<Achievement>	achievements		= new ArrayList<Achievement>();
	private final ArrayList<ShopItem>		shopItems			= new ArrayList<ShopItem>();

	private int								coins;
	/**
	 * Base balance; the amount the player can spend is virtualMoney - virtualMoneySpent +
	 * virtualMoneyEarned, clamped at zero by getVirtualMoney.
	 */
	private int								virtualMoney;
	private int								virtualMoneySpent;
	private int								virtualMoneyEarned;
	private SoundMode						musicType;
	private float							musicVolume;
	private float							sfxVolume;
	private float							sensitivity;
	/**
	 * Random number stored once per install and mixed into both money checksums, so it has to keep
	 * the value it had when the hashes were written.
	 */
	private int								randomId;
	private VibrateMode						vibration;
	private boolean							introShown;
	private boolean							facebookAsked;
	private boolean							facebookAgreed;
	private boolean							rated;
	private int								pflexCount;
	private boolean							autoCalibrate;
	private boolean							promoCodeUsed;
	private boolean							tutorialDone;
	private boolean							pflexBonus;
	private boolean							newLevelPicked;
	private boolean							fbBonus;
	private int								fbPromptCount;
	/**
	 * Persisted as SHOPCHCK_0 to SHOPCHCK_3; valid indexes for isShopChecked and setShopChecked
	 * are 0 to 3.
	 */
	private boolean[]						shopChecked			= new boolean[4];
	private Set<String>						levelPacks;

	private FpsLimit						batteryMode;

	/**
	 * Counts only ARTIF_ keys of built-in levels; rebuilt by countArtifacts on load and raised by
	 * markArtifact.
	 */
	private int								artifactCount		= 0;
	private float							snsCorrX;
	private float							snsCorrY;
	private boolean							snsNew;
	private boolean							calibrated;
	private AxisMode						snsAxis;

	private String							userName;
	private String							userId;
	private boolean							hasUserLevels;

	private PlayerProfile()
	{
		// Every key read or written below lives in this one preferences store.
		super("STUSER");
	}

	@Override
	protected void onLoad()
	{
		userId = getString("uid", "");
		// Read before any hashFor call because the checksum includes randomId; a new random value
		// is drawn only when nothing is stored yet.
		randomId = getInt("randid", FastMath.nextIntInRange(100000, 999999));
		userName = getString("uname", "");

		hasUserLevels = getBoolean("hssusrcreat", false);
		coins = getInt("money", 0);
		virtualMoney = getInt("vmoney", 10);

		// The fallback for a missing hash is the hash of the default 10, so on a fresh install
		// (vmoney 10, no hash) the check passes; a stored vmoney whose stored hash does not match
		// resets the balance to 0.
		String correctHash = hashFor("vmoney", 10);
		int compared = virtualMoney;
		String savedHash = getString("vmoneyhash", correctHash);
		if (!isHashValid("vmoney", compared, savedHash))
		{
			virtualMoney = 0;
		}

		// The spent counter has no checksum; only negative values are corrected.
		virtualMoneySpent = getInt("vmsynchspent", 0);
		if (virtualMoneySpent < 0)
		{
			virtualMoneySpent = 0;
		}

		virtualMoneyEarned = getInt("vmsynchearned", 0);
		// Same check as vmoney, with 0 as both the default value and the seed of the fallback
		// hash.
		correctHash = hashFor("vmsynchearned", 0);
		int compared2 = virtualMoneyEarned;
		savedHash = getString("vmsynchearnedhash", correctHash);
		if (!isHashValid("vmsynchearned", compared2, savedHash))
		{
			virtualMoneyEarned = 0;
		}

		// Clamped after the hash check, since a hash can match a negative stored value.
		if (virtualMoneyEarned < 0)
		{
			virtualMoneyEarned = 0;
		}

		musicVolume = getFloat("musvol", 0.8f);
		musicType = SoundMode.fromValue(getInt("mustyp", SoundMode.MUSIC_SFX.getValue()));
		sfxVolume = getFloat("sfxvol", 0.8f);
		vibration = VibrateMode.fromValue(getInt("vibr", VibrateMode.ON.getValue()));
		batteryMode = FpsLimit.fromValue(getInt("battery", FpsLimit.MAX_FPS.getValue()));
		sensitivity = getFloat("snstvty", 1.5f);

		introShown = getBoolean("intro", true);
		facebookAsked = getBoolean("fasked", false);
		facebookAgreed = getBoolean("fagreed", false);
		promoCodeUsed = getBoolean("promoc", false);
		rated = getBoolean("rating", false);
		autoCalibrate = getBoolean("acalibr", true);
		pflexCount = getInt("pflxcount", 2);

		tutorialDone = getBoolean("tuto", false);
		pflexBonus = getBoolean("pflxbonus", false);
		newLevelPicked = getBoolean("nlvlpkch", false);
		fbBonus = getBoolean("fbbon", false);
		fbPromptCount = getInt("fbbprmpt", 0);

		snsCorrX = getFloat("snscorrx", 0);
		snsCorrY = getFloat("snscorry", 0);
		snsNew = getBoolean("snsnew", false);
		calibrated = getBoolean("calibr", false);
		snsAxis = AxisMode.fromValue(getInt("snsaxis", AxisMode.AUTODETECT.getValue()));

		// Loaded vibration and frame-rate settings are applied to their subsystems right away, not
		// only stored.
		VibrationHelper.setMode(vibration);
		SceneRenderer.setSurfaceMode(batteryMode.getFps());

		achievements.clear();

		// Achievements are found by probing string names ACH1_title, ACH2_title, and so on until
		// one resolves to "". List position i-1 then holds achievement i, which onSave relies on
		// when it builds keys from i+1.
		int i = 1;

		while (true)
		{
			String title = "ACH" + i + "_title";
			if (STActivity.game.getStringByName(title).equals(""))
			{
				break;
			}

			int progress = getInt("ach_ACH" + i + "_progr", 0);
			boolean unlock = getBoolean("ach_ACH" + i + "_fsynch", false);
			Achievement achievement = null;

			// Only ACH5 gets the total level count as its extra constructor argument.
			if (title.equals("ACH5_title"))
			{
				achievement = new Achievement(title, progress, unlock, LevelManager.getTotalLevelCount());
			}
			else
			{
				achievement = new Achievement(title, progress, unlock);
			}
			achievements.add(achievement);
			i++;
		}

		// loadLevels and countArtifacts read whatever tiles and levels LevelManager holds at this
		// moment.
		loadShop();
		loadLevels();
		loadQuestGames();

		countArtifacts();

		levelPacks = getStringSet("lvlpcks");
	}

	// Checksum stored next to a money value so that edited preferences can be detected
	private String hashFor(String key, int seed)
	{
		// Builds the hashed string from value, key, "hash", device id, value squared and randomId.
		// For vmoney 10 the input is "10vmoneyhash" + device id + "100" + randomId.
		return Checksum.sha1(seed + key + "hash" + GameActivity.getDeviceIdString() + (seed * seed)
				+ randomId);
	}

	/**
	 * Recomputes the checksum for value and compares the strings; testedValue must not be null.
	 */
	private boolean isHashValid(String key, int value, String testedValue)
	{
		String localHash = hashFor(key, value);
		return testedValue.equals(localHash);
	}

	@Override
	protected void onSave()
	{
		putString("uid", userId);
		putInt("randid", randomId);
		putString("uname", userName);

		putBoolean("hssusrcreat", hasUserLevels);
		putInt("money", coins);
		putInt("vmoney", virtualMoney);
		// The hash is recomputed from the current value, so the next onLoad check passes for
		// values saved here.
		putString("vmoneyhash", hashFor("vmoney", virtualMoney));
		putInt("vmsynchspent", virtualMoneySpent);
		putInt("vmsynchearned", virtualMoneyEarned);
		putString("vmsynchearnedhash", hashFor("vmsynchearned", virtualMoneyEarned));
		putFloat("musvol", musicVolume);
		putInt("mustyp", musicType.getValue());
		putFloat("sfxvol", sfxVolume);
		putInt("vibr", vibration.getValue());
		putInt("battery", batteryMode.getValue());
		putFloat("snstvty", sensitivity);

		putBoolean("intro", introShown);
		putBoolean("fasked", facebookAsked);
		putBoolean("fagreed", facebookAgreed);
		putBoolean("rating", rated);
		putBoolean("acalibr", autoCalibrate);
		putInt("pflxcount", pflexCount);
		putBoolean("promoc", promoCodeUsed);
		putBoolean("tuto", tutorialDone);
		putBoolean("pflxbonus", pflexBonus);
		putBoolean("nlvlpkch", newLevelPicked);
		putBoolean("fbbon", fbBonus);
		putInt("fbbprmpt", fbPromptCount);

		putFloat("snscorrx", snsCorrX);
		putFloat("snscorry", snsCorrY);
		putBoolean("snsnew", snsNew);
		putBoolean("calibr", calibrated);
		putInt("snsaxis", snsAxis.getValue());
		// Written on every save but not read back by onLoad.
		putString("lastver", STActivity.getActivity().getString(R.string.versionName));

		for (int i = 0, len = achievements.size(); i < len; i++)
		{
			// i+1 matches the 1-based ACH numbering used when loading.
			putInt("ach_ACH" + (i + 1) + "_progr", achievements.get(i).getProgress());
			putBoolean("ach_ACH" + (i + 1) + "_fsynch", achievements.get(i).isUnlocked());
		}

		saveShop();
		saveLevels();
		saveQuestGames();

		putStringSet("lvlpcks", levelPacks);
	}

	private void loadShop()
	{
		// Adds one item per ShopItemType in values() order, so shopItems.get(type.ordinal()) in
		// the accessors below returns that type's item.
		shopItems.clear();
		for (ShopItemType type : ShopItemType.values())
		{
			int owned = getInt("SHOP_" + type.toString(), 0);
			shopItems.add(new ShopItem(type, owned));
		}
		for (int i = 0; i < shopChecked.length; i++)
		{
			shopChecked[i] = getBoolean("SHOPCHCK_" + i, false);
		}
	}

	/**
	 * Default unlock state used when nothing is stored. Outside demo mode, (0,2) gives OPENED,
	 * while (0,3) and (1,0) give LOCKED. In demo mode the LevelManager pair checks choose OPENED,
	 * LOCKED or LOCKED_DEMO.
	 */
	private static UnlockState levelStateFor(int tileIndex, int levelIndex)
	{
		UnlockState state = UnlockState.LOCKED;

		if (STActivity.demo)
		{
			if (LevelManager.isBasicLevelPair(tileIndex, levelIndex))
			{
				state = UnlockState.OPENED;
			}
			else if (LevelManager.isEarlyLevelPair(tileIndex, levelIndex))
			{
				state = UnlockState.LOCKED;
			}
			else
			{
				state = UnlockState.LOCKED_DEMO;
			}
		}
		else
		{
			if (tileIndex == 0 && levelIndex < 3)
			{
				state = UnlockState.OPENED;
			}
		}
		return state;
	}

	private void loadLevels()
	{
		for (int i = 0, len = LevelManager.getTiles().length; i < len; i++)
		{
			Tile tile = LevelManager.getTile(i);
			// Only the tile at index 0 defaults to active.
			tile.setActive(getBoolean("W_" + tile.getName(),
					LevelManager.indexOfTile(tile) == 0 ? true : false));

			Level[] allLevels = tile.getLevels();
			for (int j = 0, len2 = tile.getLevelCount(); j < len2; j++)
			{
				Level level = allLevels[j];
				// The default matters only when no LVL_ key exists; a stored state code takes
				// precedence.
				int defaultState = levelStateFor(i, j).getCode();

				String id = "LVL_" + level.getTitle();

				level.setState(UnlockState.fromCode(getInt(id, defaultState)));
				level.setOpenCount(getInt(id + "_count", 0));
				level.setScore(getInt(id + "_best", 0));
				level.setDescription(getString(id + "_comment", ""));
			}
		}
	}

	private void loadQuestGames()
	{
		// Both difficulties default to locked when nothing is stored.
		loadQuestGame(Difficulty.EXPERT);
		loadQuestGame(Difficulty.INSANE);

		// Copies each stored score and comment into QuickGame for every difficulty and selectable
		// scenario.
		for (Difficulty difficulty : Difficulty.values())
		{
			for (ScenarioType scenarioType : ScenarioType.getSelectableTypes())
			{
				QuickGame.setLevelId(difficulty, scenarioType,
						getQuestScore(difficulty, scenarioType));
				QuickGame.setLevelTitle(difficulty, scenarioType,
						getQuestComment(difficulty, scenarioType));
			}
		}
	}

	private void saveQuestGames()
	{
		// Lock flags are read back from QuickGame, so whatever it holds now is what gets
		// persisted.
		saveQuestGame(Difficulty.EXPERT, QuickGame.isLocked(Difficulty.EXPERT));
		saveQuestGame(Difficulty.INSANE, QuickGame.isLocked(Difficulty.INSANE));

		for (Difficulty difficulty : Difficulty.values())
		{
			for (ScenarioType scenarioType : ScenarioType.getSelectableTypes())
			{
				int levelId = QuickGame.getLevelId(difficulty, scenarioType);
				String levelTitle = QuickGame.getLevelTitle(difficulty, scenarioType);

				putInt("QGAME_" + difficulty.toString() + "_" + scenarioType.toString(), levelId);
				putString("QGAME_" + difficulty.toString() + "_" + scenarioType.toString()
						+ "_comment", levelTitle);
			}
		}
	}

	private void loadQuestGame(Difficulty difficulty)
	{
		QuickGame.setLocked(difficulty, getBoolean("QGAME_" + difficulty.toString(), true));
	}

	private void saveQuestGame(Difficulty difficulty, boolean isLocked)
	{
		putBoolean("QGAME_" + difficulty.toString(), isLocked);
	}

	/**
	 * Reads the stored value, not QuickGame, so it reflects the last save rather than unsaved
	 * changes.
	 */
	public int getQuestScore(Difficulty difficulty, ScenarioType scenarioType)
	{
		return getInt("QGAME_" + difficulty.toString() + "_" + scenarioType.toString(), 0);
	}

	public String getQuestComment(Difficulty difficulty, ScenarioType scenarioType)
	{
		return getString(
				"QGAME_" + difficulty.toString() + "_" + scenarioType.toString() + "_comment", "");
	}

	/**
	 * progress counts levels with a score above zero and target sums all scores; scores 0, 30 and
	 * 50 give progress 2 and target 80.
	 */
	public LevelProgress countUserLevels(String path, File[] levels)
	{
		LevelProgress result = new LevelProgress();
		for (int i = 0; i < levels.length; i++)
		{
			int score = getUserLevelScore(path + "/" + levels[i].getName());
			if (score > 0)
			{
				result.progress++;
			}
			result.target += score;
		}

		return result;
	}

	public int getUserLevelBest(String path, int levelNumber)
	{
		String id = "USERLVL_" + path + levelNumber;
		// The best score counts only once the state is FINISHED; an unknown level defaults to
		// OPENED and yields 0.
		return getInt(id, UnlockState.OPENED.getCode()) == UnlockState.FINISHED.getCode() ? getInt(
				id + "_best", 0) : 0;
	}

	public int getUserLevelScore(String path)
	{
		// The level id is read from the level file under LEVELS_DIR and appended to path, the same
		// key formula saveUserLevelResult and reset use.
		return getUserLevelBest(path, LevelLoader.readLevelId(UserPackagesAdapter.LEVELS_DIR
				+ path));
	}

	public String getUserLevelComment(String path, int levelNumber)
	{
		String id = "USERLVL_" + path + levelNumber;
		return getInt(id, UnlockState.OPENED.getCode()) == UnlockState.FINISHED.getCode() ? getString(
				id + "_comment", "") : "";
	}

	public void saveUserLevelResult(Level level)
	{
		// Key built exactly as in getUserLevelBest and getUserLevelComment so those methods find
		// this result.
		String id = "USERLVL_" + level.getPath()
				+ LevelLoader.readLevelId(UserPackagesAdapter.LEVELS_DIR + level.getPath());
		putInt(id, UnlockState.FINISHED.getCode());
		putInt(id + "_best", level.getScore());
		putString(id + "_comment", level.getDescription());
	}

	private void saveShop()
	{
		for (ShopItem item : shopItems)
		{
			putInt("SHOP_" + item.getType().toString(), item.getOwned());
		}
		for (int i = 0; i < shopChecked.length; i++)
		{
			putBoolean("SHOPCHCK_" + i, shopChecked[i]);
		}
	}

	private void saveLevels()
	{
		for (int i = 0, len = LevelManager.getTiles().length; i < len; i++)
		{
			Tile tile = LevelManager.getTile(i);
			putBoolean("W_" + tile.getName(), tile.isActive());

			Level[] allLevels = tile.getLevels();
			for (int j = 0, len2 = tile.getLevelCount(); j < len2; j++)
			{
				Level level = allLevels[j];
				String id = "LVL_" + level.getTitle();
				putInt(id, level.getState().getCode());
				putInt(id + "_count", level.getOpenCount());
				putInt(id + "_best", level.getScore());
				putString(id + "_comment", level.getDescription());
			}
		}
	}

	/**
	 * The first call constructs the profile and loads it; later calls return the same object.
	 */
	public static PlayerProfile getInstance()
	{
		if (instance == null)
		{
			instance = new PlayerProfile();
			instance.load();
		}
		return instance;
	}

	public void release()
	{
		save();
	}

	public final int getArtifactCount()
	{
		return artifactCount;
	}

	/**
	 * Weights are 95 for level progress, 4 for achievements and 1 for artifacts out of 12. For
	 * example, level progress 0.5, 2 of 8 achievements and 6 artifacts give 47.5 + 1 + 0.5 = 49.0.
	 * The last line truncates to one decimal, so 49.07 becomes 49.0.
	 */
	public final float getProgress()
	{
		float progress = LevelManager.getProgress() * 95f;
		progress += (float) getAchievedCount() / achievements.size() * 4f;
		progress += (artifactCount / 12f) * 1f;
		return (int) (progress * 10) / 10.f;
	}

	public int getCoins()
	{
		return coins;
	}

	public int getVirtualMoney()
	{
		// With base 10, spent 4 and earned 3 the balance is 9; a negative sum is reported as 0.
		int value = virtualMoney - virtualMoneySpent + virtualMoneyEarned;
		return value <= 0 ? 0 : value;
	}

	public void setVirtualMoney(int virtualMoney)
	{
		this.virtualMoney = virtualMoney;
		// The threshold is checked on the derived balance, not on the raw value passed in.
		if (getVirtualMoney() >= 50)
		{
			AchievementTracker.getInstance().checkGroupTen();
		}
	}

	public int getVirtualMoneySpent()
	{
		return virtualMoneySpent;
	}

	public void consumeSynchMoney()
	{
		// Nets the two counters against each other. Earned 8 and spent 5 become earned 3 and spent
		// 0; earned 5 and spent 8 become earned 0 and spent 3; equal counters both become 0.
		int result = virtualMoneyEarned - virtualMoneySpent;

		if (result > 0)
		{
			virtualMoneyEarned = result;
			virtualMoneySpent = 0;
		}
		else
		{
			virtualMoneyEarned = 0;
			virtualMoneySpent = -result;
		}
	}

	public void resetVirtualMoneySpent()
	{
		virtualMoneySpent = 0;
	}

	public int getVirtualMoneyEarned()
	{
		return virtualMoneyEarned;
	}

	public void resetVirtualMoneyEarned()
	{
		virtualMoneyEarned = 0;
	}

	public ArrayList<Achievement> getAchievements()
	{
		return achievements;
	}

	public int getAchievementCount()
	{
		return achievements.size();
	}

	public ArrayList<ShopItem> getShopItems()
	{
		return shopItems;
	}

	public int getAchievedCount()
	{
		int result = 0;
		for (int i = 0, len = achievements.size(); i < len; i++)
		{
			if (achievements.get(i).isComplete())
			{
				result++;
			}
		}

		return result;
	}

	public Achievement getAchievementById(int val)
	{
		int index = 0;
		boolean success = false;

		while (index < achievements.size() && !success)
		{
			if (achievements.get(index).getIndex() == val)
			{
				success = true;
			}
			else
			{
				index++;
			}
		}

		if (success)
		{
			return achievements.get(index);
		}
		else
		{
			return null;
		}
	}

	public void setSensitivity(float value)
	{
		// Maps a slider level to a multiplier, so 0 gives 1.0 and 0.5 gives 1.75;
		// getSensitivityLevel reverses this.
		sensitivity = (1.f + value * 1.5f);
	}

	public void setMusicType(SoundMode type)
	{
		musicType = type;
	}

	public SoundMode getMusicType()
	{
		return musicType;
	}

	public float getMusicVolume()
	{
		return musicVolume;
	}

	public void setMusicVolume(float musicVolume)
	{
		this.musicVolume = musicVolume;
	}

	public boolean hasCoins(int cost)
	{
		return coins >= cost;
	}

	public void spendCoins(int cost)
	{
		// Coins never drop below 0 here, and the achievement check always receives the full cost,
		// even when fewer coins were held.
		coins -= cost;

		if (coins < 0)
		{
			coins = 0;
		}

		AchievementTracker.getInstance().checkScoreAchievements(cost);
	}

	public void addSpentVirtualMoney(int diff)
	{
		// Zero or negative amounts are ignored. The counter grows whether or not the device is
		// online; only the analytics report depends on being online.
		if (diff > 0)
		{
			if (NetworkUtil.isOnline())
			{
				virtualMoneySpent += diff;
				Analytics.spendPoints(diff);
			}
			else
			{
				virtualMoneySpent += diff;
			}
		}
	}

	public void addEarnedVirtualMoney(int diff)
	{
		// Same rule as addSpentVirtualMoney, reporting awarded points instead.
		if (diff > 0)
		{
			if (NetworkUtil.isOnline())
			{
				virtualMoneyEarned += diff;
				Analytics.awardPoints(diff);
			}
			else
			{
				virtualMoneyEarned += diff;
			}
		}
	}

	public void addCoins(int diff)
	{
		coins += diff;
	}

	public boolean isBubbleLevelExtended()
	{
		// Owning any count greater than zero enables the feature; the same pattern is used by the
		// shop accessors below.
		return shopItems.get(ShopItemType.BUBBLE_LEVEL_EXTENDED.ordinal()).getOwned() > 0;
	}

	public boolean isBubbleLevelProfessional()
	{
		return shopItems.get(ShopItemType.BUBBLE_LEVEL_PROFESSIONAL.ordinal()).getOwned() > 0;
	}

	public boolean isArtifactVision()
	{
		return shopItems.get(ShopItemType.ARTIFACT_VISION.ordinal()).getOwned() > 0;
	}

	public int getFirstTimeBonus()
	{
		// The highest owned upgrade wins: 15 if the X15 item is owned, else 12 with X12, else the
		// base 10.
		return shopItems.get(ShopItemType.HIGHER_1ST_TIME_BONUS_X15.ordinal()).getOwned() > 0 ? 15
				: shopItems.get(ShopItemType.HIGHER_1ST_TIME_BONUS_X12.ordinal()).getOwned() > 0 ? 12
						: 10;
	}

	public int getSecondTimeBonus()
	{
		return shopItems.get(ShopItemType.HIGHER_2ND_TIME_BONUS_X5.ordinal()).getOwned() > 0 ? 5
				: shopItems.get(ShopItemType.HIGHER_2ND_TIME_BONUS_X3.ordinal()).getOwned() > 0 ? 3
						: 2;
	}

	public int getThirdTimeBonus()
	{
		return shopItems.get(ShopItemType.HIGHER_3RD_TIME_BONUS_X2.ordinal()).getOwned() > 0 ? 2
				: 1;
	}

	public boolean isSeismograph()
	{
		// Returns false whenever STActivity.isRotationValid(1) is false, even if the item is
		// owned.
		return STActivity.isRotationValid(1) ? shopItems.get(ShopItemType.SEISMOGRAPH.ordinal())
				.getOwned() > 0 : false;
	}

	public boolean isBonusRange()
	{
		return shopItems.get(ShopItemType.BONUS_RANGE.ordinal()).getOwned() > 0;
	}

	public boolean isViewfinderPro()
	{
		return shopItems.get(ShopItemType.VIEWFINDER_PRO.ordinal()).getOwned() > 0;
	}

	public boolean isViewfinder()
	{
		return shopItems.get(ShopItemType.VIEWFINDER.ordinal()).getOwned() > 0 || isViewfinderPro();
	}

	public boolean isExtraSecond()
	{
		return shopItems.get(ShopItemType.EXTRA_SECOND.ordinal()).getOwned() > 0;
	}

	public float getBonusMultiplier()
	{
		// The stronger item takes precedence, giving 0.8, then 0.9, else 1.
		return shopItems.get(ShopItemType.EVEN_MORE_BONUSES.ordinal()).getOwned() > 0 ? .8f
				: shopItems.get(ShopItemType.MORE_BONUSES.ordinal()).getOwned() > 0 ? .9f : 1f;
	}

	public boolean hasArtifact(Level level)
	{
		// Open levels use ARTIF_ keys and locked levels use ARTIF_USRLVL_ keys; any other state
		// reports no artifact.
		if (level.isOpen())
		{
			return getBoolean("ARTIF_" + level.getTitle(), false);
		}
		else if (level.isLocked())
		{
			return getBoolean("ARTIF_USRLVL_" + level.getTitle(), false);
		}
		else
		{
			return false;
		}
	}

	public void markArtifact(Level level)
	{
		// Only the open-level branch raises artifactCount, and it does so on every call.
		if (level.isOpen())
		{
			putBoolean("ARTIF_" + level.getTitle(), true);
			artifactCount++;
		}
		else if (level.isLocked())
		{
			putBoolean("ARTIF_USRLVL_" + level.getTitle(), true);
		}
	}

	private void resetArtifacts()
	{
		// Clears ARTIF_ keys of the first getLevelsAdded built-in levels only; ARTIF_USRLVL_ keys
		// are left as they are.
		artifactCount = 0;
		int levelsAdded = LevelManager.getLevelsAdded();
		Level[] levels = LevelManager.getLevels();
		for (int i = 0; i < levelsAdded; i++)
		{
			Level level = levels[i];
			putBoolean("ARTIF_" + level.getTitle(), false);
		}
	}

	private void countArtifacts()
	{
		// Counts the same key range that resetArtifacts clears, so the two stay consistent.
		artifactCount = 0;
		int levelsAdded = LevelManager.getLevelsAdded();
		Level[] levels = LevelManager.getLevels();
		for (int i = 0; i < levelsAdded; i++)
		{
			Level level = levels[i];
			if (getBoolean("ARTIF_" + level.getTitle(), false))
			{
				artifactCount++;
			}
		}
	}

	public boolean isIntroShown()
	{
		return introShown;
	}

	public boolean isShopChecked(int index)
	{
		return shopChecked[index];
	}

	public void setShopChecked(int index)
	{
		shopChecked[index] = true;
	}

	public boolean isFacebookAsked()
	{
		return facebookAsked;
	}

	public void setFacebookAsked()
	{
		facebookAsked = true;
	}

	public boolean isFacebookAgreed()
	{
		return facebookAgreed;
	}

	public void setFacebookAgreed(boolean slide)
	{
		facebookAgreed = slide;
	}

	public boolean isRated()
	{
		return rated;
	}

	public void setRated()
	{
		rated = true;
	}

	public int getPflexCount()
	{
		return pflexCount;
	}

	public void setPflexCount(int pflexCount)
	{
		this.pflexCount = pflexCount;
	}

	public boolean isAdsRemoved()
	{
		return shopItems.get(ShopItemType.ADS_REMOVAL.ordinal()).getOwned() > 0;
	}

	public float getSensitivity()
	{
		return sensitivity;
	}

	public float getSensitivityLevel()
	{
		// Inverse of setSensitivity; the load default 1.5 gives a level of about 0.333.
		return (sensitivity - 1f) / 1.5f;
	}

	public boolean isPromoCodeUsed()
	{
		return promoCodeUsed;
	}

	public void setPromoCodeUsed()
	{
		promoCodeUsed = true;
	}

	public boolean isTutorialDone()
	{
		return tutorialDone;
	}

	public void setTutorialDone()
	{
		tutorialDone = true;
	}

	public boolean isPflexBonus()
	{
		return pflexBonus;
	}

	public void setPflexBonus()
	{
		pflexBonus = true;
	}

	public boolean isNewLevelPicked()
	{
		return newLevelPicked;
	}

	public void setNewLevelPicked(boolean newLevelPicked)
	{
		this.newLevelPicked = newLevelPicked;
	}

	public boolean isFbBonus()
	{
		return fbBonus;
	}

	public void setFbBonus()
	{
		this.fbBonus = true;
	}

	public int getFbPromptCount()
	{
		return fbPromptCount;
	}

	public void incrementFbPrompt()
	{
		fbPromptCount++;
	}

	public Set<String> getLevelPacks()
	{
		return levelPacks;
	}

	public void addLevelPack(String levelsXmlFile)
	{
		levelPacks.add(levelsXmlFile);
	}

	public float getSnsCorrX()
	{
		return snsCorrX;
	}

	public void setSnsCorrX(float snsCorrX)
	{
		this.snsCorrX = snsCorrX;
	}

	public float getSnsCorrY()
	{
		return snsCorrY;
	}

	public void setSnsCorrY(float snsCorrY)
	{
		this.snsCorrY = snsCorrY;
	}

	public boolean isSnsNew()
	{
		return snsNew;
	}

	public void setSnsNew(boolean snsNew)
	{
		this.snsNew = snsNew;
	}

	public boolean isCalibrated()
	{
		return calibrated;
	}

	public void setCalibrated()
	{
		calibrated = true;
	}

	public void setSnsAxis(AxisMode axis)
	{
		snsAxis = axis;
	}

	public AxisMode getSnsAxis()
	{
		return snsAxis;
	}

	public void setVibration(VibrateMode value)
	{
		vibration = value;
	}

	public VibrateMode getVibration()
	{
		return vibration;
	}

	/**
	 * Restores money, achievements, shop, level, quick-game, user-level and artifact state to
	 * defaults, then saves. Sound, calibration and the other flags are left as they are.
	 */
	public void reset()
	{
		coins = 0;
		virtualMoney = 10;
		virtualMoneySpent = 0;
		virtualMoneyEarned = 0;

		for (int i = 0; i < achievements.size(); i++)
		{
			achievements.get(i).reset();
		}

		for (int i = 0; i < shopItems.size(); i++)
		{
			shopItems.get(i).resetOwned();
		}

		for (int i = 0; i < shopChecked.length; i++)
		{
			shopChecked[i] = false;
		}

		for (int i = 0, len = LevelManager.getTiles().length; i < len; i++)
		{
			Tile tile = LevelManager.getTile(i);
			// Same defaults as loadLevels uses when nothing is stored: only tile 0 active, and
			// states from levelStateFor.
			tile.setActive(LevelManager.indexOfTile(tile) == 0 ? true : false);

			Level[] allLevels = tile.getLevels();
			for (int j = 0; j < tile.getLevelCount(); j++)
			{
				Level level = allLevels[j];
				level.setState(levelStateFor(i, j));
				level.setOpenCount(0);
				level.setScore(0);
			}
		}

		QuickGame.setLocked(Difficulty.EXPERT, true);
		QuickGame.setLocked(Difficulty.INSANE, true);

		for (Difficulty it : Difficulty.values())
		{
			for (ScenarioType st : ScenarioType.getSelectableTypes())
			{
				QuickGame.setLevelId(it, st, 0);
				QuickGame.setLevelTitle(it, st, "");
			}
		}

		// sdAccessible stays true only if the package listing and every per-package level listing
		// return non-null; a failed package is skipped and the loop goes on.
		File[] folders = UserPackagesAdapter.listPackageDirs();
		boolean sdAccessible = false;
		if (folders != null)
		{
			sdAccessible = true;
			for (File packageDir : folders)
			{
				File[] levels = UserLevelsAdapter.listLevelFiles(packageDir.getName());
				if (levels == null)
				{
					sdAccessible = false;
					continue;
				}
				for (File level : levels)
				{
					String path = packageDir.getName() + "/" + level.getName();
					String id = "USERLVL_" + path
							+ LevelLoader.readLevelId(UserPackagesAdapter.LEVELS_DIR + path);
					// Rewrites each user level's key, built as in saveUserLevelResult, back to
					// OPENED with no score or comment.
					putInt(id, UnlockState.OPENED.getCode());
					putInt(id + "_best", 0);
					putString(id + "_comment", "");
				}
			}
		}

		if (!sdAccessible)
		{
			DialogUtils.showDialog(DialogUtils
					.createDialog(
							STActivity.game.getActivity(),
							"ERROR",
							"SD card not accessible - user levels have not been reset.\n\nInsert your SD card or unplug phone from PC and try again."));
		}
		// Artifacts are cleared before the final save so the cleared keys are persisted with
		// everything else.
		resetArtifacts();

		save();
	}

	public boolean isPflexBonusUnlocked(ShopItem pflexBonusItem)
	{
		// Looks up the item whose type is this item's next type. It returns true only if that item
		// exists and is not owned; a missing next type or a missing match gives false.
		if (pflexBonusItem.getNextType() != null)
		{
			for (ShopItem item : shopItems)
			{
				if (item != pflexBonusItem && item.getType() == pflexBonusItem.getNextType())
				{
					if (item.getOwned() == 0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}

		return false;
	}
}
