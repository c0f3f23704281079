/*
 * Defines the underground world tile: its two moving backdrop layers and floor bar, brick colours,
 * its levels, and timed drops of random shards onto the tower. onEvent reads the current terrain
 * to turn drops on or off and set their timing and batch size, and onEnter turns them off. Each
 * tick adds the frame time to a counter, and once it passes the current interval the scene shakes,
 * a batch of shards is placed above the view, and the next interval and batch size are drawn. An
 * optional warning meter shows the coming batch size shortly before each drop.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.animation.FastMath;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.VibrationHelper;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.bodies.RandomShard;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.board.ProgressBar2;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.UndergroundTerrain;

/**
 * The underground world. When the terrain enables it, the scene shakes at
 * random intervals and a batch of bodies drops onto the tower.
 */
public final class UndergroundWorld extends Tile {

	private MovingSprite backLayer;
	private MovingSprite frontLayer;

	/** Bar drawn just below the front layer */
	private TrailSegment floorBar;
	private boolean spawning = false;
	/**
	 * The first wait is drawn between 1000 and 3000 ms; later waits are drawn between 300 and
	 * twice maxInterval.
	 */
	private int interval = FastMath.nextIntInRange(1000, 3000);
	private int maxInterval = interval;

	/** Milliseconds since the last drop; the warning shows 600 ms before the next one */
	private int elapsed = 0;
	/**
	 * For an interval of 2000 this is 1400; an interval below 600 gives 0, so the warning shows as
	 * soon as the counter is above zero.
	 */
	private int warnThreshold = Math.max(0, interval - 600);

	/**
	 * Average number of bodies dropped at a time; the actual count varies by
	 * up to two either way.
	 **/
	private int density;
	/**
	 * Bodies in the next drop, drawn by allLevelsLocked; a value of zero or below drops nothing.
	 */
	private int spawnCount;
	/**
	 * Stays null unless the profile has the seismograph, so every use checks for null.
	 */
	private ProgressBar2 warningMeter;

	public UndergroundWorld() {
		super("Underground World", R.drawable.underground, R.raw.underground,
				R.drawable.underground_back, R.raw.underground_back, 14, 327, 2,
				0.39f, Color.rgb(200, 180, 180), 710806,
				R.drawable.underground_world_icon);
		bottomRed = 137;
		bottomGreen = 124;
		bottomBlue = 106;

		topRed = 140;
		topGreen = 80;
		topBlue = 70;
		density = 4;
	}

	@Override
	public void initialize() {
		levels[0] = new Level(R.raw.level_rubble_defense, 714697);
		levels[1] = new Level(R.raw.level_bomb_tower, 714707);
		levels[2] = new Level(R.raw.level_careful_ride, 714717);
		levels[3] = new Level(R.raw.level_e_tower, 714727);
		levels[4] = new Level(R.raw.level_zigzag, 714737);
		levels[5] = new Level(R.raw.level_exclamation_mark, 714747);
		levels[6] = new Level(R.raw.level_slots, 714757);
		// Only this level is also registered with LevelManager.
		LevelManager.addLevel(levels[6]);
		levels[7] = new Level(R.raw.level_irregularity, 714767);
		levels[8] = new Level(R.raw.level_ball_and_roll_2, 714777);
		levels[9] = new Level(R.raw.level_zipper, 714787);
		levels[10] = new Level(R.raw.level_left_right, 714797);
		levels[11] = new Level(R.raw.level_rush, 714807);
		levels[12] = new Level(R.raw.level_climber, 714817);
		levels[13] = new Level(R.raw.level_hard_way, 714827);
	}

	@Override
	public void onLevelsChanged() {
		super.onLevelsChanged();

		// The layers and floor bar are built once, on the first call; later calls only reset the
		// clear colour, the meter and the batch size.
		if (!visible2) {
			visible2 = true;
			// The back layer is 1.3 times the view width with a 0.6 height ratio; both layers sit
			// 13 units above the view bottom.
			final float widthScene = 1.3f * SceneRenderer.orthoWidth;
			final float heightScene = widthScene * 0.6f;
			backLayer = new MovingSprite(0, SceneRenderer.orthoBottom
					+ heightScene / 2 + 13, widthScene, heightScene, 290, 0.88f,
					0.50f, 0.92f);
			final float widthScene2 = 1 * SceneRenderer.orthoWidth;
			final float heightScene2 = widthScene2 * 0.25f;
			frontLayer = new MovingSprite(0,
					SceneRenderer.orthoBottom + heightScene2 / 2 + 13,
					widthScene2, heightScene2, 289, 0.5f, 0.35f, 0.6f);

			floorBar = new TrailSegment(0, SceneRenderer.orthoBottom - 5, 650, 22);
			backLayer.quad2.clipped = false;
			backLayer.setClamped();
		}
		SceneRenderer.setClearColor(64, 58, 50);

		if (PlayerProfile.getInstance().isSeismograph()) {
			warningMeter = new ProgressBar2();
			warningMeter.setVisible(false);
			SceneRenderer.insertEntity(warningMeter);
		}
		allLevelsLocked();

	}

