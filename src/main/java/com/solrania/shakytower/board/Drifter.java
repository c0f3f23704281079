/*
 * Each instance falls from a random start position at a random downward speed scaled by its size.
 * Once it drops below the view, it respawns just above the top of the view with a new x and a new
 * speed. Only setFrame moves it, and update draws nothing itself.
 */
package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;

public final class Drifter extends Sprite {

    /** Vertical speed per millisecond (negative), scaled by {@link #scale}. */
    private float speed4 = -FastMath.nextFloatInRange(0.0025f, 0.005f);

    /** Sprite size; also scales the speed. */
    private final float scale;
    private final TrailSegment sprite;

    /** Position; wraps to the top of the view once it falls below the bottom. */
    private float x = FastMath.nextIntInRange((int) SceneRenderer.orthoLeft, (int) SceneRenderer.orthoRight);
    private float y = FastMath.nextIntInRange((int) SceneRenderer.orthoBottom, (int) SceneRenderer.orthoTop);

    public Drifter(final float scale) {
        this.scale = scale;
        // The speed range applies per unit of scale. For example, a scale of 2 gives a fall of
        // 0.005 to 0.01 per millisecond.
        speed4 *= scale;
        visible = false;
        sprite = new TrailSegment(x, y, scale, scale);
        quad = sprite;
        startFrame = 113;
        sprite.clipped = false;
        sprite.setAlpha(150);
    }

    @Override
    public final void update() {
    }

    @Override
    public final void setFrame(final int elapsed) {
        y += speed4 * elapsed;
        sprite.setY(y);

        // The wrap re-rolls x across the view width, sets y 0 to 50 above the view top and redraws
        // the speed with the same scale factor. moveTo is needed because x changes as well as y.
        if (y < SceneRenderer.viewMinY) {
            x = FastMath.nextIntInRange((int) SceneRenderer.viewMinX, (int) SceneRenderer.viewMaxX);
            y = SceneRenderer.viewMaxY + FastMath.nextIntInRange(0, 50);
            speed4 = -FastMath.nextFloatInRange(0.0025f, 0.005f);
            speed4 *= scale;
            sprite.moveTo(x, y);
        }
    }
}
