/*
 * UI-thread task that starts the fade-in on the menu panel, makes it visible and sets
 * MenuPanel.shown.
 */
package com.solrania.core.ui;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ShowMenuTask implements Runnable {
    
    public final void run() {
        AnimationPresets.startFadeIn(MenuPanel.panel);
        MenuPanel.panel.setVisibility(View.VISIBLE);
        MenuPanel.shown = true;
    }
    
}
