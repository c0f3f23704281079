/*
 * Scene that shows the Android view panel found by R.id.panelUserLevels over the renderer's menu
 * background. The constructor binds the panel views into static fields, sets the info text to a
 * string resource followed by the levels directory, and wires the editor image to
 * UserLevelsLinkListener. setPrevious and onHide post ShowUserLevelsPanel and HideUserLevelsPanel
 * through runOnUi; the back button returns to UserLevelsMenuScene and the option item to
 * MainMenuScene.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

public final class UserLevelsScene extends BaseMenuScene
{

	private MenuItem menuItem;
	
	/**
	 * Package-private and static so ShowUserLevelsPanel and HideUserLevelsPanel can reach it; each
	 * new instance binds it again.
	 */
	static ViewGroup levelsPanel;
	private static ImageView editorImage;
	private static TextView titleView;
	private static TextView infoText;
	
	public UserLevelsScene()
	{
		Activity anchor = engine.getActivity();
		levelsPanel = (ViewGroup) anchor.findViewById(R.id.panelUserLevels);
		editorImage = (ImageView) anchor.findViewById(R.id.imageEditor);
		titleView = (TextView) anchor.findViewById(R.id.userLevelsTitle);
		
		infoText = (TextView) anchor.findViewById(R.id.userLevelsText3);
		infoText.setText(STActivity.game.getStringResource(R.string.userLevels3)+UserPackagesAdapter.LEVELS_DIR);
		
		DeviceConfig.isTablet();
		if(DeviceConfig.isTablet()){
			// Tablets get a top padding of 42 scaled by screenDensity; e.g. at density 2.0 that is
			// (int)84.0 = 84 pixels.
			int buttonHeight=42;
			levelsPanel.setPadding(0, (int)(buttonHeight * SceneRenderer.screenDensity), 0, 0);			
		} else {
			levelsPanel.setPadding(0, 0, 0, 0);			
		}
		
		editorImage.setOnClickListener(new UserLevelsLinkListener(this));
		Fonts.applyFont(titleView);
	}
	
	@Override
	public void setPrevious(GameScene previous, int transitionDirection)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		
		super.setPrevious(previous, transitionDirection);
		
		clearButtons();
		// With only the back button registered, onButtonActivated handles id 0 alone.
		addButton(backButton);
		
		releaseAllButtons();

		SceneRenderer.insertEntity(backButton);
		
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		runOnUi(new ShowUserLevelsPanel(this));
		
		SceneRenderer.setClearColor(10,10,80);
		SceneRenderer.setEffect(ClearColors.createBackground());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		
		Analytics2.trackMenuView("user_levels/create");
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
		
		runOnUi(new HideUserLevelsPanel(this));
	}
	
	@Override
	public void onCreateMenu(Menu menu)
	{
		// The item is kept so onMenuItemSelected can match it by identity.
		menuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}
	
	@Override
	public void onMenuItemSelected(MenuItem item)
	{
		// Switching to MainMenuScene happens first; the item is still passed on to the base class
		// afterwards.
		if(item == menuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}

		super.onMenuItemSelected(item);
	}
}
