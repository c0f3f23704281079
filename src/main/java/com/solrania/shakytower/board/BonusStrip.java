package com.solrania.shakytower.board;

/**
 * Vertical band of the level, width wide and centred on x, in which bonuses appear.
 */
public final class BonusStrip {
    private final float x;
    private final float width;

    public BonusStrip(final float x, final float width) {
        this.x = x;
        this.width = width;
    }

    public final float getX() {
        return this.x;
    }

    public final float getWidth() {
        return this.width;
    }
}
