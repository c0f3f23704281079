/*
 * Sets AboutScene's static panel to GONE when run, so the panel is neither drawn nor laid out.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final AboutScene owner;

    HideViewRunnable(final AboutScene owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AboutScene.panel.setVisibility(View.GONE);
    }
}
