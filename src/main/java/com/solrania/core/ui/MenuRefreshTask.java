/*
 * UI-thread task that binds MenuPanel to the activity's menu layout and applies the stored labels.
 * It finds the panel, inner panel, close button, title and eight menu buttons, then attaches
 * listeners and fonts. It syncs shown with the panel's visibility, then shows each button that has
 * a label and hides each one that does not.
 */
package com.solrania.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.full.R;

final class MenuRefreshTask implements Runnable {
    
    public final void run() {
        final Activity activity = STActivity.game.getActivity();
        
        MenuPanel.panel = (ViewGroup) activity.findViewById(R.id.panelMenu);
        final ViewGroup innerPanel = (ViewGroup) activity.findViewById(R.id.panelMenuInner);
        DeviceConfig.shouldOffsetTop();
        // The inner panel is pushed down 22 times SceneRenderer.screenDensity pixels when
        // DeviceConfig asks for a top offset; at density 2.0 that is (int) 44.0 = 44 px, otherwise
        // the margin is 0.
        final int innerPanelTopMargin = 
            DeviceConfig.shouldOffsetTop()? (int) (22f * SceneRenderer.screenDensity) : 0;
        ((ViewGroup.MarginLayoutParams) innerPanel.getLayoutParams()).setMargins(0, 
                innerPanelTopMargin, 0, 0);
        MenuPanel.closeButton = (Button) activity.findViewById(R.id.buttonCloseMenu);
        // A new close listener is attached on every refresh and replaces the previous one.
        MenuPanel.closeButton.setOnClickListener(new MenuCloseListener());
        MenuPanel.titleView = (TextView) activity.findViewById(R.id.optionsMenuTitle);
        
        // look up menu buttons
        MenuPanel.menuButtons[0] = (Button) activity.findViewById(R.id.menuButton1);
        MenuPanel.menuButtons[1] = (Button) activity.findViewById(R.id.menuButton2);
        MenuPanel.menuButtons[2] = (Button) activity.findViewById(R.id.menuButton3);
        MenuPanel.menuButtons[3] = (Button) activity.findViewById(R.id.menuButton4);
        MenuPanel.menuButtons[4] = (Button) activity.findViewById(R.id.menuButton5);
        MenuPanel.menuButtons[5] = (Button) activity.findViewById(R.id.menuButton6);
        MenuPanel.menuButtons[6] = (Button) activity.findViewById(R.id.menuButton7);
        MenuPanel.menuButtons[7] = (Button) activity.findViewById(R.id.menuButton8);
        
        // assign click listeners and fonts
        for (int i = 0; i < MenuPanel.menuButtons.length; i++) {
            // Buttons missing from the layout stay null and are skipped here and in the label
            // loop.
            if (MenuPanel.menuButtons[i] != null) {
                MenuPanel.menuButtons[i].setOnClickListener(MenuPanel.menuItemClickListener);
                Fonts.applyFont(MenuPanel.menuButtons[i]);
            }
        }
        
        Fonts.applyFont(MenuPanel.titleView);
        Fonts.applyFont(MenuPanel.closeButton);
        
        // Syncs the flag with the panel's current visibility.
        MenuPanel.shown = MenuPanel.panel.getVisibility() == View.VISIBLE;
        
        // Index i covers both arrays because menuLabels has menuButtons.length entries. A null
        // label hides its button with GONE, which removes it from layout.
        for (int i = 0; i < MenuPanel.menuLabels.length; i++) {
            if (MenuPanel.menuButtons[i] != null) {
                if (MenuPanel.menuLabels[i] != null) {
                    MenuPanel.menuButtons[i].setText(MenuPanel.menuLabels[i]);
                    MenuPanel.menuButtons[i].setVisibility(View.VISIBLE);
                } else {
                    MenuPanel.menuButtons[i].setVisibility(View.GONE);
                }
            }
        }
    }
}
