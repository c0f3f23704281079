/*
 * Shows the high scores for one level in two tabs, everyone and friends, each made of a panel, a
 * title view and a score list kept in parallel two-slot arrays. Built from a level scene, it takes
 * the name and level id from the level stats and shows a close button wired to CloseClickListener;
 * built from a name and level, it hides the close button. ShowHighScoresTask and
 * HideHighScoresTask show and hide the panel, read the package-visible fields, and use the close
 * button's visibility to decide whether to touch the background.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.ui.TabHostEx;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.utils.HighScoreListView;

public final class HighScoresScene extends BaseMenuScene
{
	final TabHostEx tabHost;

	private final View[] panels = new View[2];
	private final int[] panelIds = { R.id.allScoresPanel, R.id.friendsScoresPanel };
	
	private final String[] tabTitles = { "Everyone", "Friends" };
	
	private final int[] titleIds = {R.id.allScoresTitle, R.id.friendsScoresTitle};
	final TextView[] titleViews = new TextView[2];
	
	final HighScoreListView[] scoreLists = new HighScoreListView[2];
	private final int[] scoreListIds = { R.id.ALL, R.id.FRIENDS };
	
	String playerName;
	final View panel;
	final View panelBackground;
	Button closeButton;

	/**
	 * Set with the other field initializers, right after super() returns, so the constructor body
	 * can use it.
	 */
	private Activity activity = engine.getActivity();

	private View.OnClickListener closeListener;

	private MenuItem refreshItem;

	private MenuItem backItem;
	
	private HighScoresScene(final LevelScene eventManager, final String name, final int level)
	{
		super();
		
		if (eventManager != null)
		{
			Analytics2.trackGameView("highscores");
		}
		
		// This name appears, in quotes, in both tab titles once the panel is shown.
		playerName = (eventManager != null) ? LevelScene.getLevelStats().getName() : name;

		panel = activity.findViewById(R.id.panelHighScore);
		panelBackground = (ViewGroup) activity.findViewById(R.id.panelHighScoreBgrnd);
		closeButton = (Button) activity.findViewById(R.id.buttonCloseHighscore);
		
		tabHost = (TabHostEx) activity.findViewById(R.id.th_set_menu_tabhost);
		
		for (int d = 0; d < panelIds.length; d++)
		{
			panels[d] = activity.findViewById(panelIds[d]);

			titleViews[d] = (TextView) activity.findViewById(titleIds[d]);
			Fonts.applyFont(titleViews[d]);
			
			scoreLists[d] = (HighScoreListView) activity.findViewById(scoreListIds[d]);
			// With a level scene the board is keyed by the current level's id, otherwise by the
			// level passed in.
			int levelRef = (eventManager != null) ? LevelScene.getLevelStats().getId() : level;
			scoreLists[d].setBoard(name, levelRef);
		}

		DeviceConfig.isTabletLayout();
		((ViewGroup.MarginLayoutParams) tabHost.getLayoutParams()).setMargins(0, 0, 0, (int)(54 * SceneRenderer.screenDensity));

		// Tablets get 51 units of top padding on the tab host; the tab host keeps a 54-unit bottom
		// margin and the close button a 5-unit one, all scaled by screen density.
		final int margin           = (DeviceConfig.isTabletLayout()) ? 51 : 0;
		tabHost.setPadding(0, (int)(margin * SceneRenderer.screenDensity), 0, 0);
		
			     DeviceConfig.isTabletLayout();
		((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).setMargins(0, 0, 0, (int)(5 * SceneRenderer.screenDensity));
		
		// The tab host is found in the activity and outlives this scene, so tabs and placeholders
		// are set up only while it has no tab widget; later scenes reuse the two tabs, tagged
		// TAB_TAG_1 and TAB_TAG_2.
		if (tabHost.getTabWidget() == null)
		{
			tabHost.setup();
			
			for (int t = 0; t < scoreLists.length; t++)
			{
				scoreLists[t].showPlaceholder();
			
				tabHost.addTab(tabHost.newTabSpec("TAB_TAG_"+(t + 1))
						.setIndicator(tabTitles[t])
						.setContent(new TabViewFactory(this, panels[t])
				));
			}
		}
		
		// Each new scene starts on the first tab.
		tabHost.setCurrentTab(0);
		tabHost.allowDispatch();
		
		// The visibility set here is what the show and hide tasks check before touching the
		// background.
		if (eventManager != null)
		{
			closeListener = new CloseClickListener(this, eventManager, this);
			closeButton.setOnClickListener(closeListener);
			closeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			closeButton.setVisibility(View.GONE);
		}
		
		Fonts.applyFont(closeButton);
	}
	
	public HighScoresScene(final String name, final int level)
	{
		this(null, name, level);
	}

	public HighScoresScene(final LevelScene eventManager)
	{
		this(eventManager, "", 0);
	}
	
	@Override
	public final void setPrevious(final GameScene previous, final int mode)
	{
		super.setPrevious(previous, mode);

		buildBackButton();
		addButton(backButton);

		SceneRenderer.insertEntity(backButton);

		CameraController.setCameraImmediate(0f, 0f, 1f);
		SceneRenderer.addEntity(IndicatorRing.getInstance());

		showPanel();
		
		SceneRenderer.setClearColor(10, 10, 80);
		SceneRenderer.setEffect(ClearColors.defaultColors());
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(true);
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
	public final void onHide(final int mode)
	{
		super.onHide(mode);

		SceneRenderer.clearEffects();
		SceneRenderer.setFastBatching(false);
		SceneRenderer.setCustomBatching(false);
		
		// Achievements are flushed when the screen hides; ShowHighScoresTask checks them when it
		// shows.
		AchievementTracker.getInstance().flushAchievements();
		
		SceneRenderer.removeEntity(backButton);
		
		hidePanel();
		
		// Clears all renderer entities, not only BACK.
		SceneRenderer.clearEntities();
	}
	
	@Override
	public final void onCreateMenu(final Menu menu)
	{
		refreshItem = menu.add(R.string.menuItemRefresh);
		backItem = menu.add(R.string.menuItemBack);

		super.onCreateMenu(menu);
	}

	@Override
	public final void onMenuItemSelected(final MenuItem item)
	{
		if (item == refreshItem)
		{
			// Refresh re-enables loading on both lists and forces a load; neither this nor any
			// other item is passed to the base class.
			for (int s = 0; s < scoreLists.length; s++)
			{
				scoreLists[s].enableLoad();
				scoreLists[s].load(true);
			}
			
			return;
		}

		if (item == backItem)
		{
			engine.popScene();
		}
	}
	
	public final void showPanel()
	{
		runOnUi(new ShowHighScoresTask(this));
	}
	
	public final void hidePanel()
	{
		runOnUi(new HideHighScoresTask(this));
	}
}
