package com.solrania.shakytower.board;

import com.solrania.core.game.Button2;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Camera;

/**
 * Button showing a framed preview with an optional glow. Its touch area is 1.2 times the given
 * width.
 */
public final class WorldBubble extends Button2 {

    /** Whether the glow sprite is drawn. */
    private boolean highlighted;

    /** Layer argument used when drawing the preview. */
    private int mode2;

    /** {@code [0]} = frame, {@code [1]} = preview, {@code [2]} = glow. */
    public final TrailSegment[] sprites = new TrailSegment[3];
    public final int[] textures = new int[3];

    /**
     * @param width   frame width; the preview is 84% of it
     * @param height  frame height
     * @param bitmap  texture of the preview
     * @param mode    layer argument used when drawing the preview
     * @param ratio   preview height as a fraction of its width, capped at 90% of the frame height
     * @param mirror  anchors the preview to the opposite edge of the frame
     */
    public WorldBubble(final int id, final float x, final float y, final float width, final float height,
            final int bitmap, final int mode, final float ratio, final boolean mirror) {

        super(id, x, y, width * 1.2f, height);

        // Outer frame, slightly larger than the given size.
        sprites[0] = new TrailSegment(width * 1.02f, 1.045f * height);
        sprites[0].moveTo(x, y);
        textures[0] = 318;

        // Inner preview: 84% of the width and at most 90% of the height.
        final float previewWidth = width * 0.84f;
        float previewHeight = previewWidth * ratio;
        // Example: width 100 and ratio 1.5 give 84 by 126, cut to 90 high when the frame is 100
        // high.
        if (previewHeight > height * 0.9f) previewHeight = height * 0.9f;

        sprites[1] = new TrailSegment(previewWidth, previewHeight);
        final int sign = mirror ? -1 : 1;
        // This keeps one edge of the preview 0.465 × height from the frame centre, on the lower-y
        // side, or on the higher-y side when mirrored. Example: height 100 and preview height 60
        // give an offset of −16.5.
        sprites[1].moveTo(x, y + (previewHeight / 2 - 0.465f * height) * sign);
        sprites[1].setAlpha(170);
        textures[1] = bitmap;

        // Glow, centred on the frame.
        final float glowHeight = 0.48f * height;
        sprites[2] = new TrailSegment(x, y, 0.75f * glowHeight, glowHeight);
        sprites[2].setAlpha(200);
        textures[2] = 117;

        mode2 = mode;
    }

    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public final void setFrame(final int timeElapsed) {
    }

    @Override
    public final void onPress() {
        sprites[0].setAlpha(255);
    }

    @Override
    public final void onRelease() {
        sprites[0].setAlpha(245);
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(textures[0], sprites[0], 0);
        SceneRenderer.batchSprite(textures[1], sprites[1], mode2);
        if (highlighted) {
            // The glow texture is chosen every frame from the camera zoom, switching at 1.2.
            SceneRenderer.batchSprite(
                    Camera.zoom.value < 1.2f
                            ? 389
                            : 117,
                            sprites[2],
                            1);
        }
    }
}
