/*
 * Describes one playable level and carries its progress: unlock state, open count, score, title
 * texts and the tile that owns it. Separate constructors build three kinds of level: raw-resource
 * levels whose header is read through LevelLoader, scripted levels that name a LevelScene class,
 * and user levels identified by folder and file name. Launching a scripted level instantiates its
 * scene and queues a LevelLaunchTask on LoadingScene; any other level is handed to LevelLoader.
 * The two flags opened and demoLocked yield the open, demo-locked and locked predicates.
 */
package com.solrania.shakytower.game;

import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.tasks.LevelLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public final class Level
{
	public Level(int resourceId, int no)
	{
		this.resourceId = resourceId;
		InputStream is = STActivity.game.getActivity().getResources().openRawResource(resourceId);
		LevelLoader.readLevelInfo(new DataInputStream(is), this);
		// Assigned after the header is read, so this number overrides any id the loader stored.
		levelId = no;
	}
	
	public Level(int resourceId, int iconResource, String title, String subtitle, int levelId)
	{
		this.resourceId = resourceId;
		this.levelId = levelId;
		this.title = title;
		this.subtitle = subtitle;
		this.iconResource = iconResource;
	}
	
	/**
	 * Scripted levels always use the chapter-one title resource and this fixed id.
	 */
	public Level(Class<? extends LevelScene> scenarioClass, ScenarioType config)
	{
		this.scenarioClass = scenarioClass;
		titleResource = R.string.CHPT1_title;
		title = STActivity.game.getStringResource(R.string.CHPT1_title);
		scenarioConfig = config;
		levelId = 681056;
	}
	
	/**
	 * User level: no resource or id is set, and getPath joins folder and name, e.g. "mine" and
	 * "castle" give "mine/castle".
	 */
	public Level(String folder, String name)
	{
		this.name = name;
		this.folder = folder;
		iconResource = R.drawable.smile;
	}
	
	/**
	 * Tutorial level, read from its raw resource with id 0.
	 */
	public Level() { this(R.raw.level_tutorial, 0); }
	
	public final boolean isScripted() { return scenarioClass != null; }
	
	public final UnlockState getState() { return state; }
	
	public final void setState(UnlockState state) { this.state = state; }
	
	public final String getTitle() { return title; }
	
	public final void setTitle(String title) { this.title = title; }
	
	public final String getSubtitle() { return subtitle; }
	
	public final void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	
	public final int getTitleResource() { return titleResource; }
	
	public final int getResourceId() { return resourceId; }
	
	public final String getShortTitle()
	{
		String title = null;
		if(titleResource != 0)
		{
			title= STActivity.game.getStringResource(titleResource);
			// Drops the last six characters of the resource string, so the string needs at least
			// six or substring throws. The method returns null when no title resource is set.
			title = title.substring(0, title.length() - 6);
		}
		
		return title;
	}
	
	public final void setTile(Tile tile) { this.tile = tile; }
	
	public final Tile getTile() { return tile; }
	
	public final void setScript(LevelScene script) { this.scenario = script; }
	
	public final LevelScene getScript() { return scenario; }
	
	public final int getTileIndex()
	{
		// Returns -1 when no tile is attached or the tile does not list this level.
		if(tile != null) return tile.indexOfLevel(this);
		return -1;
	}
	
	public final void setOpenCount(int openCount) { this.openCount = openCount; }

	public final int getOpenCount() { return openCount; }
	
	public final void incrementOpenCount() { openCount++; }
	
	/**
	 * Picks a count by lock kind: a locked level reports 1 once the profile holds a positive
	 * user-level score for its path, a demo-locked level reports 1 or 0 from QuickGame.hasLevel,
	 * and any other level reports the raw openCount.
	 */
	public final int getUnlockState()
	{
		int state;
		if(isLocked())
		{
			state = PlayerProfile.getInstance().getUserLevelScore(getPath()) > 0 ? 1 : openCount;
		}
		else if(isDemoLocked())
		{
			state = (QuickGame.hasLevel(unlockCondition, scenarioConfig) ? 1 : 0);
		}
		else state = openCount;
		
		return state;
	}
	
	public final void setScore(int score) { this.score = score; }
	
	public final int getScore() { return score; }
	
	public final void setDescription(String description) { this.description = description; }
	
	public final String getDescription() { return description; }
	
	public final void startAtLevel(int no) { launch(null, no); }
	
	public final void startFromTile(Tile tile, int no) { launch(tile, no); }
	
	private void launch(Tile tile, int no)
	{
		if(scenarioClass != null)
		{
			LevelScene scenario = null;
			// Needs an accessible no-argument constructor on the scene class.
			try { scenario = scenarioClass.newInstance(); }
			catch (IllegalAccessException e) { e.printStackTrace(); }
			catch (InstantiationException e) { e.printStackTrace(); }
			// The scene switch happens now; tile entry and level loading are queued to run later
			// through LoadingScene.
			STActivity.game.changeScene(scenario, no);
			LevelLaunchTask task = new LevelLaunchTask(this, this.tile, scenario, this, no);
			LoadingScene.queueEvent(task);
		}
		else LevelLoader.enqueueLevelLoad(this, true, tile, no);
	}
	
	public final void open() { opened = true; }
	
	/**
	 * When both flags are set, none of isOpen, isDemoLocked and isLocked returns true; when
	 * neither is set, only isLocked does.
	 */
	public final boolean isOpen() { return (opened && !demoLocked); }
	
	public final boolean isDemoLocked() { return (!opened && demoLocked); }
	
	public final boolean isLocked() { return (!opened && !demoLocked); }
	
	public final String getName() { return name; }
	
	public final String getFolder() { return folder; }
	
	/**
	 * An unset folder or name appears as "null" in the result.
	 */
	public final String getPath() { return folder + "/" + name; }
	
	public final void lockToDemo() { demoLocked = true; }
	
	public final void setUnlockCondition(Difficulty difficulty) { unlockCondition = difficulty; }
	
	public final Difficulty getUnlockCondition() { return unlockCondition; }
	
	public final void setCompletionReward(Difficulty difficulty) { completionReward = difficulty; }
	
	public final void setScenarioConfig(ScenarioType scenarioConfig) { this.scenarioConfig = scenarioConfig; }
	
	public final ScenarioType getScenarioConfig() { return scenarioConfig; }
	
	public final void setReady(boolean ready) { this.ready = ready; }
	
	public final boolean isReady() { return ready; }
	
	public final int getLevelId() { return levelId; }
	
	public final void setLevelId(int levelId) { this.levelId = levelId; }
	
	/**
	 * Money bonuses are given in the game's own levels (adventure, quick game), not in the
	 * tutorial or user levels.
	 */
	public final boolean isWinCondition() { return !isLocked(); }
	
	/**
	 * The level file's hidden flag.
	 */
	public final void setHidden(boolean hidden) { this.hidden = hidden; }
	
	public final boolean isSpawnLocked() { return spawnLocked; }
	
	/**
	 * Number of bonus kinds the level file lists.
	 */
	public final void setBonusCount(int bonusCount) { this.bonusCount = bonusCount; }
	
	public final int getBonusCount() { return bonusCount; }
	
	
	private int resourceId;
	/**
	 * Starts as LOCKED, but Tile.initLevels sets OPENED for every level its tile owns.
	 */
	protected UnlockState state = UnlockState.LOCKED;
	private Tile tile;
	private LevelScene scenario;
	private int levelId;
	private int openCount = 0;
	private String title = "", subtitle = "";
	private int titleResource, iconResource;
	private int score = 0;
	private String description = "";
	
	// demo-related
	private boolean opened = false, demoLocked = false;
	
	private String name, folder;
	private Difficulty unlockCondition;
	private Difficulty completionReward;
	
	// scripted-level-related
	private Class<? extends LevelScene> scenarioClass;
	private ScenarioType scenarioConfig;
	
	private boolean ready;
	
	private boolean hidden, spawnLocked;
	private int bonusCount;
}
