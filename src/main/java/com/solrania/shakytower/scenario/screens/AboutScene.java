/*
 * Shows the about screen as an Android view panel laid over the rendered menu. The constructor
 * finds the views, fills the text with the version name and wires the three image buttons.
 * setPrevious builds and registers the drawn BACK button, sets the renderer's clear colour and
 * batching, and shows the panel; onHide reverses those renderer settings and hides it. openWebsite
 * and sendEmail are static so listeners and menu items can call them, and they read strings the
 * constructor loads, which stay null until an AboutScene has been built.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.util.WebLauncher;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;

public final class AboutScene extends BaseMenuScene
{
	private static TextView aboutText;
	
	private ImageButton wwwButton;
	private ImageButton emailButton;
	private ImageButton facebookButton;
	
	/**
	 * Loaded from string resources in the constructor and read by the static openWebsite and
	 * sendEmail.
	 */
	private static String websiteUrl;
	private static String emailAddress;
	
	/**
	 * Package-visible and static; each construction overwrites it with the view found in the
	 * current activity.
	 */
	static ViewGroup panel;
	
	/**
	 * Reassigned each time onCreateMenu runs and matched by identity in onMenuItemSelected.
	 */
	private static MenuItem mainMenuItem;
	private static MenuItem wwwItem;
	private static MenuItem emailItem;

	public AboutScene()
	{
		super();
		
		Activity activity = engine.getActivity();
		
		panel = (ViewGroup) activity.findViewById(R.id.panelAbout);
		
		aboutText = (TextView) activity.findViewById(R.id.aboutText4);
		
		facebookButton = (ImageButton) activity.findViewById(R.id.buttonFacebook);
		wwwButton      = (ImageButton) activity.findViewById(R.id.buttonWWW);
		emailButton    = (ImageButton) activity.findViewById(R.id.buttonEmail);

		DeviceConfig.isTabletLayout();
		// On tablet layouts the top padding is 35 units scaled by screen density, so a density of
		// 2.0 gives 70 pixels; other layouts get none.
		final int margin           = (DeviceConfig.isTabletLayout()) ? (int)(35 * SceneRenderer.screenDensity) : 0;
		panel.setPadding(0, margin, 0, 0);
		
		activity.getString(R.string.about3);
		
		websiteUrl      = activity.getString(R.string.website);
		emailAddress    = activity.getString(R.string.email);
		
		String text = activity.getString(R.string.about4);
	    // The about4 resource is a format string, and the version name fills its placeholder.
	    text = String.format(text, activity.getString(R.string.versionName));
		aboutText.setText(text);
		
		facebookButton.setOnClickListener(new FacebookPageClickListener(this));
		wwwButton.setOnClickListener(new NavigationClickListener(this));
		emailButton.setOnClickListener(new EmailClickListener(this));
	}
	
	@Override
	public final void setPrevious(final GameScene previous, final int mode)
	{
		super.setPrevious(previous, mode);

		// onButtonActivated treats button 0 as BACK and pops this scene.
		buildBackButton();
		addButton(backButton);

		SceneRenderer.insertEntity(backButton);
		SceneRenderer.addEntity(IndicatorRing.getInstance());

		// The panel change is handed to runOnUi, since Android views are changed on the UI thread.
		runOnUi(new ShowViewRunnable(this));
		
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
		
		Analytics2.trackMenuView("about");
	}
	
	@Override
	public final void onButtonActivated(int which)
	{
		super.onButtonActivated(which);

		switch (which)
		{
			case 0:
				engine.popScene();

				break;
			default:
				break;
		}
	}

	@Override
	public final void onHide(int mode)
	{
		super.onHide(mode);

		// Undoes the renderer state set in setPrevious, leaving no effect and custom batching off.
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		
		SceneRenderer.removeEntity(backButton);

		runOnUi(new HideViewRunnable(this));
	}
	
	static void openWebsite()
	{
		Analytics2.trackMenuView("about/www");
		
		WebLauncher.open("http://"+websiteUrl);
	}
	
	static void sendEmail()
	{
		Analytics2.trackMenuView("about/email");
		
		// Builds a send intent with one recipient, empty CC and BCC lists and a subject naming the
		// version, for the system to hand to a mail app.
		Intent i = new Intent(Intent.ACTION_SEND);
		
		String[] to = {emailAddress};
		String[] cc = {};
		String[] bcc = {};
		
		i.putExtra(Intent.EXTRA_EMAIL, to);
		i.putExtra(Intent.EXTRA_CC, cc);
		i.putExtra(Intent.EXTRA_BCC, bcc);
		i.putExtra(Intent.EXTRA_SUBJECT, "About ShakyTower "+STActivity.getVersionName());

		i.setType("plain/text");

		try
		{
			STActivity.game.getActivity().startActivity(i);
		}
		catch (ActivityNotFoundException e)
		{
			// No installed app can send the message; nothing is opened.
		}
	}
	
	@Override
	public final void onCreateMenu(final Menu menu)
	{
		// These items are added before the base class gets the menu.
		wwwItem = menu.add(R.string.menuItemOpenWWW);
		emailItem = menu.add(R.string.menuItemSendEmail);

		mainMenuItem = menu.add(R.string.menuItemMainMenu);

		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item)
	{
		// Every item, matched here or not, is then passed to the base class.
		if (item == mainMenuItem)
		{
			engine.replaceScene(new MainMenuScene());
		}
		else if (item == wwwItem)
		{
			openWebsite();
		}
		else if (item == emailItem)
		{
			sendEmail();
		}

		super.onMenuItemSelected(item);
	}
}
