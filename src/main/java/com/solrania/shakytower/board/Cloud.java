/*
 * Drifting background cloud. The constructor places it at a random point inside the ortho bounds.
 * It gives the cloud a downward speed, a small sideways speed, a spin rate and a random choice of
 * whether it rotates. Each setFrame moves it by its speeds times delta and now and then reverses
 * the sideways drift. It wraps the cloud to the opposite side once it passes 10 units beyond the
 * view, then either rotates and moves its quad or only moves it.
 */
package com.solrania.shakytower.board;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

/**
 * Clouds.
 *
 * <p>
 * Class Name: Cloud
 * </p>
 */
public final class Cloud extends Sprite {
    // --------------------------------------- ATTRIBUTES
    // -------------------------------------------
    /**
     * X position of the sprite.
     */
    private float x;

    /**
     * Y position of the sprite.
     */
    private float y;

    /**
     * Rotation angle in degrees.
     */
    private float angle;

    /**
     * Flag indicating whether the cloud should rotate.
     */
    private boolean rotating;

    /**
     * X speed.
     */
    private float dx;

    /**
     * Y speed.
     */
    private float dy;

    /**
     * Spin speed.
     */
    private float spin;

    /**
     * Quad sprite object.
     */
    private final TrailSegment sprite;

    // --------------------------------------- CONSTRUCTORS
    // ------------------------------------------
    /**
     * Constructor.
     *
     * @param scale cloud width; also sets its falling speed.
     */
    public Cloud(float scale) {
        rotating = false;
        x = FastMath.nextIntInRange((int)SceneRenderer.orthoLeft, (int)SceneRenderer.orthoRight);
        y = FastMath.nextIntInRange((int)SceneRenderer.orthoBottom, (int)SceneRenderer.orthoTop);
        // The speed is always downward and grows with scale: with scale 50 and a draw of 25, dy =
        // -(100 + 25) / 2500 = -0.05 per delta unit.
        dy = ((2 * scale + FastMath.nextInt(50)) / 2500.0f) * -1;
        dx = FastMath.nextFloatInRange(-0.005f, 0.005f);
        spin = FastMath.nextFloatInRange(-0.2f, 0.2f);
        visible = false;
        float size = scale;
        sprite = new TrailSegment(size, 1.08f * size);

        quad = sprite;
        startFrame = 176 - 55;
        // Randomization.
        rotating = FastMath.nextBoolean();
    }

    // --------------------------------------- PUBLIC METHODS
    // ---------------------------------------------
    @Override
    public final void setFrame(int delta) {
        x += dx * delta;
        y += dy * delta;

        // The shared random table index wraps at 25000 before reading. A read whose value times 20
        // truncates to 0, meaning any value strictly between -0.05 and 0.05, reverses the
        // horizontal drift.
        FastMath.randomIndex = FastMath.randomIndex >= 25000 ? 0 : FastMath.randomIndex;
        if((int)(FastMath.randomTable[FastMath.randomIndex++] * 20) == 0) {
            dx *= -1;
        }

        TrailSegment c = sprite;
        float minY = SceneRenderer.viewMinY;
        // The cloud re-enters 5 units beyond the opposite edge, inside the 10-unit trigger, so it
        // does not wrap straight back: with viewMinY 0 and viewMaxY 100, y = -11 becomes 105,
        // which is below 110.
        if(this.y < minY - 10) {
            this.y = SceneRenderer.viewMaxY + 5;
            this.x = FastMath.nextIntInRange((int)SceneRenderer.viewMinX, (int)SceneRenderer.viewMaxX);
            rotating = FastMath.nextBoolean();
        } else if(this.y > SceneRenderer.viewMaxY + 10) {
            this.y = minY - 5;
            this.x = FastMath.nextIntInRange((int)SceneRenderer.viewMinX, (int)SceneRenderer.viewMaxX);
        }

        if(this.x < SceneRenderer.viewMinX - 10) {
            this.y = FastMath.nextIntInRange((int)SceneRenderer.viewMinY, (int)SceneRenderer.viewMaxY);
            this.x = SceneRenderer.viewMaxX + 5;
        } else if(this.x > SceneRenderer.viewMaxX + 10) {
            this.y = FastMath.nextIntInRange((int)SceneRenderer.viewMinY, (int)SceneRenderer.viewMaxY);
            this.x = SceneRenderer.viewMinX - 5;
        }

        if(rotating) {
            angle += spin * delta;
            // One correction per frame keeps the angle within 0 to 360; spin is at most 0.2, so a
            // delta of 16 turns it by no more than 3.2 degrees.
            if(angle > 360) {
                angle -= 360;
            }
            if(angle < 0) {
                angle += 360;
            }
            float angle = this.angle;
            c.setTransform(this.x, this.y, angle);
        } else {
            c.moveTo(this.x, this.y);
        }
    }

    @Override
    public final void update() {
    }
}
