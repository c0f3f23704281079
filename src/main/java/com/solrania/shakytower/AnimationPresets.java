/*
 * Builds a few view animations once, in static fields, and applies them to single views or to view
 * groups: a fade-in from 0.25 alpha, a fade-out to full transparency, and a slide in from one
 * own-width to the right. The static block sets the durations and fills the sets when the class is
 * initialised, before any method can run. Every call reuses the same Animation objects, so all
 * callers share their settings.
 */
package com.solrania.shakytower;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public final class AnimationPresets
{
    private static final Animation fadeIn = new AlphaAnimation(0.25f, 1.0f);
    private static final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    private static final AnimationSet fadeInSet = new AnimationSet(true);
    /**
     * A delay of 0 starts every child at the same time instead of staggering them.
     */
    private static final LayoutAnimationController fadeInLayout = new LayoutAnimationController(fadeInSet, 0);

    /**
     * X moves from one own-width to the right back to the view's resting place, and Y stays fixed.
     */
    private static final Animation slideIn = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
    private static final AnimationSet fadeSlideInSet = new AnimationSet(true);
    private static final LayoutAnimationController fadeSlideLayout =
        new LayoutAnimationController(fadeSlideInSet, 0);
    
    private static final AnimationSet slideSet = new AnimationSet(true);
    private static final LayoutAnimationController slideLayout = 
        new LayoutAnimationController(slideSet, 0);

    static
    {
        fadeIn.setDuration(500);
        fadeOut.setDuration(500);
        slideIn.setDuration(500);

        fadeInSet.addAnimation(fadeIn);
        // fadeIn is added to two sets; true in each AnimationSet constructor makes the set share
        // its interpolator with its children.
        fadeSlideInSet.addAnimation(fadeIn);
        fadeSlideInSet.addAnimation(slideIn);
        slideSet.addAnimation(slideIn);
    }

    public static void applyFadeInLayout(ViewGroup layout)
    {
        layout.setLayoutAnimation(fadeInLayout);
    }

    public static void startFadeIn(View view)
    {
        view.startAnimation(fadeIn);
    }

    public static void startFadeOut(View view)
    {
        view.startAnimation(fadeOut);
    }

    public static void applyFadeSlideLayout(ViewGroup layout)
    {
        layout.setLayoutAnimation(fadeSlideLayout);
    }
}
