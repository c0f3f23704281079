package com.solrania.shakytower.board;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

/**
 * Background decoration sprite with a pulsing brightness.
 *
 * <p>
 * Class Name: Orbiter
 * </p>
 */
public final class Orbiter extends Sprite {
    // --------------------------------------- ATTRIBUTES
    // -------------------------------------------
    /**
     * Phase angle of the brightness pulse.
     */
    private int angle = 0;

    /**
     * Divisor that determines the speed of the brightness pulse.
     */
    private final float spinSpeed;
    private final TrailSegment orb;
    private final float yPhase;
    private final float xPhase;

    // --------------------------------------- CONSTRUCTORS
    // ------------------------------------------
    /**
     * Constructor
     *
     * @param zoom sprite height
     */
    public Orbiter(float zoom) {
        visible = false;

        // Width is 1.1 times height.
        TrailSegment q = new TrailSegment(1.1f * zoom, 1 * zoom);

        orb = q;
        quad = q;

        startFrame = 195 + 96;

        // Relative position inside the view.
        xPhase = FastMath.nextFloatInRange(0, 1);
        // The phases are fractions of the view, with y kept from 0.2 to 1. They are not final
        // positions until setFrame maps them into the view.
        yPhase = FastMath.nextFloatInRange(0.2f, 1);
        spinSpeed = FastMath.nextFloatInRange(8, 15);
        // A random start phase keeps orbiters out of sync with each other.
        angle = FastMath.nextInt(360);
        orb.moveTo(xPhase, yPhase);
        orb.blended = false;
    }

    // --------------------------------------- PUBLIC METHODS
    // ---------------------------------------------
    @Override public final void update() {
    }

    @Override
    public final void setFrame(int delta) {
        TrailSegment c2 = orb;

        c2.moveTo(SceneRenderer.viewMinX + SceneRenderer.viewWidth * xPhase, SceneRenderer.viewMinY + SceneRenderer.viewHeight * yPhase);

        // Angle is an int, so each step is truncated: delta 16 with speed 10 adds 1, and a delta
        // smaller than spinSpeed adds nothing.
        angle += delta / spinSpeed;
        // A single subtraction, which assumes the angle grows by less than 360 per frame.
        angle = angle > 360 ? angle - 360 : angle;

        // Brightness stays between 1 and 255. For example, a sine of -0.5 gives -63 + 128 = 65.
        int val = (int)(FastMath.sinDeg(angle) * 127) + 128;
        c2.setColor(val, val, val);
    }
}
