/*
 * Builds one shop row for a ShopItem in code and handles its purchase. The row has three parts
 * side by side: an image above the price rows, a stretching column with the item's title and
 * description, and a fixed-size BUY button. Clicking the button runs the purchase in onClick. It
 * checks the virtual currency, then the coins, applies the item, charges for it, saves the profile
 * and reports a purchase path.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.shop.ShopDialogs;
import com.solrania.shakytower.shop.ShopItem;
import com.solrania.shakytower.shop.ShopItemType;

public final class ShopItemView extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Hidden after a successful purchase. The constructor creates it.
     */
    private Button buyButton;
    /**
     * The item this row shows and sells. Its price is charged in coins and its value in virtual
     * currency.
     */
    private ShopItem level;

    /**
     * Adds a price row with a 16 dp icon i and text s.
     */
    private static void addPriceRow(Context context, LinearLayout linearlayout, String s, int i) {
        // Each row is appended to the end of linearlayout, so call order sets the rows'
        // top-to-bottom order.
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearlayout1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        // Negative top and bottom padding (-1 and -2 dp) pulls stacked price rows closer together.
        linearlayout1.setPadding(0, (int) (-1F * SceneRenderer.screenDensity), 0, (int) (-2F * SceneRenderer.screenDensity));
        ImageView imageview = new ImageView(context);
        imageview.setImageResource(i);
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setPadding(1, 1, 1, 1);
        linearlayout1.addView(imageview, (int) (16F * SceneRenderer.screenDensity),
                (int) (16F * SceneRenderer.screenDensity));
        TextView textview = new TextView(context);
        textview.setLines(1);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
        textview.setGravity(Gravity.CENTER);
        textview.setText(s);
        textview.setTextColor(Color.argb(255, 0, 0, 0));
        textview.setPadding((int) (3F * SceneRenderer.screenDensity), 0, 0, 0);
        linearlayout1.addView(textview);
        Fonts.applyTextColor(textview);
        linearlayout.addView(linearlayout1);
    }

    public ShopItemView(Context context, ShopItem shopitem) {
        super(context);
        level = shopitem;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, (int) (3F * SceneRenderer.screenDensity), 0, (int) (3F * SceneRenderer.screenDensity));
        // AbsListView params are needed because the row sits in a ListView. MATCH_PARENT makes the
        // row take the full width.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setGravity(Gravity.CENTER);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setPadding((int) (3F * SceneRenderer.screenDensity), 1,
                (int) (3F * SceneRenderer.screenDensity), 1);
        ImageView imageview = new ImageView(context);
        // getLevelRequirement() is used as the drawable resource id for the item's picture, which
        // is drawn at 70 × 50 dp.
        imageview.setImageResource(shopitem.getLevelRequirement());
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setPadding(0, 0, 0, 1);
        linearlayout.addView(imageview, (int) (70F * SceneRenderer.screenDensity), (int) (50F * SceneRenderer.screenDensity));
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearlayout1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        // Each price row appears only for a positive amount: coins get the money icon and virtual
        // currency gets the other icon. An item with both amounts at zero shows no price rows.
        if (shopitem.getPrice() > 0)
            addPriceRow(context, linearlayout1, (new StringBuilder(String.valueOf(shopitem.getPrice()))).toString(),
                    R.drawable.money_small);
        if (shopitem.getValue() > 0)
            addPriceRow(context, linearlayout1, (new StringBuilder(String.valueOf(shopitem.getValue()))).toString(),
                    R.drawable.vcurrency_small3);
        // The price rows sit under the image in the left column.
        linearlayout.addView(linearlayout1);
        addView(linearlayout);
        LinearLayout linearlayout2 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take the width left over by the left column and the
        // button.
        layoutparams.weight = 1.0F;
        linearlayout2.setLayoutParams(layoutparams);
        linearlayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        linearlayout2.setOrientation(LinearLayout.VERTICAL);
        linearlayout2.setPadding(0, 1, (int) (5F * SceneRenderer.screenDensity), 1);
        TextView textview = new TextView(context);
        textview.setLines(1);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        textview.setEllipsize(TextUtils.TruncateAt.END);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F);
        textview.setGravity(Gravity.LEFT);
        textview.setText(StringUtils.toTitleCase(shopitem.getType().toString()));
        textview.setTextColor(Color.argb(255, 0, 0, 0));
        Fonts.applyFont(textview);
        Fonts.applyTextColor(textview);
        TextView textview1 = new TextView(context);
        // At least three lines keep row heights even when descriptions are short. Text past four
        // lines is not shown.
        textview1.setMinLines(3);
        textview1.setMaxLines(4);
        textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
        textview1.setGravity(Gravity.LEFT);
        textview1.setText(shopitem.getDescription());
        textview1.setTextColor(Color.argb(255, 0, 0, 0));
        Fonts.applyTextColor(textview1);
        linearlayout2.addView(textview);
        linearlayout2.addView(textview1);
        addView(linearlayout2);
        buyButton = new Button(context);
        buyButton.setText("BUY");
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
        buyButton.setTextColor(Color.WHITE);
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setBackgroundResource(R.drawable.buttonbackground_stroke);
        buyButton.setPadding(1, 0, 0, 0);
        Fonts.applyFont(buyButton);
        // The button is a fixed 55 × 48 dp with an 11 dp right margin, which is 110 × 96 pixels at
        // density 2.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
                (int) (55F * SceneRenderer.screenDensity),
                (int) (48F * SceneRenderer.screenDensity));
        layoutparams1.setMargins(0, 1, (int) (11F * SceneRenderer.screenDensity), 1);
        buyButton.setOnClickListener(this);
        addView(buyButton, layoutparams1);
    }

    @Override
    public final void onClick(View view) {
        // The sound plays on every click, even when nothing can be bought.
        SoundManager.playSoundDefault(17);
        PlayerProfile playerprofile = PlayerProfile.getInstance();
        // When canBuyMore() is false, the click does nothing further and shows no dialog.
        if (level.canBuyMore()) {
            int i = level.getPrice();
            int j = level.getValue();
            // Virtual currency is checked before coins, so a player lacking both sees only the
            // virtual-currency dialog.
            if (playerprofile.getVirtualMoney() >= j) {
                if (playerprofile.hasCoins(i)) {
                    // Nothing is charged unless apply(null) returns true. On false, the click ends
                    // silently.
                    if (level.apply(null)) {
                        // INVISIBLE, so the button's space stays in the layout.
                        buyButton.setVisibility(View.INVISIBLE);
                        playerprofile.spendCoins(i);
                        // This is computed before addSpentVirtualMoney records the spend: a
                        // balance of 12 and a value of 5 gives 7. That figure goes to updateOffer
                        // along with the coin count, which is read after spendCoins.
                        int k = playerprofile.getVirtualMoney() - j;
                        playerprofile.addSpentVirtualMoney(j);
                        ShopDialogs.updateOffer(playerprofile.getCoins(), k);
                        AchievementTracker.getInstance().flushAchievements();
                        // save runs after the charge and the achievement flush, so the stored
                        // profile includes the spend.
                        playerprofile.save();
                        // The reported path is "shop/buy/" plus the type's string. Only
                        // NEXT_LEVEL_UNLOCK also gets "/" and its value appended, for example
                        // "/5".
                        String s = (new StringBuilder("shop/buy/")).append(level.getType().toString()).toString();
                        if (ShopItemType.NEXT_LEVEL_UNLOCK == level.getType())
                            s = (new StringBuilder(String.valueOf(s))).append("/").append(j).toString();
                        Analytics2.trackWorldSelectionView(s);
                    }
                } else {
                    // When coins are short, the dialog receives the full coin price.
                    ShopDialogs.showNotEnoughMoney(i);
                }
            } else {
                // The dialog receives the required virtual amount j.
                ShopDialogs.showNotEnoughStars(j);
            }
        }
    }
}
