/*
 * Promotional scene for the full version. The constructor binds the static gallery, panel and
 * title views and attaches FullVersionTouchListener. setPrevious registers the back and buy
 * buttons, sets the countdown to 3000 and posts FullVersionGalleryLoader. setFrame adds frame time
 * to the shared countdown and posts FullVersionGalleryAdvancer whenever it exceeds 3750, while a
 * gallery touch sets it back to 1000 to delay the next step. onHide removes the buttons and posts
 * FullVersionGalleryHider.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.util.WebLauncher;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class FullVersionScreen extends BaseMenuScene
{

	/**
	 * Its position is computed from orthoBottom once, when the class is initialized.
	 */
	private static final ToggleButton fullVersionButton = new ToggleButton(1, ButtonMode.FRONT,
			"GET FULL VERSION", 0.54f,
			SceneRenderer.orthoBottom + 41, 155, Alignment.CENTER, -1, 1f, 1f);
	/**
	 * Static so the item made in onCreateMenu can be matched by identity in onMenuItemSelected.
	 */
	private static MenuItem mainMenuItem, fullVersionMenuItem;

	/**
	 * Package-visible and static so separate runnables such as FullVersionGalleryLoader can reach
	 * them through the class; each constructor call rebinds them.
	 */
	static Gallery gallery;
	static ViewGroup panel;
	private static TextView titleView;

	/**
	 * Time accumulated toward the next gallery step, which fires above 3750: starting at 3000, the
	 * first step comes after more than 750 of frame time, and after a touch sets 1000, after more
	 * than 2750.
	 */
	static int countdown;

	public FullVersionScreen()
	{
		Activity activity = engine.getActivity();
		panel = (ViewGroup) activity.findViewById(R.id.panelFullVersionDescription);
		gallery = (Gallery) activity.findViewById(R.id.fullversionGallery);
		titleView = (TextView) activity.findViewById(R.id.fullVersionTitle);
		gallery.setOnTouchListener(new FullVersionTouchListener(this));

		Fonts.applyFont(titleView);
	}

	@Override
	public void onCreateMenu(final Menu menu)
	{
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public void onMenuItemSelected(final MenuItem menuItem)
	{
		if (menuItem == mainMenuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}
		else if (menuItem == fullVersionMenuItem)
		{
			openMarket();
		}
		super.onMenuItemSelected(menuItem);
	}

	@Override
	public void setPrevious(final GameScene previous, final int extra)
	{
		super.setPrevious(previous, extra);

		clearButtons();

		addButton(backButton);
		addButton(fullVersionButton);

		releaseAllButtons();

		SceneRenderer.insertEntity(backButton);
		SceneRenderer.insertEntity(fullVersionButton);

		SceneRenderer.addEntity(IndicatorRing.getInstance());

		countdown = 3000;
		// Filling goes through runOnUi because the gallery and panel are Android views.
		runOnUi(new FullVersionGalleryLoader(this));

		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());

		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
	}

	@Override
	public void onHide(final int extra)
	{
		super.onHide(extra);
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);

		SceneRenderer.removeEntity(backButton);
		SceneRenderer.removeEntity(fullVersionButton);

		runOnUi(new FullVersionGalleryHider(this));
	}

	@Override
	public void setFrame(final int deltaTime)
	{
		super.setFrame(deltaTime);

		countdown += deltaTime;
		if (countdown > 3000 + 750)
		{

			// Subtracting instead of zeroing keeps the overshoot: 3800 becomes 50, so uneven frame
			// times do not stretch the interval.
			countdown -= 3750;

			runOnUi(new FullVersionGalleryAdvancer(this));
		}
	}

	@Override
	public void onButtonActivated(final int buttonId)
	{
		super.onButtonActivated(buttonId);
		switch (buttonId)
		{
			case 0:
				// Back pops to the previous scene, whereas the main-menu item builds a new
				// MainMenuScene.
				engine.popScene();

				break;
			case 1:
				openMarket();
				releaseAllButtons();
				break;
		}
	}

	public static void openMarket()
	{
		// An ActivityNotFoundException from the launch becomes an error dialog; any other
		// exception passes to the caller.
		try
		{
			WebLauncher.openUrl("market://search?q=pname:com.solrania.shakytower.full");
		}
		catch (ActivityNotFoundException e)
		{
			DialogUtils.showDialog(DialogUtils.createDialog(
							STActivity.game.getActivity(), "ERROR",
							"Sorry, Android Market was not found on this device!"));
		}
	}
}
