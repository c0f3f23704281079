/*
 * UI-thread task that removes the menu panel from layout and clears MenuPanel.shown.
 */
package com.solrania.core.ui;

import android.view.View;

final class HideMenuTask implements Runnable {
    
    public final void run() {
        MenuPanel.panel.setVisibility(View.GONE);
        MenuPanel.shown = false;
    }
}
