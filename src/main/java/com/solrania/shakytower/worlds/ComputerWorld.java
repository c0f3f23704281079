/*
 * Sets up the computer-themed world tile: its resources, sky colours, level list, backdrop and
 * gauge sprites, path walkers and brick colours. onEvent stores how many path walkers the next
 * onLevelsChanged inserts. onLevelsChanged builds the backdrop and gauge on its first call.
 * setFrame reads the backdrop's quad and writes the static grid values that every PathWalker
 * shares. Because update and setFrame dereference the backdrop, they depend on onLevelsChanged
 * having run at least once.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.board.PathWalker;
import com.solrania.shakytower.board.StaticSprite;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.ComputerTerrain;

/**
 * Computer world background and effects.
 * 
 * 
 */
public final class ComputerWorld extends Tile {

	/**
	 * Null until the first onLevelsChanged; update and setFrame dereference it.
	 */
	private MovingSprite backdrop;

	private StaticSprite gauge;

	/**
	 * Replaced by onEvent; 10 is both the start value and the fallback for other terrains.
	 */
	private int balloonCount = 10;

	public ComputerWorld() {
		super("Computer World", R.drawable.computer, R.raw.computer,
				R.drawable.computer_back, R.raw.computer_back, 17, 324, 2,
				0.89f, Color.rgb(160, 160, 255), 710786,
				R.drawable.computer_world_icon);
		bottomRed = 80;
		bottomGreen = 80;
		bottomBlue = 210;
		topRed = 60;
		topGreen = 60;
		topBlue = 160;
	}

	@Override
	public final void initialize() {
		// For the two levels also passed to LevelManager, i is not incremented on the assignment
		// line, so addLevel receives the level just stored and i then moves on.
		int i = 0;
		levels[i++] = new Level(R.raw.level_acrophobia, 714397);
		levels[i++] = new Level(R.raw.level_scale, 714407);
		levels[i++] = new Level(R.raw.level_perplexity, 714417);
		levels[i] = new Level(R.raw.level_deadly_race2, 714427);
		LevelManager.addLevel(levels[i++]);
		levels[i++] = new Level(R.raw.level_no_ground2, 714437);
		levels[i] = new Level(R.raw.level_haulier, 714447);
		LevelManager.addLevel(levels[i++]);
		levels[i++] = new Level(R.raw.level_demolition2, 714457);
		levels[i++] = new Level(R.raw.level_obstacle, 714467);
		levels[i++] = new Level(R.raw.level_serpentine, 714477);
		levels[i++] = new Level(R.raw.level_ball_and_roll, 714487);
		levels[i++] = new Level(R.raw.level_monkey_grove, 714497);
		levels[i++] = new Level(R.raw.level_slideup, 714507);
		levels[i++] = new Level(R.raw.level_higher_than_you_can, 714517);
		levels[i++] = new Level(R.raw.level_v2h1, 714527);
		levels[i++] = new Level(R.raw.level_lottery, 714537);
		levels[i++] = new Level(R.raw.level_ice_balance, 714547);
		levels[i++] = new Level(R.raw.level_shakytower, 714557);
	}

	@Override
	public final void update() {
		super.update();
		backdrop.update();
	}

	@Override
	public final void onLevelsChanged() {
		super.onLevelsChanged();
		// visible2 makes the sprites get built only once; later calls reuse the same backdrop and
		// gauge but insert them and a new batch of walkers into the renderer again.
		if (!visible2) {
			visible2 = true;
			// E.g. orthoHeight 100 gives pixScale 120, an 80 by 120 backdrop at y orthoBottom
			// plus 70.
			float pixScale = SceneRenderer.orthoHeight;
			pixScale *= 1.2f;
			backdrop = new MovingSprite(0, SceneRenderer.orthoBottom
					+ pixScale / 2f + 10f, pixScale / 1.5f, pixScale,
					290, 0.9f, 0.8f, 0.98f);
			gauge = new StaticSprite(SceneRenderer.orthoBottom + 3.0f,
					650.0f, 12.0f, 96);
			backdrop.quad2.setVisible(false);
			backdrop.setClamped();
		}
		SceneRenderer.setClearColor(0, 0, 120);
		SceneRenderer.insertEntityAtLayer(gauge, 90);
		gauge.sprite.setFrame(220);
		// One walker per unit of balloonCount, as last set by onEvent, or 10 if onEvent has not
		// run.
		for (int i = 0; i < balloonCount; i++) {
			SceneRenderer.insertEntityAtLayer(new PathWalker(), 99);
		}
	}

	@Override
	public final void setFrame(int frame) {
		super.setFrame(frame);
		backdrop.setFrame(frame);
		// These static values are shared by every PathWalker and are recomputed from the backdrop
		// after each frame change; e.g. sizeX 120 gives deltaX 120 × 0.950186 / 12 ≈ 9.50.
		PathWalker.deltaX = (backdrop.quad2.sizeX * 0.950186f) / 12f;
		PathWalker.deltaY = backdrop.quad2.sizeY / 19f;
		PathWalker.originX = backdrop.quad2.centerX - backdrop.quad2.sizeX * 0.01059f;
		PathWalker.originY = backdrop.quad2.centerY;
	}

	@Override
	public final void onEvent(Terrain terrain) {
		super.onEvent(terrain);
		if (terrain instanceof ComputerTerrain) {
			ComputerTerrain computerTerrain = (ComputerTerrain) terrain;
			this.balloonCount = computerTerrain.getPrimary();
		} else {
			this.balloonCount = 10;
		}
	}

	@Override
	public final void buildSprite(BrickBase brick) {
		// normal block colors
		int red = 120;
		int green = 190;
		int blue = 255;
		int alpha = 140;
		// Only BLOWABLE keeps the translucent alpha 140; every other state, including a null
		// state, is drawn fully opaque.
		if (brick.state != null) {
			switch (brick.state) {
			case BLOWABLE:
				red = 150;
				green = 240;
				break;
			case FIXED_BALL:
				red = 90;
				green = 170;
				blue = 245;
				alpha = 0xff;
				break;
			case FIXED:
				alpha = 0xff;
				break;
			case FIXED_SLIPPERY:
				red = 140;
				green = 220;
				alpha = 0xff;
				break;
			default:
				alpha = 0xff;
				break;
			}
		} else {
			alpha = 0xff;
		}
		brick.red = red;
		brick.green = green;
		brick.blue = blue;
		brick.alpha = alpha;
	}

}
