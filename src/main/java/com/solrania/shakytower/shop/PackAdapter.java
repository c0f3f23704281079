/*
 * List adapter for the stars package chooser: ArrayAdapter inflates each row and fills the title
 * view, then this class restyles the row by pack kind. Packs are told apart by identity. The
 * FREE_PACK gets a larger font and an outline. The DUMMY entry is drawn as small centred plain
 * text with no icon or price. Every other pack gets an icon and, when it has price text, a price
 * panel. Sizes are in dp scaled by SceneRenderer.screenDensity.
 */
package com.solrania.shakytower.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

final class PackAdapter extends ArrayAdapter<StarsPack>
{
    /**
     * Packs looked up by list position; showPackChooser passes the same array as the adapter's
     * items, so positions match.
     */
    private final StarsPack[] packs;

    PackAdapter(final Context context, final StarsPack[] array, final StarsPack[] packs) {
        super(context, R.layout.select_stars_package, R.id.starsPackTitle, array);
        this.packs = packs;
    }

    /**
     * Every property that differs between kinds is set on each branch, because a recycled row may
     * still carry the styling of another pack.
     */
    public final View getView(final int position, View view, final ViewGroup parent) {
        final StarsPack starsPack = this.packs[position];
        final View row = super.getView(position, view, parent);
        final TextView textView = (TextView)row.findViewById(R.id.starsPackTitle);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        // Row height follows the pack's icon size; for example a size of 48 at density 2.0 gives
        // 96 pixels.
        layoutParams.height = (int)(SceneRenderer.screenDensity * starsPack.getIconSize());
        textView.setLayoutParams(layoutParams);
        // Cleared first so that only the FREE_PACK branch puts the outline background back.
        textView.setBackgroundColor(Color.TRANSPARENT);
        if (StarsPack.DUMMY != starsPack) {
            Fonts.applyFont(textView);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            if (StarsPack.FREE_PACK == starsPack) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31.0f);
                textView.setBackgroundResource(R.drawable.stars_pack_outline);
            }
            else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
            }
        }
        else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.2f);
            textView.setGravity(Gravity.CENTER);
            textView.setText(starsPack.getTitle());
        }
        final LinearLayout linearLayout = (LinearLayout)row.findViewById(R.id.starsPackPanelPrice);
        if (StarsPack.DUMMY != starsPack) {
            try {
                final Drawable drawable = STActivity.game.getActivity().getResources().getDrawable(starsPack.getIconResId());
                final int iconSize = (int)(starsPack.getIconSize() * SceneRenderer.screenDensity);
                drawable.setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawables(drawable, null, null, null);
            }
            catch (NullPointerException ex) {
                textView.setCompoundDrawables(null, null, null, null);
            }
            // The padding makes up the difference from the FREE_PACK icon so the titles line up;
            // for example a FREE_PACK size of 64 and a pack size of 48 at density 1.5 give 24
            // pixels.
            textView.setCompoundDrawablePadding((int)((StarsPack.FREE_PACK.getIconSize() - starsPack.getIconSize()) * SceneRenderer.screenDensity));
            if (starsPack.getPriceText().equals("")) {
                // The panel takes no space when there is no price text.
                linearLayout.setVisibility(View.GONE);
            }
            else {
                linearLayout.setVisibility(View.VISIBLE);
                view = row.findViewById(R.id.starsPackAmount);
                Fonts.applyFont((TextView)view);
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
                ((TextView)view).setText(starsPack.getPriceText());
                final LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)((TextView)view).getLayoutParams();
                linearLayoutParams.height = (int)(SceneRenderer.screenDensity * starsPack.getIconSize());
                ((TextView)view).setLayoutParams(linearLayoutParams);
                ((TextView)view).setBackgroundColor(Color.TRANSPARENT);
                ((TextView)view).setCompoundDrawablePadding((int)(5.0f * SceneRenderer.screenDensity + 0.5f));
            }
        }
        else {
            linearLayout.setVisibility(View.GONE);
            textView.setCompoundDrawables(null, null, null, null);
        }
        return row;
    }

    /**
     * The last entry of the packs array cannot be clicked.
     */
    public final boolean isEnabled(final int position) {
        return position != this.packs.length - 1;
    }
}
