package com.solrania.shakytower.board;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

/**
 * Progress bar (2 sprites: 1 for the bar frame and an inner 1 for the fill).
 *
 * <p>
 * Class Name: ProgressBar2
 * </p>
 */
public final class ProgressBar2 extends Sprite {
    // -------------------------------------- ATTRIBUTES
    // ----------------------------------------------

    /** Progress indicator controller. */
    private FloatTween smoother;

    /** Progress fill. */
    private TrailSegment fill;

    /** Progress bar frame. */
    private TrailSegment bar;

    /** Visible flag. */
    private boolean visible6;

    /** X position of the bar. */
    private static final float BASE_X = SceneRenderer.orthoLeft + 20.0f + 5;

    /** Y position of the bar. */
    private static final float BASE_Y = SceneRenderer.orthoTop - 10.0f - 46;

    // -------------------------------------- CONSTRUCTORS
    // ----------------------------------------
    public ProgressBar2() {
        // Bar and fill share the same centre. The fill is 32 by 21.76 and the bar is 40 by 20.
        bar = new TrailSegment(BASE_X, BASE_Y, 40, 20);
        fill = new TrailSegment(BASE_X, BASE_Y, 32, 21.76f);
        smoother = new FloatTween(1);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpriteFast(367, bar);
        // The bar is always drawn. The fill is drawn and animated only while visible6 is set.
        if(visible6) {
            SceneRenderer.batchSpriteFast(366, fill);
        }
    }

    @Override
    public final void setFrame(int delta) {
        if(visible6) {
            // Width stays at 32 and the height follows the tween, e.g. a value of 0.5 gives 10.
            // Size is set before update, so it shows the previous frame's value.
            fill.setSize(32, 20 * smoother.value);
            smoother.update(delta);
        }
    }

    /**
     * Visible flag.
     *
     * @param vis Whether the fill is drawn and animated.
     */
    public final void setVisible(boolean vis) {
        visible6 = vis;
    }

    /**
     * Puts the bar back to its starting state: the fill hidden and full.
     */
    public final void reset() {
        visible6 = false;
        smoother.snapTo(1);
    }

    /**
     * Sets a new progress to be animated.
     *
     * @param milis Target progress (at least 0.1).
     */
    public final void setProgress(float milis) {
        FloatTween smoother = this.smoother;
        // Values below 0.1 are raised to 0.1, so the fill height never drops under 2.
        if(milis < 0.1f) {
            milis = 0.1f;
        }

        // Every call restarts the animation from 0.3, whatever the current value is, and then
        // moves to the target over 150.
        smoother.snapTo(0.3f);
        smoother.value = 0.3f;
        smoother.animateTo(milis, 150);

        TrailSegment q2 = fill;
        // Random flips on every call vary how the fill looks.
        q2.setFlipX(FastMath.nextBoolean());
        q2.setFlipY(FastMath.nextBoolean());
    }
}
