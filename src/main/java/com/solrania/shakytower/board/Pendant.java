package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FloatTween;

/**
 * Horizontal gauge: a bar with end hooks and a centre stem, and a bob that slides along the bar
 * according to the value passed to {@link #tilt}.
 */
public final class Pendant extends Sprite {

    private TrailSegment bar;
    private TrailSegment stem;
    private TrailSegment rightHook;
    private TrailSegment leftHook;

    /** Sliding indicator, 23 by 24. */
    private TrailSegment bob;

    /** Smoothed horizontal offset of the bob. */
    private FloatTween swing;

    /**
     * @param rotSize  length of the bar.
     */
    public Pendant(final float rotSize) {
        // Bar.
        bar = new TrailSegment(0, -47, rotSize, 4);

        // Centre stem.
        stem = new TrailSegment(0, -47, 4, 10);

        // Hooks at both ends of the bar.
        leftHook = new TrailSegment(-rotSize / 2, -47, 4, 8);
        rightHook = new TrailSegment(rotSize / 2, -47, 4, 8);

        // Bob.
        bob = new TrailSegment(0, -47, 23, 24);

        swing = new FloatTween(0);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(119, bar, 2);
        SceneRenderer.batchSprite(119, stem, 2);
        SceneRenderer.batchSprite(119, leftHook, 2);
        SceneRenderer.batchSprite(119, rightHook, 2);

        // The bob is drawn last, above the bar.
        SceneRenderer.batchSprite(284, bob, 2);
    }

    @Override
    public final void setFrame(final int elapsed) {
        swing.update(elapsed);
        bob.setX(swing.value);
    }

    /**
     * Scales the value into [-1, 1], maps it onto the bar and animates the bob there over 80 ms.
     */
    public final void tilt(final float force) {
        // A |force| of about 90 or more reaches the end of the bar. Example: force 45 on a bar of
        // 200 gives 0.4995 × 88.5 ≈ 44.2.
        float amount = force * 0.0111f;
        if (amount > 1) amount = 1;
        if (amount < -1) amount = -1;

        // Subtracting the bob's 23 width keeps the whole bob on the bar at either end.
        final float xLimit = (bar.sizeX - 23) / 2;
        amount *= xLimit;

        // Each call retargets the tween. setFrame moves only x, so the bob stays at y = −47.
        swing.animateTo(amount, 80);
    }
}
