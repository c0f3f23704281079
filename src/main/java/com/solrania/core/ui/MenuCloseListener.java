/*
 * Close-button handler: it notifies MenuPanel's listener if one is set, and plays sound 17 either
 * way.
 */
package com.solrania.core.ui;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class MenuCloseListener implements View.OnClickListener {
    
    public final void onClick(View v) {
        if (MenuPanel.menuListener != null) {
            MenuPanel.menuListener.onClose();
        }
        SoundManager.playSoundDefault(17);
    }
}
