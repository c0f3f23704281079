/*
 * Sets up the underwater world. The constructor fixes the world's resources and its bottom and top
 * gradient colours, and initialize fills thirteen level slots, passing three of them to
 * LevelManager. The first onLevelsChanged builds the backdrop, ball and platform sprites; every
 * call then redraws their flips, inserts drifters and sets renderer options. update and setFrame
 * move those sprites, so onLevelsChanged must run before them. onEvent reads the terrain to decide
 * how many drifters appear and whether shuttle blocks spawn, tick drops those blocks into the
 * tower from a random side, and buildSprite tints each brick by its state.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.board.Drifter;
import com.solrania.shakytower.board.StaticSprite;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bodies.ShuttleBlock;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.impl.UnderwaterTerrain;

public final class UnderwaterWorld extends com.solrania.shakytower.game.Tile {
    private MovingSprite backdrop;
    private StaticSprite ballSprite;
    private MovingSprite leftPlatform;
    private MovingSprite rightPlatform;
    /**
     * Phase in degrees for the backdrop sway, advanced in setFrame and brought back below 360 when
     * it passes it.
     */
    private float angle = 0.0f;
    /**
     * Number of Drifters inserted on each onLevelsChanged. It is 10 until onEvent sets it, and 6
     * for any terrain that is not an UnderwaterTerrain.
     */
    private int objectCount = 10;
    private boolean spawning = false;
    /**
     * Threshold that spawnTimer must pass before the next shuttle block. It starts in 1000–3000
     * and is redrawn after each spawn.
     */
    private int nextSpawnDelay = FastMath.nextIntInRange(1000, 3000);
    private int spawnTimer = 0;
    /**
     * Field initialisers run in order, so nextSpawnDelay already holds its random value and both
     * fields start equal.
     */
    private int spawnInterval = this.nextSpawnDelay;

    public UnderwaterWorld() {
        super("Underwater World", R.drawable.underwater, R.raw.underwater, R.drawable.underwater_back, R.raw.underwater_back, 13, 328, 1, 0.32f, Color.rgb(155, 195, 195), 710776, R.drawable.underwater_world_icon);
        this.bottomRed = 119;
        this.bottomGreen = 103;
        this.bottomBlue = 148;
        this.topRed = 89;
        this.topGreen = 73;
        this.topBlue = 128;
    }

    @Override
    public final void initialize() {
        // Slots 0–12 are filled, and only levels 3, 4 and 5 are also passed to
        // LevelManager.addLevel.
        this.levels[0] = new com.solrania.shakytower.game.Level(R.raw.level_quick_quick_slow, 714267);
        this.levels[1] = new com.solrania.shakytower.game.Level(R.raw.level_jaws, 714277);
        this.levels[2] = new com.solrania.shakytower.game.Level(R.raw.level_double_balance, 714287);
        this.levels[3] = new com.solrania.shakytower.game.Level(R.raw.level_gyrofun, 714297);
        LevelManager.addLevel(this.levels[3]);
        this.levels[4] = new com.solrania.shakytower.game.Level(R.raw.level_platform, 714307);
        LevelManager.addLevel(this.levels[4]);
        this.levels[5] = new com.solrania.shakytower.game.Level(R.raw.level_shaky_bridge2, 714317);
        LevelManager.addLevel(this.levels[5]);
        this.levels[6] = new com.solrania.shakytower.game.Level(R.raw.level_turbine, 714327);
        this.levels[7] = new com.solrania.shakytower.game.Level(R.raw.level_indociles, 714337);
        this.levels[8] = new com.solrania.shakytower.game.Level(R.raw.level_arms, 714347);
        this.levels[9] = new com.solrania.shakytower.game.Level(R.raw.level_sharks_defense, 714357);
        this.levels[10] = new com.solrania.shakytower.game.Level(R.raw.level_columns, 714367);
        this.levels[11] = new com.solrania.shakytower.game.Level(R.raw.level_hold_your_breath, 714377);
        this.levels[12] = new com.solrania.shakytower.game.Level(R.raw.level_long_neutralization, 714387);
    }

    @Override
    public final void onLevelsChanged() {
        super.onLevelsChanged();
        // visible2 makes the sprite build below run once. Later calls reuse the sprites and only
        // redo the steps after this block.
        if (!this.visible2) {
            this.visible2 = true;
            float width = SceneRenderer.orthoWidth * 1.15f;
            // The height follows the width at a fixed 0.545 ratio. For example, orthoWidth
            // 800 gives width 920 and height 501.4, and the centre y of h/2 + orthoBottom - 6 puts
            // the bottom edge 6 below orthoBottom.
            float heightMax = 0.545f * width;
            this.backdrop = new MovingSprite(0.0f, ((heightMax / 2.0f) + SceneRenderer.orthoBottom) - 6.0f, width, heightMax, 290, 0.95f, 0.5f, 0.97f);
            float width2 = SceneRenderer.orthoWidth * 0.28f;
            float heightMax2 = 0.34f * width2;
            // The ball is 0.28 × orthoWidth wide and 0.34 of that tall. It uses the same centre-y
            // pattern as the backdrop, with an offset of 3 below orthoBottom.
            this.ballSprite = new StaticSprite((SceneRenderer.orthoBottom + (heightMax2 / 2.0f)) - 3.0f, width2, heightMax2, 292);
            float width3 = SceneRenderer.orthoWidth * 0.27f;
            float heightMax3 = 1.04f * width3;
            // Sits left of the ball and overlaps it by 6. For orthoWidth 800 the ball is 224 wide
            // and this platform 216, so x = -112 - 108 + 6 = -214.
            this.leftPlatform = new MovingSprite((((-width2) / 2.0f) - (width3 / 2.0f)) + 6.0f, SceneRenderer.orthoBottom + (heightMax3 / 2.0f) + -3.0f, width3, heightMax3, 289, 0.25f, 0.3f, 0.3f);
            float width4 = SceneRenderer.orthoWidth * 0.13f;
            float heightMax4 = 2.03f * width4;
            // Sits right of the ball with a gap of 1. For orthoWidth 800 it is 104 wide, so x =
            // 112 + 52 + 1 = 165.
            this.rightPlatform = new MovingSprite((width2 / 2.0f) + (width4 / 2.0f) + 1.0f, SceneRenderer.orthoBottom + (heightMax4 / 2.0f) + -3.0f, width4, heightMax4, 293, 0.25f, 0.3f, 0.3f);
            this.backdrop.quad2.setVisible(false);
            this.backdrop.quad2.animated = false;
            this.ballSprite.sprite.animated = false;
            this.backdrop.setClamped();
        }
        // This point and everything after it runs on every call, using the sprites built on the
        // first call.
        SceneRenderer.setClearColor(32, 12, 74);
        this.ballSprite.sprite.setFlipY(true);
        this.leftPlatform.quad2.setFlipY(true);
        this.rightPlatform.quad2.setFlipY(true);
        // Each of the three sprites draws its own 1-in-4 chance of being mirrored horizontally.
        this.ballSprite.sprite.setFlipX(FastMath.nextInt(4) == 0);
        this.leftPlatform.quad2.setFlipX(FastMath.nextInt(4) == 0);
        this.rightPlatform.quad2.setFlipX(FastMath.nextInt(4) == 0);
        for (int i = 0; i < this.objectCount; i++) {
            // The first 30% of the drifters go to layer -99 and the rest to 99. With objectCount
            // 10, indices 0–2 take -99 and the other seven take 99.
            SceneRenderer.insertEntityAtLayer(new Drifter(FastMath.nextFloatInRange(1.25f, 3.0f)), i < this.objectCount * 0.3f ? -99 : 99);
        }
        // Clears leftover time so a spawn right after the call cannot come from time counted
        // before it.
        this.spawnTimer = 0;
        SceneRenderer.setFlipY(true);
        SceneRenderer.setEffect(ClearColors.pick());
        SceneRenderer.setFastBatching(true);
        SceneRenderer.insertEntityAtLayer(this.ballSprite, 90);
    }

    @Override
    public final void update() {
        // backdrop and both platforms are null until onLevelsChanged has run once.
        this.backdrop.update();
        this.leftPlatform.update();
        this.rightPlatform.update();
    }

    @Override
    public final void setFrame(int frameNumber) {
        super.setFrame(frameNumber);
        this.backdrop.setFrame(frameNumber);
        // This is integer division. frameNumber 20 adds 2 degrees, and any value from 0 to 6 adds
        // nothing.
        this.angle += frameNumber / 7;
        if (this.angle > 360.0f) {
            this.angle -= 360.0f;
        }
        // sinDeg keeps this offset within -5.5 to 5.5. At angle 90 it is 5.5.
        float yOffset = 5.5f * FastMath.sinDeg(this.angle);
        // vertices[1] gets the offset added and vertices[3] gets it subtracted, so the two entries
        // move in opposite directions.
        this.backdrop.quad2.vertices[1] = this.backdrop.quad2.vertices[1] + yOffset;
        this.backdrop.quad2.vertices[3] = this.backdrop.quad2.vertices[3] - yOffset;
        this.backdrop.quad2.updateVertexBytes();
        this.leftPlatform.setFrame(frameNumber);
        this.rightPlatform.setFrame(frameNumber);
    }

    @Override
    public final void tick(long timeElapsed, BrickTower tower) {
        super.tick(timeElapsed, tower);
        if (this.spawning) {
            // periodically spawns a shuttle block at a random side
            this.spawnTimer = (int) (this.spawnTimer + timeElapsed);
            // At most one block spawns per tick. Any surplus carries over in spawnTimer and can
            // trigger the next tick.
            if (this.spawnTimer > this.nextSpawnDelay) {
                this.spawnTimer -= this.nextSpawnDelay;
                // For spawnInterval 2000 the next delay falls between 50 and 4000.
                this.nextSpawnDelay = FastMath.nextIntInRange(50, this.spawnInterval * 2);
                // Block sizes vary around 24 × 12, giving widths of 21–27 and heights of 10–14.
                float shuttleWidth = 24.0f + FastMath.nextFloatInRange(-3.0f, 3.0f);
                float shuttleHeight = 12.0f + FastMath.nextFloatInRange(-2.0f, 2.0f);
                boolean right = FastMath.nextBoolean();
                ShuttleBlock sb = new ShuttleBlock(shuttleWidth, shuttleHeight, right);
                // Half the width is added past the chosen view edge so the block starts fully
                // off-screen, 30–100 above orthoBottom.
                tower.addBrick(sb, right ? SceneRenderer.viewMaxX + (shuttleWidth / 2.0f) : SceneRenderer.viewMinX - (shuttleWidth / 2.0f), SceneRenderer.orthoBottom + FastMath.nextFloatInRange(30.0f, 100.0f));
                SceneRenderer.insertEntityAtLayer(sb, -21);
            }
        }
    }

    @Override
    public final void onEvent(Terrain terrain) {
        super.onEvent(terrain);
        if (terrain instanceof UnderwaterTerrain) {
            // Only this branch can turn spawning on. It takes the drifter count, the spawn flag
            // and the interval from the terrain.
            this.objectCount = ((UnderwaterTerrain) terrain).getPrimary();
            this.spawning = ((UnderwaterTerrain) terrain).getSecondary();
            this.spawnInterval = ((UnderwaterTerrain) terrain).getTertiary();
            return;
        }
        // Any other terrain gets 6 drifters, no spawning and a random interval of 1000–3000.
        this.objectCount = 6;
        this.spawning = false;
        this.spawnInterval = FastMath.nextIntInRange(1000, 3000);
    }

    @Override
    public final float getHeightLimit() {
        // Uses the same 0.28 × orthoWidth factor as the ball's width, so orthoWidth 800 gives 224.
        return SceneRenderer.orthoWidth * 0.28f;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Entering the world always stops spawning until an UnderwaterTerrain event turns it back
        // on.
        this.spawning = false;
    }

    @Override
    public final float getOffsetY() {
        // A base offset of 100 returns 90.
        return super.getOffsetY() * 0.9f;
    }

    @Override
    public final void buildSprite(BrickBase brick) {
        int blue = 180;
        int red = 170;
        int green = 150;
        int alpha = 255;
        // A null state and the default case both give red 70, green 150, blue 150. The starting
        // red 170 and blue 180 survive only for BLOWABLE, which is also the only case that lowers
        // alpha, to 210.
        if (brick.state != null) {
            switch (brick.state) {
                case FIXED:
                    green = 140;
                    blue = 110;
                    red = 60;
                    break;
                case FIXED_SLIPPERY:
                    blue = 170;
                    green = 170;
                    red = 90;
                    break;
                case FIXED_BALL:
                    red = 30;
                    green = 80;
                    blue = 60;
                    break;
                case BLOWABLE:
                    alpha = 210;
                    green = 180;
                    break;
                default:
                    blue = 150;
                    red = 70;
                    break;
            }
        } else {
            blue = 150;
            red = 70;
        }
        brick.red = red;
        brick.green = green;
        brick.blue = blue;
        brick.alpha = alpha;
    }
}
