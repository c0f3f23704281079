/*
 * Draws one fixed strip, sized from the width argument by 48, with sprite id 115 on every update;
 * nothing changes per frame, so setFrame is empty.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class Floor extends Sprite {
    private final TrailSegment sprite;

    public Floor(float y, float width) {
        sprite = new TrailSegment(width, 48.0F);
        sprite.moveTo(0, y);
        sprite.setY(170);
        sprite.setX(170);
        sprite.setAngle(0);
        sprite.setHalfLength(0);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpriteFast(115, sprite);
    }

    @Override
    public final void setFrame(int dt) {
    }
}
