/*
 * Scene listing level packages in an Android list view, reached from UserLevelsMenuScene's play
 * button and from the back action of UserLevelsSelectScene. The constructor binds the static views
 * shared with ShowPackageSelectionPanel and HidePackageSelectionPanel, sets the list margin, pads
 * the panel on tablets and sets the title. setPrevious clears renderer entities, resets the
 * camera, switches music and posts ShowPackageSelectionPanel; onHide posts
 * HidePackageSelectionPanel. Back and popScene go to UserLevelsMenuScene, the option item to
 * MainMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.game.GameScene;
import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.UserPackagesListView;

public final class UserPackagesScene extends BaseMenuScene {

	private MenuItem menuItem;
	
	static View packagesPanel;
	/**
	 * Public and static, so code outside this package reaches the list bound by the latest
	 * constructor call.
	 */
	public static UserPackagesListView packagesList;
	static TextView counterText;
	private static TextView titleText;
	
	public UserPackagesScene()
	{
		Activity anchor = engine.getActivity();
		packagesPanel = anchor.findViewById(R.id.panelUserPackagesSelection);
		packagesList = (UserPackagesListView) anchor.findViewById(R.id.userPackagesList);
		counterText = (TextView) anchor.findViewById(R.id.userPackagesCounter);
		titleText = (TextView) anchor.findViewById(R.id.userPackagesSelectionTitle);
		
		DeviceConfig.isTablet();
		
		ViewGroup.MarginLayoutParams params  = (ViewGroup.MarginLayoutParams)packagesList.getLayoutParams();
		params.setMargins(0, 0, 0, (int)(55 * SceneRenderer.screenDensity));
		
		// Top padding is 46 scaled by screenDensity on tablets and 0 otherwise; e.g. at density
		// 2.0 it is 92 pixels.
		int topPadding = DeviceConfig.isTablet() ? 46 : 0;
		packagesPanel.setPadding(0, (int)(topPadding * SceneRenderer.screenDensity), 0, 0);

		Fonts.applyFont(titleText);
		titleText.setText("SELECT PACKAGE");
	}
	
	@Override
	public void setPrevious(GameScene previous, int transitionDirection)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		
		super.setPrevious(previous, transitionDirection);
		
		SceneRenderer.clearEntities();
		
		clearButtons();
		addButton(backButton);
		
		releaseAllButtons();
		
		SceneRenderer.insertEntity(backButton);

		CameraController.setCameraImmediate(0, 0, 1);
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		// Packages are reloaded each time the scene is shown, since ShowPackageSelectionPanel
		// calls loadPacks on every run.
		runOnUi(new ShowPackageSelectionPanel(this));
		
		SceneRenderer.setClearColor(10,10,80);
		SceneRenderer.setEffect(ClearColors.createBackground());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		
		SoundManager.switchMusic(R.raw.music_ringtone_05);
		
		Analytics2.trackMenuView("user_levels/select_package");
	}
	
	@Override
	public void onButtonActivated(int id)
	{
		super.onButtonActivated(id);
		switch(id)
		{
		case 0:
			engine.replaceScene(new UserLevelsMenuScene());
			break;
		}
	}
	
	@Override
	public void onHide(int transitionDirection)
	{
		super.onHide(transitionDirection);
		
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		SceneRenderer.removeEntity(backButton);
		
		runOnUi(new HidePackageSelectionPanel(this));
	}
	
	@Override
	public void onCreateMenu(Menu menu)
	{
		// Kept so onMenuItemSelected can recognise its own item by identity.
		menuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}
	
	@Override
	public void onMenuItemSelected(MenuItem item)
	{
		if(item == menuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}

		super.onMenuItemSelected(item);
	}
	
	@Override
	public boolean popScene() {
		engine.replaceScene(new UserLevelsMenuScene());
		return true;
	}
}
