/*
 * Posted near the end of MainMenuScene.setPrevious, it looks up the hooked panel view on each run,
 * stores it in the static field HideHookedPanelTask later reads, applies the fade-in layout
 * animation and makes it visible.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.view.ViewGroup;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.full.R;

final class ShowHookedPanelTask implements Runnable {
    final MainMenuScene owner;

    ShowHookedPanelTask(final MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        MainMenuScene.hookedPanel = (ViewGroup) MainMenuScene.engine.getActivity().findViewById(
                R.id.hookedPanel);

        AnimationPresets.applyFadeInLayout(MainMenuScene.hookedPanel);
        MainMenuScene.hookedPanel.setVisibility(View.VISIBLE);
    }
}
