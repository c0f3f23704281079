/*
 * Scene listing the level files of one package in an Android list view over the menu background.
 * The constructor binds static views, sets the list margin and tablet padding, and compares the
 * given package with the static selectedPackage to decide samePackage before storing the new name.
 * setPrevious clears renderer entities, resets the camera, switches music and posts
 * ShowLevelSelectionPanel, which restores selectedIndex when samePackage is true; onHide posts
 * HideLevelSelectionPanel. Back and popScene return to UserPackagesScene, the option item to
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
import com.solrania.shakytower.scenario.utils.UserLevelsListView;

public final class UserLevelsSelectScene extends BaseMenuScene {

	private MenuItem menuItem;
	
	public static UserLevelsListView levelsList;
	static View selectionPanel;
	static TextView counterText;
	private static TextView titleText;

	public static int selectedIndex = 0; //last selected level
	public static String selectedPackage = ""; //last selected package
	
	/**
	 * Read by ShowLevelSelectionPanel when it loads the list and builds the counter text.
	 */
	String packageName;
	boolean samePackage;
	
	public UserLevelsSelectScene(String packageName) {
		Activity anchor = engine.getActivity();
		selectionPanel = anchor.findViewById(R.id.panelUserLevelsSelection);
		levelsList = (UserLevelsListView) anchor.findViewById(R.id.userLevelsList);
		counterText = (TextView) anchor.findViewById(R.id.userLevelsCounter);
		titleText = (TextView) anchor.findViewById(R.id.userLevelsSelectionTitle);

		DeviceConfig.isTablet();

		ViewGroup.MarginLayoutParams params  = (ViewGroup.MarginLayoutParams)levelsList.getLayoutParams();
		// Bottom margin is 55 scaled by screenDensity; at density 1.5 it is (int)82.5 = 82 pixels.
		params.setMargins(0, 0, 0, (int)(55 * SceneRenderer.screenDensity));

		int topPadding = DeviceConfig.isTablet() ? 46 : 0;
		selectionPanel.setPadding(0, (int)(topPadding * SceneRenderer.screenDensity), 0, 0);

		Fonts.applyFont(titleText);
		titleText.setText("SELECT LEVEL");

		// Must run before selectedPackage is overwritten; e.g. opening package "a" after "a" gives
		// true, after "b" gives false.
		samePackage = (selectedPackage.equals(packageName));
		selectedPackage = packageName;
		this.packageName = packageName;
	}

	@Override
	public void setPrevious(GameScene previous, int transitionDirection)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		
		super.setPrevious(previous, transitionDirection);
		
		// Entities are cleared before the back button and IndicatorRing are inserted.
		SceneRenderer.clearEntities();

		clearButtons();
		addButton(backButton);

		releaseAllButtons();

		SceneRenderer.insertEntity(backButton);

		CameraController.setCameraImmediate(0, 0, 1);
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		runOnUi(new ShowLevelSelectionPanel(this));

		SceneRenderer.setClearColor(10,10,80);
		SceneRenderer.setEffect(ClearColors.createBackground());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);

		SoundManager.switchMusic(R.raw.music_ringtone_05);
		
		Analytics2.trackMenuView("user_levels/select_level");
	}

	@Override
	public void onButtonActivated(int id)
	{
		super.onButtonActivated(id);
		switch(id)
		{
		case 0:
			engine.replaceScene(new UserPackagesScene());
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

		runOnUi(new HideLevelSelectionPanel(this));
	}

	@Override
	public void onCreateMenu(Menu menu)
	{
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
		engine.replaceScene(new UserPackagesScene());
		return true;
	}

}
