/*
 * A horizontal container holding one centered, fit-scaled image from resource id i, padded by 5 dp
 * on every side (10 pixels at density 2).
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;

public final class GalleryImageView extends LinearLayout {

    public GalleryImageView(Activity activity, int i) {
        super(activity);
        ImageView imageview = new ImageView(activity);
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setImageResource(i);
        int j = (int) (5F * SceneRenderer.screenDensity);
        imageview.setPadding(j, j, j, j);
        addView(imageview);
    }
}
