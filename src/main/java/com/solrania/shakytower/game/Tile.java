/*
 * Abstract world tile that owns a fixed-size array of levels, which a subclass fills in
 * initialize. It draws its level-select bubble, title box, progress bar and subtitle box with a
 * vertical color gradient. initLevels must follow initialize, because it attaches this tile to
 * every level and opens each one. Level states drive the lock highlight, the completion count and
 * the first-open index; once layout has run, the highlight is cached on the bubble, so
 * refreshLocked has to be called after states change.
 */
package com.solrania.shakytower.game;

import android.content.res.ColorStateList;

import com.solrania.core.game.Button2;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.board.WorldBubble;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bodies.StaticBlock;
import com.solrania.shakytower.worlds.UnderwaterWorld;
import com.solrania.shakytower.terrain.Terrain;

public abstract class Tile extends Sprite
{
	public Tile(String name, int tileId, int column, int row, int depth, int levelCount, int uWidth, int uHeight, float scale, int color, int score, int penalty)
	{
		this.name = name;
		this.tileId = tileId;
		this.column = column;
		this.row = row;
		this.depth = depth;
		
		levels = new Level[levelCount];
		widthUnits = uWidth;
		heightUnits = uHeight;
		this.scale = scale;
		// One empty state set matches every view state, so the tint is the single given color.
		tint = new ColorStateList(new int[][] { new int[] { } }, new int[] { color });
		active = false;
		
		bonus = 0;
		baseScore = score;
		this.penalty = penalty;
	}
	
	public abstract void initialize();
	
	public final void initLevels()
	{
		for(int i = 0; i < levels.length; i++)
		{
			levels[i].setTile(this);
			levels[i].setState(UnlockState.OPENED);
			levels[i].open();
		}

	}
	
	public void onLevelsChanged()
	{
		
	}
	
	@Override
	public void update() {}
	
	@Override
	public void setFrame(int frameNo) {}

	public void tick(long timeDelta, BrickTower game) {}
	
	public final Button2 getShape() { return shape; }
	
	public final void setActive(boolean active) { this.active = active; }

	public final boolean isActive() { return active; }
	
	public final Level getLevel(int idx) { return levels[idx]; }
	
	public final int indexOfLevel(Level l)
	{
		int idx = 0;
		for(; idx < levels.length; idx++)
			if(levels[idx] == l) return idx;
		
		return -1;
	}
	
	public final String getName() { return name; }
	
	public final int getLevelCount() { return levels.length; }
	
	public final int getTileId() { return tileId; }
	
	public final int getColumn() { return column; }
	
	public final int getRow() { return row; }
	
	public final int getDepth() { return depth; }
	
	public final Level[] getLevels() { return levels; }
	
	/**
	 * Example with x 0, w 60 and h 60: barX = 33 + 5 = 38, hf = 50 and margin 6. At half
	 * completion the progress bar is 22 high, with boxY = y - 11 inside the 44-unit column.
	 */
	public final void layout(int index, float x, float y, float w, float h)
	{
		shape = new WorldBubble(index, x, y, w, h, widthUnits, heightUnits, scale, this instanceof UnderwaterWorld);
		// Runs right after the bubble exists, so its locked highlight reflects current level
		// states.
		refreshLocked();
		drawOutline(shape.sprites[0]);

		float barX = x + w / 2.0f * 1.1f;
		barX = barX + w / 12.0f;
		
		float hf = 5.0f * h / 6.0f;
		
		titleBox = new TrailSegment(barX, y, w / 6.0f, hf);
		// A zero blend halves the gradient toward black; the progress bar below blends toward
		// white instead.
		drawHighlight(titleBox, 0, 0, 0);
		
		float margin = w / 10.0f;
		float boxWidth = (w / 6.0f) - margin;
		
		int levelsCompleted = 0, levelCount = levels.length;
		Level level;
		for(int i = 0; i < levelCount; i++)
		{
			level = levels[i];
			if(level.state == UnlockState.FINISHED) levelsCompleted++;
		}
		
		float completion = (float)levelsCompleted / levelCount;
		float boxHeight = (hf - margin) * completion;
		float boxY = y - (hf - margin) * (1.0f - completion) / 2.0f;
		
		progressBar = new TrailSegment(barX, boxY, boxWidth, boxHeight);
		progressBar.scaleSize(200);
		drawHighlight(progressBar, 255, 255, 255);
		
		subtitleBox = new TrailSegment((w / 2.0f) + x + margin, y - (h / 4.0f), w / 4.0f, h / 10.0f);
		drawOutline(subtitleBox);
	}
	
	public final int countFinishedLevels()
	{
		Level[] levels = this.levels;
		Level level;
		int completed = 0;
		for(int i = 0, length = levels.length; i < length; i++)
		{
			level = levels[i];
			if(level.state == UnlockState.FINISHED) completed++;
		}
		
		return completed;
	}

	public void onEnter() {}
	
	/**
	 * Package-visible so LevelManager.openNextLevel can update the highlight after unlocking; it
	 * does nothing before layout.
	 */
	final void refreshLocked()
	{
		if(shape != null) shape.setHighlighted(allLevelsLocked());
	}
	