	@Override
	public void update() {
		// Needs onLevelsChanged to have built the layers first; the floor bar is batched between
		// the two layer updates.
		backLayer.update();
		SceneRenderer.batchSprite(96, floorBar, 2);
		frontLayer.update();
	}

	@Override
	public void setFrame(int frame) {
		super.setFrame(frame);

		backLayer.setFrame(frame);
		frontLayer.setFrame(frame);

		// Puts the bar's top edge one unit above the front layer's bottom edge, so the two overlap
		// slightly and no gap shows.
		floorBar.setY(frontLayer.quad2.centerY
				- (frontLayer.quad2.sizeY + floorBar.sizeY) / 2.0f + 1);
	}

	@Override
	public void tick(long delta, BrickTower tower) {
		super.tick(delta, tower);

		if (spawning) {
			elapsed += delta;

			if (warningMeter != null) {
				warningMeter.setVisible(elapsed > warnThreshold);
			}

			if (elapsed > interval) {
				// Subtracting rather than zeroing keeps the overshoot: elapsed 2050 against
				// interval 2000 carries 50 ms into the next wait.
				elapsed -= interval;

				interval = FastMath.nextIntInRange(300, maxInterval * 2);
				warnThreshold = Math.max(0, interval - 600);

				Camera.shake(400, 2.5f);
				SoundManager.playSoundDefault(18);
				VibrationHelper.vibrate(20l);

				for (int i = 0; i < spawnCount; i++) {
					RandomShard block = new RandomShard();

					tower.addBrick(
							block,
							FastMath.nextFloatInRange(SceneRenderer.viewMinX,
									SceneRenderer.viewMaxX), SceneRenderer.viewMaxY + 20
									+ FastMath.nextFloatInRange(0, 30));
					SceneRenderer.insertEntity(block);
				}
				
				allLevelsLocked();
				if (warningMeter != null) {
					warningMeter.setVisible(false);
				}
			}

		}
	}

	/** Picks the size of the next drop and shows it on the warning meter. */
	private void allLevelsLocked() {
		spawnCount = FastMath.nextIntInRange(density - 2, density + 2);
		if (warningMeter != null) {
			// Batch sizes above 10 are capped, so a count of 4 gives 0.49 and 10 or more gives
			// 1.0.
			float progress = (spawnCount > 10 ? 10 : spawnCount) * 0.085f + 0.15f;
			warningMeter.setProgress(progress);
		}
	}

	@Override
	public void onEvent(Terrain terrain) {
		super.onEvent(terrain);

		if (terrain instanceof UndergroundTerrain) {
			final UndergroundTerrain asteroidTerrain = (UndergroundTerrain) terrain;
			spawning = asteroidTerrain.getPrimary();
			// The new maximum only shapes intervals drawn after the next drop; the current wait
			// keeps its value.
			maxInterval = asteroidTerrain.getSecondary();
			density = asteroidTerrain.getTertiary();
		} else {
			spawning = false;
			maxInterval = FastMath.nextIntInRange(1000, 3000);
			density = 4;
		}

		// Re-rolls the batch size so it matches the density just set.
		allLevelsLocked();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Entering the world stops drops; only onEvent turns them back on.
		spawning = false;
	}

	@Override
	public void buildSprite(BrickBase block) {

		// Base brick colour; unlisted states keep it, a null state gets a shade 10 lighter per
		// channel.
		int _red = 179;
		int _green = 109;
		int _blue = 49;
		int _alpha = 255;

		if (block.state != null) {
			switch (block.state) {
			case BLOWABLE:
				// Blowable bricks keep the base colour but turn partly transparent.
				_alpha = 180;
				break;
			case FIXED:
				_red = 149;
				_green = 79;
				_blue = 19;
				break;
			case FIXED_BALL:
				_red = 139;
				_green = 69;
				_blue = 10;
				break;
			default:
				break;
			}
		} else {
			_red = 189;
			_green = 119;
			_blue = 59;
		}
		block.red = _red;
		block.green = _green;
		block.blue = _blue;
		block.alpha = _alpha;
	}

}
