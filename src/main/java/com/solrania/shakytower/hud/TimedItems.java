/*
 * Tracks up to five timed bonuses and draws their icons in a row that runs leftwards from x in
 * steps of 19. items, durations and remaining are parallel arrays over indices 0 to count - 1, and
 * durations holds each item's getStringId value, which update passes as sprite ids. setFrame
 * counts the remaining time down, drops expired entries and fades the last ones. Removal shifts
 * later entries left while the sprites stay in place, so those icons move one slot toward x.
 */
package com.solrania.shakytower.hud;

import com.solrania.core.util.ArrayUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.bonus.BonusType;

public final class TimedItems extends Sprite {
    private TrailSegment[] sprites = new TrailSegment[5];
    private int[] durations = new int[5];
    private int[] remaining = new int[5];
    private BonusType[] items = new BonusType[5];
    private int count = 0;

    public TimedItems(float x, float y) {
        for (int i = 0; i < 5; i++) {
            sprites[i] = new TrailSegment(0, 0, 15.F, 15.F);
            sprites[i].moveTo(x - i * 19, y);
        }
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpritesFast(durations, sprites, count);
    }

    @Override
    public final void setFrame(int dt) {
        // Walks backwards because removeAt shifts only higher indices, which this loop has already
        // handled.
        for (int i = count - 1; i >= 0; i--) {
            remaining[i] -= dt;
            if (remaining[i] <= 0) {
                removeAt(i);
            }
        }

        // Icons fade out once less than 510 ms remain.
        for (int i = 0; i < count; i++) {
            if (remaining[i] > 510) {
                sprites[i].scaleSize(255);
            } else {
                // Example: 300 ms left gives 150, and 510 would give 255, matching the full value
                // above.
                sprites[i].scaleSize(remaining[i] / 2);
            }
        }
    }

    public final void addItem(BonusType item, int duration) {
        boolean contains = false;
        for (int i = 0; i < count; i++) {
            // An item already in the list only gets its timer reset, so it never appears twice.
            if (items[i] == item) {
                contains = true;
                remaining[i] = duration;
            }
        }

        // Items whose getStringId is 0 are never added.
        if (!contains && item.getStringId() != 0) {
            items[count] = item;
            durations[count] = item.getStringId();
            remaining[count] = duration;
            count++;
        }
    }

    public final void removeItem(BonusType item) {
        boolean found = false;
        int index;
        for (index = 0; index < count; ) {
            if (items[index] == item) {
                found = true;
                break;
            }
            index++;
        }

        if (found) {
            removeAt(index);
        }
    }

    private void removeAt(int index) {
        if (count > index) {
            BonusType[] arr = items;
            for (int i = index; i < count - 1; i++) {
                arr[i] = arr[i + 1];
            }
            ArrayUtils.shiftLeft(durations, count, index);
            ArrayUtils.shiftLeft(remaining, count, index);
            count--;
        }
    }
}
