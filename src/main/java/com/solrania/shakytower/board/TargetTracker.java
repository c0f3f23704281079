/*
 * Light whose position, while tracking is on, creeps each frame toward the brick reported by
 * CameraController.topBrick(). Each axis moves by a fixed step of 3, 1, 0.5 or 0 chosen from the
 * remaining gap. When there is no top brick, the light stays put.
 */
package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.lighting.RadialLight;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * While tracking is on, moves each frame in steps of 3, 1 or 0.5 per axis toward the brick
 * returned by {@link CameraController#topBrick()}.
 */
public final class TargetTracker extends RadialLight {

    /** Current followed position. */
    private float anchorX;
    private float anchorY;
    private boolean tracking = false;

    public TargetTracker(float x, float y, float radius) {
        super(x, y, radius);
    }

    /**
     * Starts or stops following; starting takes the current position as the anchor.
     */
    public final void setTracking(final boolean following) {
        // Turning tracking on re-anchors to the light's current position, so following starts from
        // where the light already is.
        this.tracking = following;
        if (following) {
            anchorX = posX;
            anchorY = posY;
        }
    }

    @Override
    public final void setFrame(final int elapsed) {
        super.setFrame(elapsed);
        if (tracking) {
            final BrickBase bb = CameraController.topBrick();
            if (bb != null) {
                float x = bb.targetX - anchorX;
                float y = bb.targetY - anchorY;

                // The gap picks the step. Above 3 gives 3, above 1 gives 1, above 0.5 gives 0.5,
                // otherwise 0, so the anchor settles within 0.5 of the target. For example, a gap
                // of 2.4 moves 1 this frame.
                if (x > 0) {
                    if (x > 3) x = 3;
                    else if (x > 1) x = 1;
                    else if (x > 0.5f) x = 0.5f;
                    else x = 0;
                }
                // This runs after the positive branch, which leaves x at zero or above, so it only
                // handles gaps that started negative.
                if (x < 0) {
                    if (x < -3) x = -3;
                    else if (x < -1) x = -1;
                    else if (x < -0.5f) x = -0.5f;
                    else x = 0;
                }
                if (y > 0) {
                    if (y > 3) y = 3;
                    else if (y > 1) y = 1;
                    else if (y > 0.5f) y = 0.5f;
                    else y = 0;
                }
                if (y < 0) {
                    if (y < -3) y = -3;
                    else if (y < -1) y = -1;
                    else if (y < -0.5f) y = -0.5f;
                    else y = 0;
                }

                // The step ignores elapsed, so following speeds up with frame rate and is capped
                // at 3 units per axis per frame.
                anchorX += x;
                anchorY += y;
                setPosition(anchorX, anchorY);
            }
        }
    }
}
