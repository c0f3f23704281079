package com.solrania.shakytower.board;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

/**
 * Pooled bubble particle.
 *
 * <p>
 * Class Name: Bubble
 * </p>
 */
public final class Bubble extends Sprite {
    // --------------------------------------- ATTRIBUTES
    // -------------------------------------------
    /** Reusable pool of bubbles. */
    private static final Bubble[] pool = new Bubble[25];
    /** Next pool index. */
    private static int nextIndex = 0;

    static {
        // The pool is fixed at 25 bubbles and is built once when the class loads.
        for(int i = 0; i < 25; i++) {
            pool[i] = new Bubble();
        }
    }

    /** Position, alpha and frame of the bubble. */
    private float x, y, alpha;
    private int frame;
    /** Reference of quad that composes the element. */
    private final TrailSegment sprite;
    /**
     * X velocity.
     */
    private float vx = 0f;
    /**
     * Y velocity.
     */
    private float vy = 0f;
    /**
     * Flag indicating whether this bubble is free for reuse.
     */
    private boolean free;

    // --------------------------------------- CONSTRUCTORS
    // ------------------------------------------
    /**
     * Constructor.
     */
    private Bubble() {
        x = 0;
        y = 0;
        // Scale and spin are chosen once per pooled bubble and stay the same across every reuse.
        float scale = FastMath.nextFloatInRange(0.5f, 1.5f);
        float spin = FastMath.nextFloatInRange(-0.5f, 0.5f);
        sprite = new TrailSegment(0, 0, scale, scale, spin);
        sprite.depthTested = false;
        frame = 360 - 30;
        visible = false;
        startFrame = frame;
        quad = sprite;
        free = true;
    }

    // --------------------------------------- PUBLIC METHODS
    // ---------------------------------------------
    @Override public final void update() {
        //...Nothing...
    }

    @Override
    public final void setFrame(final int delta) {
        x += vx * delta;
        y += vy * delta;
        // vy grows by 1e-5 per unit of delta, so every bubble accelerates toward positive y.
        vy = (float)(vy + 1e-05 * delta);

        // Alpha falls 0.5 per unit of delta. Starting from 255 it drops below 40 after 431 units,
        // and then the bubble is freed and removed.
        alpha -= 0.5f * delta;
        if(alpha < 40) {
            alpha = 0;
            free = true;
            SceneRenderer.removeEntity(this);
        } else {
            sprite.moveTo(x, y);
            sprite.setAlpha((int)alpha);
        }
    }

    // --------------------------------------- STATICS
    // ------------------------------------------------
    /**
     * Spawns a new bubble in the specified pos.
     *
     * @param x Initial X.
     * @param y Initial Y.
     * @return Bubble spawned, or null if none was free.
     */
    public static Bubble spawn(float x, float y) {
        // nextIndex is kept between 0 and 23 so that nextIndex + 1 stays inside the 25 slots.
        nextIndex = nextIndex >= 24 ? 0 : nextIndex;

        Bubble b = null;
        // When the checked slot is busy the method returns null but still advances, so the next
        // call tries a different slot. Callers must handle null.
        if(pool[nextIndex + 1].free) {
            b = pool[++nextIndex];
            b.x = x;
            b.y = y;
            b.alpha = 255;
            b.free = false;
            // The index wraps at 24999 because two consecutive entries are read.
            FastMath.randomIndex = FastMath.randomIndex >= 24999 ? 0 : FastMath.randomIndex;
            // A table value v maps to 0.06v - 0.03, e.g. 0.5 gives 0.
            b.vx = FastMath.randomTable[FastMath.randomIndex++] * 0.06f - 0.03f;
            b.vy = FastMath.randomTable[FastMath.randomIndex++] * 0.06f - 0.03f;
            b.sprite.moveTo(x, y);
        } else {
            nextIndex++;
        }

        return b;
    }

    /**
     * Spawns a new bubble in the specified pos with scale.
     *
     * @param x Initial x.
     * @param y Initial y.
     * @param s Scale.
     * @return Bubble spawned, or null if none was free.
     */
    public static Bubble spawnScaled(float x, float y, float s) {
        Bubble b = spawn(x, y);
        if(b != null) {
            // The scaled size stays on the pooled sprite, because spawn never resets size.
            b.sprite.setSize(s, s);
        }

        return b;
    }

    /**
     * Returns all bubbles in the pool to their initial state so they can be used again.
     */
    public static void releaseAll() {
        for(int i = 0; i < pool.length; i++) {
            // This only marks bubbles free. It does not remove them from the renderer or reset
            // alpha.
            pool[i].free = true;
        }
    }
}
