/*
 * Button whose press, click and release do nothing; it only draws three layered sprites built
 * around the constructor's position. The board sprite matches the button's 60 by 57 size and has a
 * two-tone gradient, with vertices 1 and 2 white and 3 and 4 gray. A glow sits 11.4 below the
 * board and a reflection piece 20.52 above it.
 */
package com.solrania.shakytower.board;

import com.solrania.core.game.Button2;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.CameraController;

/**
 * Board built from layered sprites.
 *
 * <p>
 * Class Name: Signboard
 * </p>
 */
public final class Signboard extends Button2 {
    // --------------------------------------- ATTRIBUTES
    // -------------------------------------------
    /** Sprite frame ids of the layers. */
    private final int[] spriteIds;

    /** Layer sprites. */
    private final TrailSegment[] sprites;

    // --------------------------------------- CONSTRUCTORS
    // ------------------------------------------
    /**
     * Constructor
     *
     * @param x - x position of this component
     * @param y - y position of this component
     */
    public Signboard(final float x, final float y) {
        super(9, x, y, 60, 57);

        sprites = new TrailSegment[4];
        spriteIds = new int[4];

        // ......Board.Block......
        sprites[0] = new TrailSegment(60, 57);
        sprites[0].moveTo(x, y);
        sprites[0].setAlpha(240);
        sprites[0].setVertex1Color(255, 255, 255);
        sprites[0].setVertex2Color(255, 255, 255);
        sprites[0].setVertex3Color(100, 100, 100);
        sprites[0].setVertex4Color(100, 100, 100);
        // Frame ids are kept per layer; update reads the first two from this array.
        spriteIds[0] = 318;

        // ......Glow.......
        sprites[1] = new TrailSegment(45, 28.800001f);
        sprites[1].moveTo(x, y - 11.400001f);
        sprites[1].setAlpha(160);
        spriteIds[1] = 321;

        // ......Reflection..Block......
        sprites[2] = new TrailSegment(30, 12.3f);
        sprites[2].moveTo(x, 20.52f + y);
        spriteIds[2] = 176 + 143;
        sprites[2].setAlpha(250);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(spriteIds[0], sprites[0], 0);
        SceneRenderer.batchSprite(spriteIds[1], sprites[1], 2);
        // The reflection's frame depends on camera zoom: below 1.2 it uses 176 + 214, otherwise
        // 319, the same value stored in spriteIds[2]. The three layers also pass different third
        // arguments: 0, 2 and 1.
        SceneRenderer.batchSprite(CameraController.zoom.value < 1.2f ? 176 + 214 : 319, sprites[2], 1);
    }

    @Override
    public final void setFrame(final int delta) {
    }

    @Override
    public final void onPress() {
        // Nothing
    }

    @Override
    public final void onClick() {
        // Nothing
    }

    @Override
    public final void onRelease() {
        // Nothing
    }
}
