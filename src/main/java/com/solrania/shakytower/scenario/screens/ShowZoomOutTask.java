/*
 * Fades in the zoom-out button; selectWorld posts it on the first focus of any id but 9.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.AnimationPresets;

final class ShowZoomOutTask implements Runnable {

    final WorldSelectionScene scene;
    
    ShowZoomOutTask(WorldSelectionScene scene) {
        this.scene = scene;
    }
    
    @Override
    public final void run() {
        AnimationPresets.startFadeIn(WorldSelectionScene.zoomOutButton);
    }
}
