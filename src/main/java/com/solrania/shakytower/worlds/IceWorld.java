/*
 * Sets up an ice-themed Tile. The constructor passes fixed assets and settings to the base class
 * and sets the bottom and top color channels, and initialize fills fifteen level slots. On its
 * first run, onLevelsChanged builds the floor, shelf and pendulum sprites; on every run it sets
 * the clear color and inserts clouds and the pendulum into the scene. onEvent copies the terrain's
 * primary and secondary values into the cloud count and the animation flag, which later
 * onLevelsChanged, update and setFrame calls read. The sprites must exist before update or
 * setFrame run.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.shakytower.board.Cloud;
import com.solrania.shakytower.board.StaticSprite;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.IceTerrain;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.events.CheckpointStage;

/** IceWorld defines the world itself and how the entities are drawn **/

public final class IceWorld extends Tile {
    private MovingSprite iceFloor;
    private MovingSprite iceShelf;
    private StaticSprite pendulum;
    /**
     * Number of clouds inserted by each onLevelsChanged call; starts at 5 and is replaced by
     * onEvent.
     */
    private int particleCount = 5;
    /**
     * When false, update and setFrame skip the ice shelf, so it keeps its last state.
     */
    private boolean animated = true;

    public IceWorld() {
        super("Ice World", R.drawable.ice, R.raw.ice, R.drawable.ice_back,
                R.raw.ice_back, 15, 325, 1, 0.4f, Color.rgb(0, 0, 100), 681086,
                R.drawable.ice_world_icon);
        // Bottom and top RGB components, stored in fields inherited from Tile.
        bottomRed = 192;
        bottomGreen = 224;
        bottomBlue = 230;
        topRed = 230;
        topGreen = 230;
        topBlue = 250;
    }

    @Override
    public void initialize() {
        // Slot 12 is built from a scenario class and type rather than a raw resource, and only
        // slots 5 and 6 are also registered with LevelManager.
        levels[0] = new Level(R.raw.level_falling_again, 680936);
        levels[1] = new Level(R.raw.level_sliderman, 680946);
        levels[2] = new Level(R.raw.level_tempoline, 680956);
        levels[3] = new Level(R.raw.level_into_the_air, 680966);
        levels[4] = new Level(R.raw.level_first_survival, 680976);
        levels[5] = new Level(R.raw.level_malysz, 680986);
        LevelManager.addLevel(levels[5]);
        levels[6] = new Level(R.raw.level_neutralization, 680996);
        LevelManager.addLevel(levels[6]);
        levels[7] = new Level(R.raw.level_coctail, 681006);
        levels[8] = new Level(R.raw.level_mirror_clean, 681016);
        levels[9] = new Level(R.raw.level_mirror_clean2, 681026);
        levels[10] = new Level(R.raw.level_deadly_race, 681036);
        levels[11] = new Level(R.raw.level_domino, 681046);
        levels[12] =
                new Level(CheckpointStage.class, ScenarioType.CHECKPOINT);
        levels[13] = new Level(R.raw.level_rubber_joy, 681066);
        levels[14] = new Level(R.raw.level_skater, 681076);
    }

