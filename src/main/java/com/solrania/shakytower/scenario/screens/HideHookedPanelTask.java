/*
 * Run from MainMenuScene.onHide, it sets the static hooked panel, stored earlier by
 * ShowHookedPanelTask, to GONE and then starts its fade-out animation.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class HideHookedPanelTask implements Runnable {
    final MainMenuScene owner;

    HideHookedPanelTask(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        MainMenuScene.hookedPanel.setVisibility(View.GONE);
        AnimationPresets.startFadeOut((View) MainMenuScene.hookedPanel);
    }
}
