/*
 * Supplies a gallery with one ShopItemCard per shop item in the player profile, all built in the
 * constructor. The count is fixed at that point. getView ignores convertView and returns the card
 * for that position, sized to 170 × 140 dp.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.shop.ShopItem;

import java.util.ArrayList;

public final class ShopItemCardAdapter extends BaseAdapter {

    private final ShopItemCard items[];

    public ShopItemCardAdapter(Context context) {
        ArrayList<ShopItem> arraylist = PlayerProfile.getInstance().getShopItems();
        int i = arraylist.size();
        items = new ShopItemCard[i];
        // Each card receives its index j as its position.
        for (int j = 0; j < i; j++) {
            ShopItem shopitem = arraylist.get(j);
            items[j] = new ShopItemCard(context, shopitem, j);
        }

    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = items[i];
        // The size is scaled by density, for example 340 × 280 pixels at density 2.
        view1.setLayoutParams(new Gallery.LayoutParams(
                (int) (SceneRenderer.screenDensity * 170F), (int) (SceneRenderer.screenDensity * 140F)));
        return view1;
    }
}
