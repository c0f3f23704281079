package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.events.StageState;

/**
 * Launches bricks of one type from a fixed point at a fixed rate while the level is in the GAME
 * state. Three fixed bricks form a cradle around the spawn point; balloon spawners are mirrored vertically.
 */
public final class ItemSpawner extends Sprite {

    /** Level whose state is checked before each spawn. */
    private final LevelScene state;
    private final BrickTower world;

    /** Milliseconds accumulated since the last spawn. */
    private float elapsed = 0;

    /** Milliseconds between spawns. */
    private final float interval;

    /** Creates the spawned bricks. */
    private final ShapeGenerator spawner;

    /** Type of the spawned bricks. */
    private final BrickType payload;

    /** Spawn point. */
    private final float spawnX, spawnY;

    /** Marker tinted with the payload's colour. */
    private final TrailSegment sprite;

    /** -1 for balloons, 1 otherwise; mirrors the cradle and the launch velocity. */
    private final float direction;

    public ItemSpawner(
            final LevelScene state,
            final BrickTower world,
            final float x,
            final float y,
            final float waveRate,
            final ShapeGenerator spawner,
            final BrickType payload) {

        this.state = state;
        this.world = world;
        // Example: a rate of 2 gives 500 ms. A rate of 0 gives an infinite interval, so nothing is
        // ever spawned.
        this.interval = 1000 / waveRate;
        this.spawner = spawner;
        this.payload = payload;
        spawnX = x;
        spawnY = y;

        sprite = new TrailSegment(24, 20);
        sprite.moveTo(x, y);
        sprite.setColor(payload.getRed(), payload.getGreen(), payload.getBlue());
        sprite.setColorEnabled(true);

        // direction must be set before the closing bar, which it places at y + 8, or at y − 8 for
        // balloons.
        direction = payload == BrickType.BALLOON ? -1 : 1;

        if (payload == BrickType.BALLOON) sprite.setFlipY(true);

        // Side walls of the cradle.
        world.addBrick(BrickFactory.create(BrickType.FIXED, 3, 20), x - 11, y);
        world.addBrick(BrickFactory.create(BrickType.FIXED, 3, 20), x + 11, y);

        // Closing bar of the cradle.
        world.addBrick(BrickFactory.create(BrickType.FIXED, 24, 3), x, y + 8 * direction);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(363, sprite, 2);
    }

    /**
     * Accumulates elapsed time; once it reaches {@link #interval}, subtracts the interval and
     * launches one brick if the world accepts it.
     */
    @Override
    public final void setFrame(final int elapsed) {
        // Time accumulates only in the GAME state, so other states hold the countdown where it is.
        if (StageState.GAME == state.getState()) {
            this.elapsed += (float) elapsed;
            if (this.elapsed >= interval) {
                // Subtracting keeps leftover time, but at most one brick spawns per frame. The
                // interval is consumed even when the world rejects the brick, which is then
                // neither drawn nor launched.
                this.elapsed -= interval;
                final BrickBase brick = spawner.generate(payload);
                if (world.addBrick(brick, spawnX, spawnY)) {
                    SceneRenderer.insertEntity(brick);
                    // Random sideways push of up to 600. Balloons get +30000 vertically instead of
                    // −30000.
                    brick.body.applyForce(FastMath.nextFloatInRange(-600, 600), -30000f * direction);
                }
            }
        }
    }
}
