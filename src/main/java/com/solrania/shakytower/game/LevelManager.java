/*
 * Static registry of the eight world tiles and their levels, used to pick, unlock and score levels
 * on level select. A static initializer creates the tiles at fixed indices, lets each fill and
 * open its levels, and fixes how many leading tiles are active and how many levels those tiles
 * hold. Most queries walk only the first activeTileCount tiles, in tile order and then level
 * order; findFirstLockedLevel and indexOfTile scan all eight. Unlocking writes Level.state
 * directly and then refreshes the tile bubbles.
 */
package com.solrania.shakytower.game;

import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.worlds.ComputerWorld;
import com.solrania.shakytower.worlds.DesertWorld;
import com.solrania.shakytower.worlds.EmptyWorld;
import com.solrania.shakytower.worlds.ForestWorld;
import com.solrania.shakytower.worlds.IceWorld;
import com.solrania.shakytower.worlds.MoonWorld;
import com.solrania.shakytower.worlds.UndergroundWorld;
import com.solrania.shakytower.worlds.UnderwaterWorld;
import com.solrania.shakytower.worlds.VolcanicWorld;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class LevelManager
{
	public static Tile getTile(int index) { return tiles[index]; }
	
	public static Tile[] getTiles() { return tiles; }
	
	public static Tile getTileFor(Environment2 env)
	{
		Tile tile = null;
		// Must match the slots filled in the static initializer: ICE is tiles[1], DESERT tiles[2],
		// UNDERGROUND tiles[6]. Any constant not listed returns null.
		switch(env)
		{
			case FOREST: tile = tiles[0]; break;
			case DESERT: tile = tiles[2]; break;
			case ICE: tile = tiles[1]; break;
			case UNDERWATER: tile = tiles[3]; break;
			case COMPUTER: tile = tiles[4]; break;
			case MOON: tile = tiles[5]; break;
			case VOLCANIC: tile = tiles[7]; break;
			case UNDERGROUND: tile = tiles[6]; break;
			case EMPTY: tile = emptyTile; break;
		}
		return tile;
	}
	
	public static int getActiveTileCount() { return activeTileCount; }
	
	/**
	 * Finds the next playable level on Level Select.
	 * @param current the level to continue searching after
	 * @return the found level instance, or null
	 */
	public static Level findNextPlayableLevel(Level current)
	{
		Tile tiles[] = LevelManager.tiles;
		Tile tile;
		int count, i, j, k, n;
		
		// After this search, j points one past the current level, so when the current level ends
		// its tile the first pass starts at the next tile.
		i = j = 0;
		// skip to the current level
		skip:
		for(i = 0; i < activeTileCount; i++)
		{
			tile = tiles[i];
			count = tile.levels.length;
			for(j = 0; j < count; j++)
				if(tile.levels[j] == current)
				{
					j++;
					break skip;
				}
		}
		
		// the current level was not found, so start from the beginning
		if(i >= activeTileCount) i = j = 0;
		
		// first check levels ahead of the current one
		Level level = null;
		// Pass one finds the first OPENED or OPENED_OMITTED level after the current one. With
		// three levels per tile and the current level at tile 0 index 2, the search begins at tile
		// 1 index 0. Pass two wraps to the start and can return the current level itself.
		for(k = i; k < activeTileCount; k++)
		{
			tile = tiles[k];
			count = tile.levels.length;
			for(n = 0; n < count; n++)
			{
				if((k == i && n < j) ||
						(UnlockState.OPENED != tile.levels[n].state && UnlockState.OPENED_OMITTED != tile.levels[n].state)) continue;
						
				level = tile.levels[n];
				break;
			}
			
			if(level != null) break;
		}
		
		if(level == null)
		{
			// if no levels were found, check all before
			loop:
			for(k = 0; k < activeTileCount; k++)
			{
				tile = tiles[k];
				count = tile.levels.length;
				for(n = 0; n < count; n++)
				{
					if(UnlockState.OPENED != tile.levels[n].state && UnlockState.OPENED_OMITTED != tile.levels[n].state) continue;
						
					level = tile.levels[n];
					break loop;
				}
			}
		}
		
		// Finished levels count only when nothing is open, first those after the current level,
		// then from the start. The result stays null when no active level is OPENED,
		// OPENED_OMITTED or FINISHED.
		if(level == null)
		{
			// then check finished levels ahead of the current one
			loop:
			for(k = i; k < activeTileCount; k++)
			{
				tile = tiles[k];
				count = tile.levels.length;
				for(n = 0; n < count; n++)
				{
					if(k == i && n < j) continue;
					
					if(UnlockState.FINISHED != tile.levels[n].state) continue;
						
					level = tile.levels[n];
					break loop;
				}
			}
		}
		
		// all levels all finished already?
		// just return the first one
		if(level == null)
		{
			loop:
			for(k = 0; k < activeTileCount; k++)
			{
				tile = tiles[k];
				count = tile.levels.length;
				for(n = 0; n < count; n++)
				{
					if(UnlockState.FINISHED != tile.levels[n].state) continue;
						
					level = tile.levels[n];
					break loop;
				}
			}
			
		}
		
		return level;
	}
	
	public static Level findFirstLockedLevel()
	{
		Tile tile = null;
		int count, i, j;
		
		// Scans all eight tiles, inactive ones included, and returns null when no level is LOCKED.
		for(i = 0; i < tiles.length; i++)
		{
			tile = tiles[i];
			count = tile.levels.length;
			for(j = 0; j < count; j++)
				if(UnlockState.LOCKED == tile.levels[j].state) return tile.levels[j];
		}
		
		return null;
	}

	public static boolean isLastLevel(Level level)
	{
		Tile tile = tiles[activeTileCount - 1];
		// Level does not override equals, so this is an identity check against the last level of
		// the last active tile.
		if(level.equals(tile.levels[tile.levels.length - 1])) return true;
		return false;
	}
	
	public static Level openNextLevel()
	{
		Level level = findFirstLockedLevel();
		if(level != null)
		{
			level.setState(UnlockState.OPENED);
			int i;
			// Refreshing every active tile keeps each bubble's cached locked highlight, which
			// Tile.isLocked reads, in step with the new state.
			for(i = 0; i < activeTileCount; i++)
				tiles[i].refreshLocked();
		}
		
		return level;
	}
	
	public static void markOpenedAsOmitted()
	{
		Tile tile = null;
		int count, i, j;
		
		for(i = 0; i < activeTileCount; i++)
		{
			tile = tiles[i];
			count = tile.levels.length;
			for(j = 0; j < count; j++)
				if(UnlockState.OPENED == tile.levels[j].state)
				{
					// Only the first OPENED level is changed; the method returns right after.
					tile.levels[j].state = UnlockState.OPENED_OMITTED;
					return;
				}
		}
	}

	public static float getProgress()
	{
		Tile tile = null;
		int count, i, j, counter;
		
		counter = 0;
		for(i = 0; i < activeTileCount; i++)
		{
			tile = tiles[i];
			count = tile.levels.length;
			for(j = 0; j < count; j++)
				if(UnlockState.FINISHED == tile.levels[j].state) ++counter;
		}
		
		// Ratio in 0..1 of finished active levels, e.g. 12 of 48 gives 0.25.
		return (float)counter / totalLevelCount;
	}
	
	public static int countFinishedLevels()
	{
		Tile tile = null;
		int count, i, j, counter;
		
		counter = 0;
		for(i = 0; i < activeTileCount; i++)
		{
			tile = tiles[i];
			count = tile.levels.length;
			for(j = 0; j < count; j++)
				if(UnlockState.FINISHED == tile.levels[j].state) ++counter;
		}
		
		return counter;
	}
	
	public static int getTotalLevelCount()
	{
		return totalLevelCount;
	}
	
	public static boolean isAllFinished()
	{
		int finished = 0;
		Tile tile;
		for(int i = 0, count = activeTileCount; i < count; i++)
		{
			tile = tiles[i];
			for(int j = 0, levels = tile.levels.length; j < levels; j++)
				if(UnlockState.FINISHED ==  tile.levels[j].state)
					finished++;
		}
		
		return finished == totalLevelCount;
	}

	// level pool management
	public static void addLevel(Level level) { levels[levelsAdded++] = level; }
	
	public static Level[] getLevels() { return levels; }
	
	public static int getLevelsAdded() { return levelsAdded; }
		
	public static int getLevelScore(Level level)
	{
		Tile tile = null;
		int count, i, j, counter, score;
		
		// Stays at this value for a null or plain-locked level, and for an open level outside the
		// active tiles.
		score = 5000;
		
		if(level != null)
		{
			if(level.isOpen())
			{
				counter = 0;
				loop:
				for(i = 0; i < activeTileCount; i++)
				{
					tile = tiles[i];
					count = tile.levels.length;
					for(j = 0; j < count; j++)
					{
						if(tile.levels[j].equals(level))
						{
							// counter is the level's position in play order, so the score rises
							// linearly from 1000 for the first level to 10000 for the last. For 48
							// levels at position 23: 1000 + 207000 / 47 = 1000 + 4404 = 5404.
							// Needs at least two active levels, or the division by zero throws.
							score = (1000 + 9000 * counter / (totalLevelCount - 1));
							break loop;
						}
						counter++;
					}
				}
			}
			else if(level.isDemoLocked()) score = Difficulty.getThreshold(level.getUnlockCondition());
		}
		
		return score;
	}
	
	public static boolean isBasicLevelPair(int rowIndex, int levelIndex)
	{
		return (rowIndex == 0 && levelIndex == 0) || (rowIndex == 0 && levelIndex == 1) || (rowIndex == 0 && levelIndex == 2);
	}
	
	/**
	 * Row 0 levels 0 to 2, plus five more fixed row and level pairs.
	 */
	public static boolean isEarlyLevelPair(int rowIndex, int levelIndex)
	{
		return isBasicLevelPair(rowIndex, levelIndex) || (rowIndex == 0 && levelIndex == 6) ||
			   (rowIndex == 1 && levelIndex == 3) || (rowIndex == 1 && levelIndex == 6) || (rowIndex == 1 && levelIndex == 10) || (rowIndex == 2 && levelIndex == 3);
	}
	
	public static boolean hasFinishedEnough()
	{
		return LevelManager.countFinishedLevels() >= 8;
	}
	
	public static Tile pickRandomTile()
	{
		int counter = 0;
		Tile tile = null;
		
		// Draws at most 10 times. It rejects tiles whose isLocked() is true, and the moon and
		// underwater tiles, then falls back to tiles[0].
		while(tile == null)
		{
			if(++counter > 10)
			{
				tile = tiles[0];
				break;
			}
			
			int idx = FastMath.nextIntInRange(0, activeTileCount - 1);
			tile = tiles[idx];
			if(tile.isLocked() || tile == LevelManager.getTileFor(Environment2.MOON) || tile == LevelManager.getTileFor(Environment2.UNDERWATER)) tile = null;   
		}
		
		return tile;
	}
	
	public static int indexOfTile(Tile tile)
	{
		int idx = 0;
		for(; idx < tiles.length; idx++)
			if(tiles[idx] == tile) return idx;
		
		// An unknown tile also yields 0, the same result as tiles[0].
		return 0;
	}
	
	/**
	 * Builds the tutorial level from its raw resource and launches it at stage 0; the levels pool
	 * is left untouched.
	 */
	public static void addTutorialLevel()
	{
		(new Level()).startAtLevel(0);
	}
	
	public static void showRatePrompt()
	{
		// Marked as rated before the dialog shows, so the prompt counts as handled whichever
		// button is chosen.
		PlayerProfile.getInstance().setRated();
		RateListener rateListener = new RateListener();
		DismissListener dismissListener = new DismissListener();
		DialogUtils.showDialog(DialogUtils.createCustomDialog(STActivity.game.getActivity(), "", "Hey, seems like you enjoy ShakyTower :)\n" +
																			   "Would you like to rate it on Android Market? We would " +
																			   "greatly appreciate that, thanks!", 
													  R.drawable.smile, "Rate it now!", rateListener, "Maybe later", dismissListener));

	}
	
	final private static Tile[] tiles = new Tile[8];
	/**
	 * Fixed pool of 12, where levelsAdded is the next free slot, so a thirteenth addLevel throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final private static Level[] levels = new Level[12];
	
	private static int levelsAdded = 0;
	public static Tile selectedTile;
	
	final private static EmptyWorld emptyTile = new EmptyWorld();
	/**
	 * Set once in the static block to 6, 7 or 8. Tiles at or beyond this index are still built and
	 * initialized, but most queries and the level total skip them.
	 */
	private static int activeTileCount;
	private static final int totalLevelCount;
	
	static
	{
		// bind an instance of each tile
		tiles[3] = new UnderwaterWorld();
		tiles[5] = new MoonWorld();
		tiles[2] = new DesertWorld();
		tiles[1] = new IceWorld();
		tiles[0] = new ForestWorld();
		tiles[4] = new ComputerWorld();
		tiles[7] = new VolcanicWorld();
		tiles[6] = new UndergroundWorld();
		
		// Checked from the highest count down, so isRotationValid(2) wins over isRotationValid(1).
		if(STActivity.isRotationValid(2)) activeTileCount = 8;
		else if(STActivity.isRotationValid(1)) activeTileCount = 7;
		else activeTileCount = 6;
		
		int count = 0;
		for(int i = 0; i < tiles.length; i++)
		{
			Tile tile = tiles[i];
			// initialize must run first so the tile's levels array is filled before initLevels
			// attaches and opens each level.
			tile.initialize();
			tile.initLevels();
			if(i < activeTileCount)
			{
				count += tile.levels.length;
			}
		}
		
		totalLevelCount = count;
	}
}
