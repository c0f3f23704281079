package com.solrania.shakytower.board;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Button2;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;

/**
 * Square button: a backing sprite with a second sprite drawn on top of it. Both grow by 10%
 * while the button is pressed, and a click plays a sound.
 */
public class Block extends Button2 {

    /** Size of {@link #shadow} relative to {@link #body}. */
    private float scale;

    /** Backing sprite and the sprite drawn on top of it. */
    protected TrailSegment body;
    protected TrailSegment shadow;

    /** Texture of {@link #shadow}. */
    protected int textureId;

    public Block(final int id, final float x, final float y, final float width,
            final int tid, final float height) {

        // The touch area is 1.5 times the drawn size.
        super(id, x, y, width * 1.5f, width * 1.5f);

        // The height parameter acts as a scale, not a size: width 40 and height 0.6 give a 24-unit
        // shadow, or 26.4 while pressed.
        this.scale = height;
        body = new TrailSegment(x, y, width, width);
        body.clipped = false;
        shadow = new TrailSegment(x, y - 0.5f, width * height, width * height);
        shadow.clipped = false;
        textureId = tid;
    }

    @Override
    public void update() {
        SceneRenderer.batchSpriteFast(383, body);
        SceneRenderer.batchSpriteFast(textureId, shadow);
    }

    @Override
    public void onClick() {
        // Clearing pressed ends the 10% growth on the next frame, even before a release.
        pressed = false;
        SoundManager.playSoundDefault(17);
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public void setFrame(final int elapsed) {
        float mod = 1;
        if (pressed) mod = 1.1f;
        // Both sizes are recomputed every frame from the inherited width and height fields.
        shadow.setSize(width / 1.5f * scale * mod, height / 1.5f * scale * mod);
        body.setSize(width / 1.5f * mod, height / 1.5f * mod);
    }
}
