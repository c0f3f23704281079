/*
 * Shows the achievements screen. The constructor looks up the panel, list, title and counter views
 * once and stores them in statics shared with AchievementsRefreshTask. On each show, setPrevious
 * rebuilds the renderer's entities with the back button and indicator ring, sets the background
 * and posts that task through runOnUi to fill and reveal the panel. onHide reverses the batching
 * and effect settings and posts AchievementsHideTask. Button 0 and the Back menu item pop the
 * scene, while Main menu replaces it with a new MainMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.AchievementsListView;

public final class AchievementsScreen extends BaseMenuScene
{
    /**
     * Package-visible so AchievementsRefreshTask can reach them; every new screen instance rebinds
     * these statics.
     */
    static AchievementsListView achievementList;
    static View achievementsPanel;
    private static MenuItem backMenuItem;
    private static TextView achievementsCounter;
    private static TextView achievementsTitle;
    private static MenuItem mainMenuItem;
    
    public AchievementsScreen()
    {
        final Activity activity = engine.getActivity();
        AchievementsScreen.achievementsPanel = activity.findViewById(R.id.panelAchievements);
        AchievementsScreen.achievementList = (AchievementsListView) activity.findViewById(R.id.achievementList);
        AchievementsScreen.achievementsTitle = (TextView) activity.findViewById(R.id.achievementsTitle);
        AchievementsScreen.achievementsCounter = (TextView) activity.findViewById(R.id.achievementsCounter);
        DeviceConfig.hasBannerAd();
        ((ViewGroup.MarginLayoutParams) AchievementsScreen.achievementList.getLayoutParams()).setMargins(0, 0, 0, (int) (54.0f * SceneRenderer.screenDensity));
        // leave room at the top when a banner is shown
        final int topPadding = DeviceConfig.hasBannerAd() ? 46 : 0;
        // Sizes are scaled by screen density. With a banner at density 2.0, the top padding is 46
        // * 2.0 = 92 pixels, and the list's bottom margin set above is 54 * 2.0 = 108 pixels.
        AchievementsScreen.achievementsPanel.setPadding(0, (int) (topPadding * SceneRenderer.screenDensity), 0, 0);
        Fonts.applyFont(AchievementsScreen.achievementsTitle);
        Fonts.applyFont(AchievementsScreen.achievementsCounter);
    }
    
    @Override
    public final void setPrevious(final GameScene previous, final int mode) {
        super.setPrevious(previous, mode);
        // The entity list is cleared and rebuilt on every show, so the back button is inserted
        // again each time rather than carried over from an earlier visit.
        SceneRenderer.clearEntities();
        this.clearButtons();
        this.addButton(BaseMenuScene.backButton);
        SceneRenderer.insertEntity(BaseMenuScene.backButton);
        CameraController.setCameraImmediate(0.0f, 0.0f, 1.0f);
        SceneRenderer.addEntity(IndicatorRing.getInstance());
        // The view refresh is handed to runOnUi rather than done here. The task reads only
        // statics, so it works whichever instance posts it.
        this.runOnUi(new AchievementsRefreshTask(this));
        SceneRenderer.setClearColor(10, 10, 80);
        SceneRenderer.setEffect(ClearColors.getBackground());
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(true);
        Analytics2.trackMenuView("profile/achievements");
    }
    
    /**
     * Writes "achieved / total", e.g. "7 / 30"; until a screen has bound the counter view, the
     * null check makes this a no-op.
     */
    public static void updateCounter() {
        if (AchievementsScreen.achievementsCounter != null) {
            AchievementsScreen.achievementsCounter.setText(new StringBuilder(String.valueOf(PlayerProfile.getInstance().getAchievedCount())).append(" / ").append(PlayerProfile.getInstance().getAchievementCount()).toString());
        }
    }
    
    @Override
    public final void onButtonActivated(final int buttonId) {
        super.onButtonActivated(buttonId);
        // Button 0 is the shared back button added in setPrevious.
        switch (buttonId) {
            case 0: {
                engine.popScene();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public final void onHide(final int mode) {
        super.onHide(mode);
        SceneRenderer.clearEffects();
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(false);
        SceneRenderer.removeEntity(BaseMenuScene.backButton);
        this.runOnUi(new AchievementsHideTask(this));
    }
    
    @Override
    public final void onCreateMenu(final Menu menu) {
        AchievementsScreen.backMenuItem = menu.add(R.string.menuItemBack);
        AchievementsScreen.mainMenuItem = menu.add(R.string.menuItemMainMenu);
        super.onCreateMenu(menu);
    }
    
    @Override
    public final void onMenuItemSelected(final MenuItem menuItem) {
        // Items are matched by reference against those saved in onCreateMenu; the superclass is
        // called for every item.
        if (menuItem == AchievementsScreen.mainMenuItem) {
            engine.replaceScene(new MainMenuScene());
        }
        else if (menuItem == AchievementsScreen.backMenuItem) {
            engine.popScene();
        }
        super.onMenuItemSelected(menuItem);
    }
}
