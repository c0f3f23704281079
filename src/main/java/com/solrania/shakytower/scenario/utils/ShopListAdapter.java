/*
 * Supplies a list with at most four ShopItemView rows, taken from the start of the given list and
 * all built in the constructor. getView returns the prebuilt row and ignores convertView.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.shop.ShopItem;

import java.util.ArrayList;

public final class ShopListAdapter extends BaseAdapter {

    private int count;
    private final ArrayList<ShopItem> levels;
    private final ShopItemView views[];

    public ShopListAdapter(Context context, ArrayList<ShopItem> arraylist) {
        levels = arraylist;
        count = levels.size();
        // Seven items give four rows; items past the fourth are never shown.
        if (count > 4)
            count = 4;
        views = new ShopItemView[count];
        for (int i = 0; i < count; i++) {
            ShopItem shopitem = arraylist.get(i);
            views[i] = new ShopItemView(context, shopitem);
        }

    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the ShopItem itself rather than the position.
        return levels.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        return views[i];
    }
}
