/*
 * Builds a fixed card for one shop item: a numbered, title-cased label above an image, both sized
 * in density-independent units. The card keeps its ShopItem so a selected gallery cell can be
 * mapped back to it through getShopItem. All contents are set once in the constructor, and nothing
 * here updates them later.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.shop.ShopItem;

public final class ShopItemCard extends LinearLayout {

    private final ShopItem shopItem;
    private final TextView label;

    public ShopItemCard(Context context, ShopItem shopitem, int i) {
        super(context);
        // White at alpha 0x22, about 13% opaque.
        setBackgroundColor(0x22ffffff);
        // Padding is 5 dp on the left, right and bottom and none on top; at density 2.0 that is 10
        // px on each of those sides.
        setPadding((int) (5F * SceneRenderer.screenDensity), 0, (int) (5F * SceneRenderer.screenDensity), (int) (5F * SceneRenderer.screenDensity));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        shopItem = shopitem;
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
        label.setGravity(Gravity.CENTER);
        // Numbered from 1, so index 0 shows "1. " followed by the title-cased type.
        label.setText((new StringBuilder(String.valueOf(i + 1))).append(". ").append(StringUtils.toTitleCase(shopitem.getType().toString())).toString());
        // Two fixed lines keep the labels the same height across items.
        label.setLines(2);
        // Opaque black text, the same as Color.BLACK.
        label.setTextColor(Color.argb(255, 0, 0, 0));
        Fonts.applyFont(label);
        addView(label);
        ImageView imageview = new ImageView(context);
        // getLevelRequirement is used as the drawable resource id.
        imageview.setImageResource(shopitem.getLevelRequirement());
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setPadding(3, 10, 3, 0);
        // The image slot is 100 by 60 dp, e.g. 200 by 120 px at density 2.0, and FIT_CENTER scales
        // the picture to fit inside it.
        addView(imageview, (int) (100F * SceneRenderer.screenDensity), (int) (60F * SceneRenderer.screenDensity));
    }

    public final ShopItem getShopItem() {
        return shopItem;
    }
}
