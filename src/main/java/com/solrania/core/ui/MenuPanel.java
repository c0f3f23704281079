/*
 * Static menu state shared with this package's UI-thread tasks. show and hide post ShowMenuTask or
 * HideMenuTask only when shown differs from the request. setMenuLabels stores the labels, then
 * posts MenuRefreshTask, which looks up the views, wires listeners and applies the labels. The
 * views stay null until a refresh has run, so show and hide depend on it running first.
 */
package com.solrania.core.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;

public final class MenuPanel {
    
    static final Button[] menuButtons = new Button[8];
    static final String[] menuLabels = new String[menuButtons.length];
    static final MenuItemClickListener menuItemClickListener = new MenuItemClickListener();
    
    static View panel;
    static Button closeButton;
    static TextView titleView;
    static MenuListener menuListener;
    static boolean shown = false;
    
    public static void show() {
        if (!shown) {
            STActivity.game.getActivity().runOnUiThread(new ShowMenuTask());
        }
    }
    
    public static void hide() {
        if (shown) {
            STActivity.game.getActivity().runOnUiThread(new HideMenuTask());
        }
    }
    
    public static boolean isShown() {
        return shown;
    }
    
    public static void setMenuLabels(String label1, String label2, String label3,
            String label4, String label5, String label6, String label7) {
        menuLabels[0] = label1;
        menuLabels[1] = label2;
        menuLabels[2] = label3;
        menuLabels[3] = label4;
        menuLabels[4] = label5;
        menuLabels[5] = label6;
        menuLabels[6] = label7;
        // The eighth slot is always cleared, so the eighth button is hidden on every refresh.
        menuLabels[7] = null;
        STActivity.game.getActivity().runOnUiThread(new MenuRefreshTask());
    }
    
    public static void setMenuButtonEnabled(boolean enabled) {
        // Only the fourth button is toggled; before a refresh it is null and the call does
        // nothing.
        if (menuButtons[3] != null) {
            menuButtons[3].setEnabled(enabled);
        }
    }
    
    public static void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }
}
