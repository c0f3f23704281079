package com.solrania.shakytower.board;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

/**
 * Spark particle that moves, grows and fades out, then removes itself.
 * 
 * <p>
 * Class Name: Spark
 * </p>
 */
public final class Spark extends Sprite implements TweenListener {
    // ------------------------------------- ATTRIBUTES
    // -------------------------------------------
    /** Scale animation. */
    private final FloatTween alphaAnim;

    /** Alpha fade; the spark is removed when it completes. */
    private final FloatTween xAnim;

    /** X position animation. */
    private final FloatTween xMover;

    /** Y position animation. */
    private final FloatTween yMover;

    private float baseX;

    private float baseY;

    private TrailSegment sprite;

    // ------------------------------------- CONSTRUCTORS
    // -------------------------------------------
    /**
     * Constructor. Initializes the animation state.
     * 
     * @param xInit - X start position.
     * @param yInit - Y start position.
     * @param baseX - initial width.
     * @param baseY - initial height.
     * @param xTarget - X offset to move by.
     * @param yTarget - Y offset to move by.
     */
    public Spark(float xInit, float yInit, final float baseX, final float baseY, final float xTarget, final float yTarget) {
        // Despite its name, xAnim drives alpha, going from 200 to 0. When it reaches 0 its
        // listener removes the spark.
        xAnim = new FloatTween(200);
        // alphaAnim drives scale, going from 1 to 2 over 700, so a base width of 10 ends at 20.
        alphaAnim = new FloatTween(1);
        this.baseX = baseX;
        this.baseY = baseY;

        sprite = new TrailSegment(baseX, baseY);

        xMover = new FloatTween(xInit);
        yMover = new FloatTween(yInit);

        sprite.moveTo(xInit, yInit);
        // A random grey from 30 to 80, with all three channels equal.
        int ran = FastMath.nextIntInRange(30, 80);
        sprite.setColor(ran, ran, ran);

        alphaAnim.animateTo(2, 700);
        xAnim.animateTo(0, 700);
        // Only the alpha tween has a listener. All four tweens last 700, so removal coincides with
        // the end of movement and growth.
        xAnim.setListener(this);
        // The targets are offsets added to the start position.
        xMover.animateTo(xInit + xTarget, 700);
        yMover.animateTo(yInit + yTarget, 700);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(176 - 60, sprite, 2);
    }

    @Override
    public final void setFrame(final int delta) {
        // All tweens advance before their values are read, so the sprite shows this frame's state.
        xAnim.update(delta);
        alphaAnim.update(delta);
        xMover.update(delta);
        yMover.update(delta);

        sprite.moveTo(this.xMover.value, this.yMover.value);
        sprite.setAlpha((int)this.xAnim.value);

        sprite.setSize(baseX * alphaAnim.value, baseY * alphaAnim.value);
    }

    // --------------------------------------- OVERLOADED METHODS
    // ---------------------------------------
    /** {@inheritDoc} */
    @Override
    public final void onComplete() {
        // The spark removes itself from the renderer and is not reused.
        SceneRenderer.removeEntity(this);
    }
}