    @Override
    public void onLevelsChanged() {
        super.onLevelsChanged();
        // visible2 makes sure the sprites are created only on the first call; later calls reuse
        // them instead of allocating new ones.
        if (!visible2) {
            visible2 = true;
            // With an orthoWidth of 480 the floor is 648 by 353.16, and its center sits at
            // orthoBottom + 176.58 + 10, so its bottom edge is 10 units above orthoBottom.
            float width = SceneRenderer.orthoWidth * 1.35f;
            float height = width * 0.545f;

            // prepare ice floor
            iceFloor =
                    new MovingSprite(0.0f, SceneRenderer.orthoBottom + height
                            / 2.0f + 10.0f, width, height, 290, 0.9f, 0.6f,
                            0.98f);

            // prepare ice shelf
            width = SceneRenderer.orthoWidth * 1.1f;
            // With an orthoWidth of 480 the shelf is 528 by 105.6, and its center sits at
            // orthoBottom + 52.8 + 13.
            height = width * 0.2f;
            iceShelf =
                    new MovingSprite(0.0f, SceneRenderer.orthoBottom + height
                            / 2.0f + 13.0f, width, height, 289, 0.25f, 0.25f,
                            0.5f);

            pendulum =
                    new StaticSprite(SceneRenderer.orthoBottom, 650.0f, 24.0f,
                            108);

            // Clipping is turned off on both sprites, but only the floor is clamped.
            iceFloor.quad2.clipped = false;
            iceFloor.setClamped();
            iceShelf.quad2.clipped = false;
        }
        // Runs on every call, not only the first; on the first call the block above has already
        // created the pendulum.
        SceneRenderer.setClearColor(218, 231, 236);
        pendulum.sprite.setColor(230, 230, 240);
        for (int i = 0; i < particleCount; i++) {
            // add a cloud on a random layer (99 or -99)
            int layer = FastMath.nextBoolean() ? 99 : -99;
            // Each cloud gets a new random float from 4.0 to 6.5. Clouds are added again on every
            // call, so their number follows the latest particleCount.
            SceneRenderer.insertEntityAtLayer(new Cloud(FastMath.nextFloatInRange(
                    4.0f, 6.5f)), layer);
        }
        // The pendulum is inserted at layer 90 again on each call.
        SceneRenderer.insertEntityAtLayer(pendulum, 90);
    }

    @Override
    public void update() {
        // The floor advances on every update; the shelf advances only while animated is true.
        iceFloor.update();
        if (animated) {
            iceShelf.update();
        }
    }

    @Override
    public void setFrame(int framePercentage) {
        super.setFrame(framePercentage);
        // The pendulum's top ends up 8.5 units above the floor's bottom edge. For example, a floor
        // center of 200, floor height of 353 and pendulum height of 108 give 200 - 230.5 + 8.5 =
        // -22.
        iceFloor.setFrame(framePercentage);
        if (animated) {
            iceShelf.setFrame(framePercentage);
        }
        // keep the pendulum aligned with the ice floor
        pendulum.sprite
                .setY(iceFloor.quad2.centerY
                        - (iceFloor.quad2.sizeY + pendulum.sprite.sizeY)
                        / 2.0f + 8.5f);
    }

    @Override
    public void onEvent(Terrain terrain) {
        super.onEvent(terrain);
        // An IceTerrain supplies the cloud count and animation flag; any other terrain restores 5
        // and true. The new count takes effect at the next onLevelsChanged.
        if (terrain instanceof IceTerrain) {
            IceTerrain iceTerrain = (IceTerrain) terrain;
            particleCount = iceTerrain.getPrimary();
            animated = iceTerrain.getSecondary();
        } else {
            particleCount = 5;
            animated = true;
        }
    }

    @Override
    public float getBounceHeight() {
        // A constant 0.1, whatever the level or terrain.
        return 0.1f;
    }

    @Override
    public void buildSprite(BrickBase block) {
        // These defaults survive in part. FIXED_SLIPPERY and BLOWABLE keep red 50 and blue 255,
        // and every state except BLOWABLE keeps alpha 255.
        int red = 50;
        int green = 156;
        int blue = 255;
        int alpha = 255;

        if (block.state != null) {
            switch (block.state) {
                case FIXED_SLIPPERY:
                    green = 200;
                    break;
                case BLOWABLE:
                    green = 230;
                    alpha = 210;
                    break;
                case FIXED_BALL:
                    red = 0;
                    green = 78;
                    blue = 109;
                    break;
                // FIXED and any state not listed above share this color.
                case FIXED:
                default:
                    red = 0;
                    green = 156;
                    blue = 218;
                    break;
            }
        } else {
            // A brick with a null state gets its own color, with full alpha.
            red = 10;
            green = 165;
            blue = 225;
        }

        block.red = red;
        block.green = green;
        block.blue = blue;
        block.alpha = alpha;

    }

}
