/*
 * Sets up a moon-themed Tile. The constructor fixes its assets and colors, and initialize fills
 * eleven level slots. The first onLevelsChanged builds the floor, ground strip and lower platform;
 * every call then sets a black clear color and fills the snowflake array with new orbiters.
 * onEvent sets the snowflake count, clamped to the array's 25 slots, and the animation flag.
 * setFrame positions the ground strip from the lower platform, so the sprites must be built before
 * frames are set.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.board.Orbiter;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.MoonTerrain;

/** MoonWorld defines the world itself and how the entities are drawn **/

public final class MoonWorld extends Tile {
    private MovingSprite floor;
    private TrailSegment ground;
    private MovingSprite lowerPlatform;
    /**
     * Fixed capacity of 25; onEvent clamps snowflakeCount to this length so the onLevelsChanged
     * loop stays inside the array.
     */
    private final Orbiter[] snowflakes = new Orbiter[25];
    private int snowflakeCount = 13;
    private boolean animated = true;

    public MoonWorld() {
        super("Moon World", R.drawable.moon, R.raw.moon, R.drawable.moon_back,
                R.raw.moon_back, 11, 329, 2, 0.64f, Color.rgb(190, 190, 190),
                710796, R.drawable.moon_world_icon);
        // Bottom and top RGB components, stored in fields inherited from Tile.
        bottomRed = 82;
        bottomGreen = 82;
        bottomBlue = 87;
        topRed = 105;
        topGreen = 105;
        topBlue = 105;
    }

    @Override
    public void initialize() {
        // Of the eleven slots (0 to 10), only slot 9 is also registered with LevelManager.
        levels[0] = new Level(R.raw.level_slant, 714587);
        levels[1] = new Level(R.raw.level_impossible, 714597);
        levels[2] = new Level(R.raw.level_pyramid, 714607);
        levels[3] = new Level(R.raw.level_chessboard, 714617);
        levels[4] = new Level(R.raw.level_discotheque, 714627);
        levels[5] = new Level(R.raw.level_swimming_pool, 714637);
        levels[6] = new Level(R.raw.level_double_car, 714647);
        levels[7] = new Level(R.raw.level_courier, 714657);
        levels[8] = new Level(R.raw.level_ceremony, 714667);
        levels[9] = new Level(R.raw.level_guidance, 714677);
        LevelManager.addLevel(levels[9]);
        levels[10] = new Level(R.raw.level_long_run, 714687);
    }

    @Override
    public void onLevelsChanged() {
        super.onLevelsChanged();
        if (!visible2) {
            visible2 = true;
            // With an orthoWidth of 480, size is 216. The square floor is centered at orthoLeft +
            // 140.4 and orthoBottom + 367.2.
            float size = SceneRenderer.orthoWidth * 0.45f;

            // prepare floor
            floor =
                    new MovingSprite(SceneRenderer.orthoLeft + size * 0.65f,
                            SceneRenderer.orthoBottom + size * 1.7f, size, size,
                            290, 1.0f, 1.0f, 1.0f);

            // Starts 5 units below orthoBottom, but setFrame later moves its Y under the lower
            // platform.
            ground =
                    new TrailSegment(0.0f, SceneRenderer.orthoBottom - 5.0f,
                            650.0f, 20.0f);

            // size shrinks to a quarter, for example 216 to 54. The platform is 160 wide and
            // centered half its height plus half the ground height above orthoBottom.
            size *= 0.25f;
            lowerPlatform =
                    new MovingSprite(0.0f, SceneRenderer.orthoBottom + size
                            * 0.5f + ground.sizeY * 0.5f, 160.0f, size,
                            289, 0.5f, 0.35f, 0.6f);

            // The floor is drawn unblended and static, and its vertex 3 alpha is set to 0.
            floor.quad2.blended = false;
            floor.setStatic();
            floor.quad2.setVertex3Alpha(0);
        }

        SceneRenderer.setClearColor(0, 0, 0);
        // Each call overwrites the first snowflakeCount slots with new orbiters, each given a
        // random float from 1.0 to 1.8, and inserts them at layer 1001.
        for (int i = 0; i < snowflakeCount; i++) {
            // initialize snowflake
            snowflakes[i] =
                    new Orbiter(FastMath.nextFloatInRange(1.0f, 1.8f));
            SceneRenderer.insertEntityAtLayer(snowflakes[i], 1001);
        }
    }

    @Override
    public void update() {
        floor.update();
        // The ground strip is batched on every update; the lower platform advances only while
        // animated is true.
        SceneRenderer.batchSprite(96, ground, 2);
        if (animated) {
            lowerPlatform.update();
        }
    }

    @Override
    public void setFrame(int framePercentage) {
        super.setFrame(framePercentage);
        floor.setFrame(framePercentage);
        // Unlike update, this sets the platform's frame even when animated is false.
        lowerPlatform.setFrame(framePercentage);
        // The ground's top lands 1 unit above the platform's bottom edge. For example, a platform
        // center of 60, platform height of 54 and ground height of 20 give 60 - 37 + 1 = 24.
        ground.setY(lowerPlatform.quad2.centerY
                - (lowerPlatform.quad2.sizeY + ground.sizeY) / 2.0f
                + 1.0f);
    }

    @Override
    public float getOffsetY() {
        // Scales the base offset to 40%, so 50 becomes 20.
        return super.getOffsetY() * 0.4f;
    }

    @Override
    public void onEvent(Terrain terrain) {
        super.onEvent(terrain);
        if (terrain instanceof MoonTerrain) {
            MoonTerrain moonTerrain = (MoonTerrain) terrain;
            snowflakeCount = moonTerrain.getPrimary();
            // A primary value of 40, for example, is cut to 25.
            if (snowflakeCount > snowflakes.length) {
                snowflakeCount = snowflakes.length;
            }
            animated = moonTerrain.getSecondary();
        } else {
            // Any terrain other than MoonTerrain restores 13 snowflakes and animation.
            snowflakeCount = 13;
            animated = true;
        }
    }

    @Override
    public void buildSprite(BrickBase block) {
        // Every branch below reassigns red, green and blue, so only the alpha default of 255
        // reaches the brick, and BLOWABLE lowers it to 210.
        int red = 0;
        int green = 0;
        int blue = 255;
        int alpha = 255;

        if (block.state != null) {
            switch (block.state) {
                case FIXED:
                    red = 140;
                    green = 140;
                    blue = 140;
                    break;
                case BLOWABLE:
                    red = 170;
                    green = 170;
                    blue = 170;
                    alpha = 210;
                    break;
                case FIXED_BALL:
                    red = 130;
                    green = 130;
                    blue = 130;
                    break;
                case FIXED_SLIPPERY:
                    red = 160;
                    green = 160;
                    blue = 160;
                    break;
                // Unlisted states use the same gray as FIXED.
                default:
                    red = 140;
                    green = 140;
                    blue = 140;
                    break;
            }
        } else {
            // A null state also gets the FIXED gray with full alpha.
            red = 140;
            green = 140;
            blue = 140;
        }

        block.red = red;
        block.green = green;
        block.blue = blue;
        block.alpha = alpha;
    }

}
