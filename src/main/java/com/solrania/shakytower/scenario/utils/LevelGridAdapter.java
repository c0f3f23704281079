/*
 * Adapts the levels of one Tile to a Gallery, one LevelCardView per level. The count is fixed from
 * the tile when the adapter is built. Cards are created on first request and cached by position,
 * so getView ignores convertView and always returns the stored card.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.Tile;

public final class LevelGridAdapter extends BaseAdapter {

    private final Activity activity;

    private final Tile tile;

    private final int worldId;

    private final int count;

    private LevelCardView[] items;

    public LevelGridAdapter(Activity activity, Tile worldIndex, int worldId) {
        this.activity = activity;
        this.tile = worldIndex;
        this.worldId = worldId;
        this.count = worldIndex.getLevelCount();
        this.items = new LevelCardView[this.count];
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {

        if (this.items[position] == null) {
            this.createItem(position);
        }

        return this.items[position];
    }

    private void createItem(int position) {
        Level level = this.tile.getLevel(position);
        // Cards number levels from 1, so position 0 is level 1; each card is 186 × 260 units.
        LevelCardView li = new LevelCardView(this.activity, level,
                position + 1, this.worldId);
        li.setLayoutParams(new Gallery.LayoutParams(
                (int) (186 * SceneRenderer.screenDensity),
                (int) (260 * SceneRenderer.screenDensity)));
        this.items[position] = li;
    }

    /**
     * Replaces the cached card with a freshly built one, so it shows the level's current state;
     * the new card appears once the Gallery asks for this position again.
     */
    public final void refreshItem(int position) {
        this.createItem(position);
    }

}
