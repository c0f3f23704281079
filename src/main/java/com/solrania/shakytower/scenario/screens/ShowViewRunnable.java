/*
 * Fades in and shows the static AboutScene.panel, then refreshes ads; nothing is read from the
 * owner.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.ads.DeviceConfig;

final class ShowViewRunnable implements Runnable {
    final AboutScene owner;
    
    ShowViewRunnable(final AboutScene owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        AnimationPresets.startFadeIn(AboutScene.panel);
        AboutScene.panel.setVisibility(View.VISIBLE);
        DeviceConfig.refreshAds();
    }
}
