/*
 * Menu scene with play, download and create buttons plus the inherited back button. setPrevious
 * keeps the three ToggleButtons in static fields and rebuilds them only when the profile's
 * new-level-picked flag changes the lock state, then registers them with the scene and
 * SceneRenderer; onHide removes them again. onButtonActivated routes by id: 0 and popScene go to
 * MainMenuScene, 1 to UserPackagesScene, 2 runs the download step, 3 opens UserLevelsScene.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.network.NetworkUtil;
import com.solrania.core.util.StorageUtils;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class UserLevelsMenuScene extends BaseMenuScene {

	private static ToggleButton playButton;
	private static ToggleButton downloadButton;
	private static ToggleButton createButton;
	
	private static boolean locked = false;
	private static boolean built = false;
	
	@Override
	public void setPrevious(GameScene previous, int transitionDirection)
	{
		engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
		
		// buttons are rebuilt whenever the lock state changes
		boolean isLocked=!PlayerProfile.getInstance().isNewLevelPicked();
		if(locked != isLocked) built=false;
		locked=isLocked;
		
		if(!built){
			playButton = new ToggleButton(1, ButtonMode.FRONT, "PLAY", 0, 43, 180, Alignment.CENTER, 354, 23, 23, STActivity.demo?370:-1, (byte) 0);		
			// Only this button's arguments depend on locked, which is why the cached buttons must
			// be rebuilt when the flag flips; e.g. once isNewLevelPicked turns true, locked
			// becomes false and the -1 and 0.5f variants are used.
			downloadButton = new ToggleButton(2, ButtonMode.FRONT, "DOWNLOAD", -2, 180, Alignment.CENTER, 381, 23, locked ? 404 : -1, locked ? 0.8f : 0.5f, (byte) 0);
			createButton = new ToggleButton(3, ButtonMode.FRONT, "CREATE", 0, -47, 180, Alignment.CENTER, 353, 23, 23, STActivity.demo?370:-1, (byte) 0);
			built=true;
		}
		
		super.setPrevious(previous, transitionDirection);
		
		clearButtons();
		
		addButton(playButton);
		addButton(downloadButton);
		addButton(createButton);
		
		addButton(backButton);
		
		releaseAllButtons();
		
		// In demo mode the play button starts selected, and case 1 then only releases the buttons
		// instead of opening packages.
		playButton.setSelected(STActivity.demo);
		
		SceneRenderer.insertEntity(backButton);
		SceneRenderer.insertEntity(playButton);
		SceneRenderer.insertEntity(downloadButton);
		SceneRenderer.insertEntity(createButton);
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		
		// When isRotationValid(4) is false the create button starts selected, matching case 3,
		// which shows the coming-soon dialog.
		if(!STActivity.isRotationValid(4)){
			createButton.setSelected(true);
		}
		
		SceneRenderer.setClearColor(10,10,80);
		SceneRenderer.setEffect(ClearColors.createBackground());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		
		DeviceConfig.hideAds();
		Analytics2.trackMenuView("user_levels");
	}
	
	@Override
	public void onHide(int transitionDirection)
	{
		super.onHide(transitionDirection);
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		SceneRenderer.removeEntity(backButton);
		SceneRenderer.removeEntity(playButton);
		SceneRenderer.removeEntity(downloadButton);
		SceneRenderer.removeEntity(createButton);
	}

	@Override
	public void onButtonActivated(int id)
	{
		super.onButtonActivated(id);
		switch(id)
		{
		case 0:
			engine.replaceScene(new MainMenuScene());
			break;
		case 1:
			if(STActivity.demo){
				releaseAllButtons();
			} else {
				engine.replaceScene(new UserPackagesScene());
			}
			break;
		case 2:
			// Download needs mounted storage; the new-level flag is set only when the device is
			// also online, so the download button changes on the next setPrevious. Without storage
			// an error dialog is shown.
			boolean sdAvailable = StorageUtils.isExternalStorageMounted();
			if(sdAvailable){
				if(NetworkUtil.isOnline()) {
					PlayerProfile.getInstance().setNewLevelPicked(true);
				}
				Analytics.showAd();
				Analytics2.trackMenuView("user_levels/download");
			} else {
				DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(),
						"ERROR", "SD card not accessible\n\n(please make sure SD card is inserted and phone isn't connected to a PC)"));
			}
			// Download stays in this scene, so the pressed buttons are released.
			releaseAllButtons();
			break;
		case 3:
			if(STActivity.isRotationValid(4)){
				engine.replaceScene(new UserLevelsScene());
			} else {
				DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "Coming soon", "Stay tuned", R.drawable.smile));
				releaseAllButtons();
			}
			break;
		}
	}
	
	public static void noop(){}
	
	@Override
	public boolean popScene() {
		engine.replaceScene(new MainMenuScene());
		return true;
	}
}