	/**
	 * LOCKED and LOCKED_DEMO both count as locked, and a tile with no levels counts as all locked.
	 */
	private boolean allLevelsLocked()
	{
		Level[] levels = this.levels;
		Level level;
		boolean locked = true;
		for(int i = 0, length = levels.length; i < length; i++)
		{
			level = levels[i];
			if(level.state == UnlockState.LOCKED) continue;
			else if(level.state == UnlockState.LOCKED_DEMO) continue;
			else
			{
				locked = false;
				break;
			}
		}
		
		
		return locked;
	}
	
	public final boolean isLocked()
	{
		// Once the tile is laid out, the answer is the cached highlight, which can lag behind
		// level states until refreshLocked runs.
		if(shape != null) return shape.isHighlighted();
		else return allLevelsLocked();
	}
	
	public float getHeightLimit() { return 600; }
	
	public float getOffsetY() { return -15; }
	
	public final ColorStateList getTint() { return tint; }
	
	public abstract void buildSprite(BrickBase base);
	
	public final void draw(Quad quad)
	{
		// Built lazily once and reused; each call lets the subclass refill it, then copies its
		// color onto the quad.
		if(sprite == null) sprite = new StaticBlock(1.0f, 1.0f);
		buildSprite(sprite);
		quad.setColorAndAlpha(sprite.red, sprite.green, sprite.blue, sprite.alpha);
	}

	public float getBounceHeight() { return 2.0f; }
	
	/**
	 * Density of a plain brick in this world, the 12 that BrickBase gives every brick.
	 */
	public float getBaseDensity() { return 12.0f; }
	
	/**
	 * Zero also means "none found", so in demo mode a zero result falls through to the first
	 * FINISHED level, even when level 0 is itself open.
	 */
	public final int getFirstOpenIndex()
	{
		Level[] levels = this.levels;
		Level level;
		
		int firstOpened = 0;
		for(int i = 0, length = levels.length; i < length; i++)
		{
			level = levels[i];
			if(level.state == UnlockState.OPENED || 
			   level.state == UnlockState.OPENED_OMITTED)
			{ 
				firstOpened = i;
				break;
			}
		}
		
		if(firstOpened == 0 && STActivity.demo)
		{
			for(int i = 0, length = levels.length; i < length; i++)
			{
				level = levels[i];
				if(UnlockState.FINISHED == level.state)
				{
					firstOpened = i;
					break;
				}
			}
		}
		
		return firstOpened;
	}
	
	public final int getBonus() { return bonus; }
	
	public final int getBaseScore() { return baseScore; }
	
	public final int getPenalty() { return penalty; }
	
	/**
	 * Returns true for an empty level array.
	 */
	public final boolean isCompleted()
	{
		Level[] levels = this.levels;
		Level level;
		boolean completed = true;
		for(int i = 0, length = levels.length; i < length; i++)
		{
			level = levels[i];
			if(UnlockState.FINISHED != level.state)
			{
				completed = false;
				break;
			}
		}
			
		return completed;
	}
	
	public void onEvent(Terrain event) {}

	/**
	 * Vertices 1 and 2 take the bottom color and 3 and 4 the top. The protected gradient fields
	 * default to white and are read only when layout colors the quads, so a subclass must set them
	 * before then.
	 */
	private void drawOutline(Quad q) 
	{
		q.setVertex1Color(bottomRed, bottomGreen, bottomBlue);
		q.setVertex2Color(bottomRed, bottomGreen, bottomBlue);
		q.setVertex3Color(topRed, topGreen, topBlue);
		q.setVertex4Color(topRed, topGreen, topBlue);
	}
	
	private void drawHighlight(Quad q, int r, int g, int b)
	{
		// Each channel is averaged with the blend color, e.g. bottomRed 100 with r 255 gives 177.
		int bR = (bottomRed + r) / 2;
		int bG = (bottomGreen + g) / 2;
		int bB = (bottomBlue + b) / 2;
		int tR = (topRed + r) / 2;
		int tG = (topGreen + g) / 2;
		int tB = (topBlue + b) / 2;
		
		q.setVertex1Color(bR, bG, bB);
		q.setVertex2Color(bR, bG, bB);
		q.setVertex3Color(tR, tG, tB);
		q.setVertex4Color(tR, tG, tB);
	}
	
	/**
	 * Length is fixed by the constructor's levelCount; entries stay null until the subclass's
	 * initialize fills them.
	 */
	protected final Level levels[];
	protected boolean active, visible2;

	private String name;
	protected int tileId, column, row, depth, widthUnits, heightUnits;
	protected float scale;
	private WorldBubble shape;
	
	private ColorStateList tint;
	
	private int bonus, baseScore, penalty;
	
	// TrailSegments
	private TrailSegment subtitleBox, titleBox, progressBar;
	
	private BrickBase sprite;
	
	// gradient
	protected int topRed = 255, topGreen = 255, topBlue = 255,
				  bottomRed = 255, bottomGreen = 255, bottomBlue = 255;
}
