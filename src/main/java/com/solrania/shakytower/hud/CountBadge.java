/*
 * Draws an icon whose sprite id is the badge's value, plus an optional number label beside it, but
 * only while the badge is shown and the value is nonzero. The label is built on the first
 * setLabelText call at a fixed offset from the construction point, and later calls only change its
 * text.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.text.TextLabel;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class CountBadge extends Sprite {
    /**
     * Passed to batchSpriteFast as the sprite id, so 0 hides both the icon and the label.
     */
    private int value;
    private boolean shown;
    private TextLabel label;
    private float posX;
    private float posY;
    private TrailSegment icon;

    public CountBadge(float x, float y) {
        posX = x;
        posY = y;
        icon = new TrailSegment(x, y, 16.F, 16.F);
        icon.scaleSize(200);
    }

    @Override
    public final void update() {
        if (shown && value != 0) {
            SceneRenderer.batchSpriteFast(value, icon);
            if (label != null) {
                label.update();
            }
        }
    }

    @Override
    public final void setFrame(int dt) {
    }

    public final void setValue(int index) {
        value = index;
    }

    public final void setVisible(boolean b) {
        shown = b;
    }

    public final void setLabelText(int count) {
        if (label == null) {
            label = new TextLabel(posX + 11.2F,
                    posY - 7.2F,
                    String.valueOf(count), 0.35F);
        } else {
            label.setText(String.valueOf(count));
        }
    }
}
