/*
 * Lazily created singleton that owns 14 Firefly segments and, in demo mode, a corner indicator
 * sprite. Each update submits every segment's sprite twice: first in a fixed gray under id 380,
 * then under id 379 after tintPalette. It draws the indicator only while demo is set and visible5
 * is true. setFrame just forwards delta to each segment.
 */
package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.STActivity;

/**
 * Ring of firefly segments with an optional demo indicator.
 * 
 * <p>
 * Class Name: IndicatorRing
 * </p>
 */
public final class IndicatorRing extends Sprite {
    // -----------------------------------------------ATTRIBUTES---------------------------------------------
    /** Instance. */
    private static IndicatorRing instance;

    private boolean visible5;

    private TrailSegment indicator;

    private final Firefly segments[] = new Firefly[14];

    // --------------------------------------CONSTRUCTORS-----------------------------------------------
    private IndicatorRing() {
        for(int i = 0; i < 14; i++) {
            segments[i] = new Firefly();
        }

        // Called from the private constructor, so the indicator exists from the first getInstance
        // call if demo is already set; later calls create it at most once.
        updateIndicator();
    }

    /**
     * Creates the indicator sprite in demo mode and marks it visible.
     */
    public final void updateIndicator() {
        if(STActivity.demo) {
            if(indicator == null) {
                // The indicator is 45 units square, centered 22 units in from the right and bottom
                // ortho edges.
                indicator = new TrailSegment(SceneRenderer.orthoRight - 22, SceneRenderer.orthoBottom + 22, 45, 45);
                indicator.depthTested = false;
                indicator.setColor(235, 235, 245);
            }
        }
        // This flag is set even when demo is off; update checks demo again, so nothing is drawn in
        // that case.
        visible5 = true;
    }

    // ----------------------------------------SINGLETON----------------------------------------------------

    /**
     * Returns the instance of this class.
     * 
     * @return instance
     */
    public static IndicatorRing getInstance() {
        if(instance == null) {
            instance = new IndicatorRing();
        }
        return instance;
    }

    @Override
    public final void update() {
        Firefly[] curSegments = segments;
        for(int i = 0; i < 14; i++) {
            curSegments[i].sprite.setColor(110, 110, 130);
            SceneRenderer.batchSprite(380, curSegments[i].sprite, 2);
        }
        for(int i = 0; i < 14; i++) {
            curSegments[i].tintPalette();
            SceneRenderer.batchSprite(379, curSegments[i].sprite, 2);
        }
        if(STActivity.demo && visible5) {
            SceneRenderer.batchSpriteFast(374, indicator);
        }
    }

    @Override
    public final void setFrame(int delta) {
        Firefly[] curSegments = segments;
        // Sets the frame for firefly elements.
        for(int i = 0; i < 14; i++) {
            curSegments[i].setFrame(delta);
        }
    }
}
