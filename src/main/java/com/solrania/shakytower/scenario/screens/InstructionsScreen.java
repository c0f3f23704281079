/*
 * Shows an instructions gallery built from Android views, with arrow paging and an optional close
 * button. The constructor binds the layout views into static fields that the show and hide
 * runnables and the arrow listeners read, so a screen must be constructed before any of them runs.
 * setPrevious sets up the renderer and posts the show step; onHide reverts the renderer settings
 * and posts the hide step.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.utils.InstructionsAdapter;

public final class InstructionsScreen extends BaseMenuScene implements AdapterView.OnItemSelectedListener
{
	/**
	 * Static, so the runnables and click listeners in this package reach the views without a
	 * screen reference; each construction rebinds them.
	 */
	static ViewGroup panelInstructions, panelInstructionsBackground;
	private static ViewGroup panelInstructionsInternal;

	static Gallery instructionsGallery;
	static ImageView leftArrow, rightArrow;
	static Button closeButton;
	private static TextView titleView;
	/**
	 * Assigned by ShowInstructionsRunnable on each show and read by onItemSelected for the item
	 * count.
	 */
	static InstructionsAdapter adapter;
	/**
	 * Kept so onMenuItemSelected can match the added item by identity.
	 */
	private static MenuItem menuItem;

	public InstructionsScreen()
	{
		this(null);
	}

	public InstructionsScreen(LevelScene closeCallback)
	{
		// Get Android specific views
		final Activity activity = engine.getActivity();
		panelInstructions = (ViewGroup) activity.findViewById(R.id.panelInstructions);
		panelInstructionsInternal = (ViewGroup) activity.findViewById(R.id.panelInstructionsInternal);
		panelInstructionsBackground = (ViewGroup) activity.findViewById(R.id.panelInstructionsBgrnd);
		instructionsGallery = ((Gallery) activity.findViewById(R.id.instructionsGallery));
		instructionsGallery.setOnItemSelectedListener(this);

		leftArrow = (ImageView) activity.findViewById(R.id.instructionsLeftArrow);
		rightArrow = (ImageView) activity.findViewById(R.id.instructionsRightArrow);
		closeButton = (Button) activity.findViewById(R.id.buttonCloseInstructions);
		titleView = (TextView) activity.findViewById(R.id.instructionsTitle);
		DeviceConfig.isBannerVisible();
		// Padding scales with density: at density 2 the bottom is 20 pixels and the top is 72 with
		// a banner visible, otherwise 0.
		final int padding = (int) (10.0f * SceneRenderer.screenDensity);
		final int paddingTop;
		if (DeviceConfig.isBannerVisible())
		{
			paddingTop = (int) (36.0f * SceneRenderer.screenDensity);
		} else
		{
			paddingTop = 0;
		}
		panelInstructionsInternal.setPadding(0, paddingTop, 0, padding);
		Fonts.applyFont(titleView);
		Fonts.applyFont(closeButton);

		// Only a screen given a callback gets a visible close button, and the show and hide
		// runnables key the background panel off that visibility.
		if (null != closeCallback)
		{
			closeButton.setOnClickListener(new HowToPlayCloseClickListener(this, closeCallback, this));
			closeButton.setVisibility(View.VISIBLE);
		} else
		{
			closeButton.setVisibility(View.GONE);
		}
		final Gallery gallery = instructionsGallery;
		leftArrow.setOnClickListener(new PreviousClickListener(this, gallery));
		rightArrow.setOnClickListener(new NextClickListener(this, gallery));
	}

	@Override
	public final void setPrevious(GameScene screen, int time)
	{
		// Makes the back button the only button and a rendered entity, adds the indicator ring,
		// then posts the view show.
		super.setPrevious(screen, time);
		clearButtons();
		addButton(backButton);
		SceneRenderer.insertEntity(backButton);
		SceneRenderer.addEntity(IndicatorRing.getInstance());
		showInstructions();
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.getDefault());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
	}

	public final void showInstructions()
	{
		runOnUi(new ShowInstructionsRunnable(this));
	}

	public final void hideInstructions()
	{
		runOnUi(new HideInstructionsRunnable(this));
	}

	@Override
	public final void onHide(int time)
	{
		super.onHide(time);
		// Turns custom batching back off and removes the back button entity inserted by
		// setPrevious.
		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		SceneRenderer.removeEntity(backButton);
		hideInstructions();
	}

	@Override
	public final void onButtonActivated(int id)
	{
		super.onButtonActivated(id);
		switch (id)
		{
		case 0:
			engine.popScene();
			break;
		default:
		}
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
		// Position 0 hides the left arrow, and the else-if skips the last-item check there; with
		// two items, position 0 still reaches the count-2 test below and shows the right arrow.
		if (position == 0)
		{
			if (View.VISIBLE == leftArrow.getVisibility())
			{
				AnimationPresets.startFadeOut(leftArrow);
				leftArrow.setVisibility(View.INVISIBLE);
			}
		} else if (position == adapter.getCount() - 1)
		{
			AnimationPresets.startFadeOut(rightArrow);
			rightArrow.setVisibility(View.INVISIBLE);
		}
		// Moving inward from an end fades that side's arrow back in: position 1 restores the left
		// arrow, count-2 the right one.
		if (position == 1 && View.INVISIBLE == leftArrow.getVisibility())
		{
			AnimationPresets.startFadeIn(leftArrow);
			leftArrow.setVisibility(View.VISIBLE);
		}
		if (position == adapter.getCount() - 2 && View.INVISIBLE == rightArrow.getVisibility())
		{
			AnimationPresets.startFadeIn(rightArrow);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0)
	{
	}

	@Override
	public final void onCreateMenu(Menu menu)
	{
		menuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(MenuItem item)
	{
		// Both this item and button id 0 pop the screen; the superclass still receives every item
		// afterwards.
		if (item == menuItem)
		{
			engine.popScene();
		}
		super.onMenuItemSelected(item);
	}

}
