/*
 * Keeps a running score and shows it as an icon with sprite id 104 followed by a text label.
 * addScore adds points, which may be negative, and rewrites the label text at once, so update only
 * has to draw.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.TextElement;
import com.solrania.core.graphics.opengl2d.text.TextLabel;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;

public final class ScoreCounter extends TextElement {
    private int score = 0;
    private final TrailSegment icon = new TrailSegment(14.F, 14.F);
    private final TextLabel label;

    public ScoreCounter(float x, float y) {
        super(x, y);
        // The icon is raised by half its height relative to y, and the label starts 10 to the
        // right of x.
        icon.moveTo(x, y + icon.sizeY / 2.f);
        label = new TextLabel(x + 10.F, y, String.valueOf(score), 0.6F);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpriteFast(104, icon);
        label.update();
    }

    @Override
    public final void setFrame(int dt) {
    }

    public final void addScore(int points) {
        score += points;
        label.setText(String.valueOf(score));
    }

    public final int getScore() {
        return score;
    }
}
