package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FloatTween;
import com.solrania.shakytower.PlayerProfile;

/**
 * Crosshair of four spokes around a point that fades in when it is activated.
 */
public final class SpinCross extends Sprite {

    /** Whether the cross is shown. */
    private boolean active;

    /** Fade-in progress; setActive(true) restarts it and animates it from 0 to 1. */
    private FloatTween timer = new FloatTween(0);
    private float size = 50;
    private float thickness = 2;
    private float gap = 15;

    /** When enabled, four extra thin spokes mark the centre's position on the view edges. */
    private boolean hardMode = PlayerProfile.getInstance().isViewfinderPro();

    /** Total spoke count: 8 with the edge markers, 4 otherwise. */
    private int count;
    private TrailSegment[] sprites;

    /** Texture ids matching {@link #sprites}, passed together to {@link SceneRenderer#batchSprites}. */
    private int[] textures;

    public SpinCross() {
        // size and count must be set before the arrays and spokes below, which read them. hardMode
        // is read only once, when the cross is built.
        size = hardMode ? 60 : 48;
        count = hardMode ? 8 : 4;

        sprites = new TrailSegment[count];
        textures = new int[count];
        // Horizontal
        sprites[0] = new TrailSegment(size, thickness, 0);
        // Vertical
        sprites[1] = new TrailSegment(size, thickness, 90);
        // Horizontal
        sprites[2] = new TrailSegment(size, thickness, 180);
        // Vertical
        sprites[3] = new TrailSegment(size, thickness, 270);
        textures[0] = textures[1] = textures[2] = textures[3] = 402;

        if (hardMode) {
            sprites[4] = new TrailSegment(20, 1, 0);
            sprites[5] = new TrailSegment(20, 1, 90);
            sprites[6] = new TrailSegment(20, 1, 180);
            sprites[7] = new TrailSegment(20, 1, 270);
            textures[4] = textures[5] = textures[6] = textures[7] = 402;
        }

        // This must come after the spokes exist, since setPosition writes to every one of them.
        setPosition(0, 0);
    }

    public final void setActive(final boolean active) {
        // Restart the fade-in only when the cross becomes visible.
        if (active && !this.active) {
            this.active = true;
            timer.snapTo(0);
            timer.animateTo(1, 420);
            setFrame(1);
        }
        this.active = active;
    }

    /** Positions the four spokes as a plus sign around the supplied centre. */
    public final void setPosition(final float x, final float y) {
        // Each spoke sits half its length plus the gap away from the centre.
        sprites[0].moveTo(x + size / 2f + gap, y);
        // Example: size 48 and gap 15 put each spoke's middle 39 from the centre, with its inner
        // end 15 away.
        sprites[1].moveTo(x, y + size / 2f + gap);
        sprites[2].moveTo(x - size / 2f - gap, y);
        sprites[3].moveTo(x, y - size / 2f - gap);

        if (hardMode) {
            sprites[4].moveTo(SceneRenderer.orthoRight, y);
            sprites[5].moveTo(x, SceneRenderer.orthoTop);
            sprites[6].moveTo(SceneRenderer.orthoLeft, y);
            sprites[7].moveTo(x, SceneRenderer.orthoBottom);
        }

    }

    @Override
    public final void update() {
        // Deactivating only stops drawing. Alpha stays as it is until the next activation restarts
        // the fade.
        if (active) SceneRenderer.batchSprites(textures, sprites, count, 2);
    }

    @Override
    public final void setFrame(final int elapsed) {
        if (active) {
            timer.update(elapsed);
            // The spokes stay transparent during the first part of the fade.
            int tmp = (int) ((timer.value - 0.32f) * 168);
            // Alpha is 0 until the tween passes 0.32, and it peaks at (1 − 0.32) × 168 ≈ 114 when
            // the 420 ms fade ends.
            if (tmp < 0) tmp = 0;
            for (int i = 0; i < count; i++) sprites[i].setAlpha(tmp);
        }
    }
}
