package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;

/**
 * Background shape that drifts toward the bottom of the view while rotating and wraps to the top
 * once it has left the view. {@link #tintPalette} colours its corners by their distance from the origin.
 */
public final class Firefly extends Sprite {

    /** Position; starts at a random place in the scene. */
    private float x = FastMath.nextIntInRange((int) SceneRenderer.orthoLeft, (int) SceneRenderer.orthoRight);
    private float y = FastMath.nextFloatInRange((int) SceneRenderer.orthoBottom, (int) SceneRenderer.orthoTop * 1.5f);

    /** Random size; larger shapes fall faster. */
    private float size = FastMath.nextFloatInRange(40, 65);

    /**
     * Example: size 50 and a roll of 20 give −(100 + 20) / 25000 = −0.0048 per ms, about 4.8 units
     * per second.
     */
    private float fallSpeed = -(size * 2 + FastMath.nextInt(50)) / 25000;

    /** Rotation speed in degrees per millisecond, and the current rotation. */
    private float spin = FastMath.nextFloatInRange(-0.018f, 0.018f);
    private float heading;

    final TrailSegment sprite = new TrailSegment(size, size * 1.08f);

    public Firefly() {
        sprite.setColor(30, 30, 100);
    }

    @Override
    public final void setFrame(final int elapsed) {
        y += fallSpeed * elapsed;
        // The shape wraps only once it is a full size below the view and reappears 1.5 sizes above
        // the top, so the jump happens outside the view.
        if (y < SceneRenderer.viewMinY - size) {
            y = SceneRenderer.viewMaxY + size * 1.5f;
            x = FastMath.nextIntInRange((int) SceneRenderer.viewMinX, (int) SceneRenderer.viewMaxX);
        }

        heading += spin * elapsed;
        if (heading > 360) heading -= 360;
        if (heading < 0) heading += 360;

        sprite.setTransform(x, y, heading);
    }

    /**
     * Colours each corner from the coordinates the sprite holds when this is called. Red and green
     * run 0–110 and blue 50–130; a level of 0.77 gives 84, 84, 111.
     */
    final void tintPalette() {
        final float[] vertices = sprite.vertices;
        float scalar = energyLevel(vertices[0], vertices[1]);
        final int v = (int) (scalar * 110) + 0;
        sprite.setVertex1Color(v, v, (int)(scalar * 80) + 50);
        scalar = energyLevel(vertices[2], vertices[3]);
        final int v2 = (int) (scalar * 110) + 0;
        sprite.setVertex2Color(v2, v2, (int)(scalar * 80) + 50);
        scalar = energyLevel(vertices[4], vertices[5]);
        final int v3 = (int) (scalar * 110) + 0;
        sprite.setVertex3Color(v3, v3, (int)(scalar * 80) + 50);
        scalar = energyLevel(vertices[6], vertices[7]);
        final int v4 = (int) (scalar * 110) + 0;
        sprite.setVertex4Color(v4, v4, (int)(scalar * 80) + 50);
    }

    /**
     * Elliptical brightness {@code (x² + 0.7y²) / 13000}.
     *
     * @return the level, clamped to at most {@code 1}.
     */
    private static float energyLevel(final float x, final float y) {
        // Never negative. The clamp is reached at x² + 0.7y² = 13000, about 114 along the x axis.
        float distance = (x * x + y * y * 0.7f) / 13000;
        if (distance > 1) distance = 1;
        return distance;
    }

    @Override
    public final void update() {
    }
}
