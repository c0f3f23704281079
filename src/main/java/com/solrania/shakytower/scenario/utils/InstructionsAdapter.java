/*
 * Supplies the seven instruction pages shown in a Gallery, each a ResultHeader built from a layout
 * resource, a title and its page number out of the total. Pages are created on first request and
 * cached in the pages array. getView therefore returns the same view for a position and ignores
 * convertView; only the size is reapplied on each call.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.util.ScreenUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.full.R;

public final class InstructionsAdapter extends BaseAdapter {

    /**
     * The length of this array fixes getCount at seven.
     */
    private final ResultHeader[] pages = new ResultHeader[7];

    private Activity activity;

    private int pageWidth;

    private int pageHeight;

    public InstructionsAdapter(Activity activity) {
        this.activity = activity;
        // Width starts at 250, is enlarged for some screen classes and is then scaled by density.
        // Compound assignment truncates to int: on a medium-density extra-large screen 250 × 2.15
        // gives 537, and at density 1.5 that becomes 805.
        this.pageWidth = 250;
        this.pageHeight = ScreenUtils.scale(308.0F);
        if (ScreenUtils.isHighDensityLarge()) {
            this.pageWidth *= 1.2F;
        } else if (ScreenUtils.isMediumDensityXLarge()) {
            this.pageWidth *= 2.15F;
        }

        this.pageWidth *= SceneRenderer.screenDensity;
        this.pageHeight *= SceneRenderer.screenDensity;
    }

    @Override
    public final int getCount() {
        return this.pages.length;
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

        if (this.pages[position] == null) {
            int layoutId = 0;
            String title = "";
            // Maps each position to a page, so the display order is set here; position 2 shows
            // instructions4a, before instructions3 appears at position 5.
            switch (position) {
                case 0:
                    layoutId = R.layout.instructions1;
                    title = "Controls";
                    break;

                case 1:
                    layoutId = R.layout.instructions2;
                    title = "General rule #1";
                    break;

                case 2:
                    layoutId = R.layout.instructions4a;
                    title = "General rule #2a";
                    break;

                case 3:
                    layoutId = R.layout.instructions4b;
                    title = "General rule #2b";
                    break;

                case 4:
                    layoutId = R.layout.instructions4c;
                    title = "General rule #2c";
                    break;

                case 5:
                    layoutId = R.layout.instructions3;
                    title = "Target";
                    break;

                case 6:
                    layoutId = R.layout.instructions5;
                    title = "Performance";
                    break;
            }

            // Page numbers are 1-based: position 0 is page 1 of 7.
            this.pages[position] = new ResultHeader(this.activity, title, position
                    + 1, this.pages.length, layoutId);
        }

        View v = this.pages[position];

        v.setLayoutParams(new Gallery.LayoutParams(this.pageWidth,
                this.pageHeight));

        return v;
    }

}
