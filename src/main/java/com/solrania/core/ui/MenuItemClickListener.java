package com.solrania.core.ui;

import android.view.View;

import com.solrania.core.audio.SoundManager;

/**
 * Tells the listener which of the panel's menu buttons was clicked, then plays sound 17.
 */
final class MenuItemClickListener implements View.OnClickListener {

    public final void onClick(View v) {
        for (int i = 0; i < MenuPanel.menuButtons.length; i++) {
            if (MenuPanel.menuButtons[i] == v && MenuPanel.menuListener != null) {
                MenuPanel.menuListener.onMenuItemClick(i);
            }
        }
        SoundManager.playSoundDefault(17);
    }
}
