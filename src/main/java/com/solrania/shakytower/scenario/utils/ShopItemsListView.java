package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of items that the in-game offer dialog shows; its rows come from a ShopListAdapter.
 */
public final class ShopItemsListView extends ListView {

    public ShopItemsListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // A transparent cache hint keeps the dialog's background visible while scrolling.
        setCacheColorHint(Color.TRANSPARENT);
    }
}
