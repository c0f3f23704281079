/*
 * Feeds a gallery twelve image slots that repeat endlessly. Each position maps to a slot by its
 * remainder, and each slot's view is created on first request and then returned for every position
 * that maps to it.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;

public final class GalleryImageAdapter extends BaseAdapter {

    private final GalleryImageView items[];
    private final Activity activity;
    private final int imageIds[];

    public GalleryImageAdapter(Activity activity1) {
        items = new GalleryImageView[12];
        imageIds = new int[items.length];
        activity = activity1;
    }

    // Reports a very large count so the gallery appears to scroll endlessly
    @Override
    public final int getCount() {
        // With 12 slots this gives 1,200,000 positions.
        return items.length * 0x186a0;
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
        // Position 25 maps to slot 1, the same view object as positions 1 and 13.
        int j = i % items.length;
        if (items[j] == null)
            items[j] = new GalleryImageView(activity, imageIds[j]);
        View view1 = items[j];
        // The size is 100 × 150 dp converted to pixels, so density 2 gives 200 × 300.
        view1.setLayoutParams(new Gallery.LayoutParams(
                (int) (SceneRenderer.screenDensity * 100F), (int) (SceneRenderer.screenDensity * 150F)));
        return view1;
    }
}
