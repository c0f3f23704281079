/*
 * Runs the world-selection screen: a GL scene of world tiles and a signboard, all of them buttons,
 * plus Android overlay views kept in static fields and mostly changed through Runnables passed to
 * runOnUi. setPrevious rebuilds the scene and places the camera by entry mode. A tap goes through
 * onButtonActivated, selectWorld and focusWorld, which hides the shop overlay and flies the camera
 * to the tile with this scene as listener. panelShown and selectedWorld record whether a world is
 * focused and which one, and popScene uses them to zoom out or leave. The shop gallery and buy
 * button read and spend the shared PlayerProfile's coins and virtual money.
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
import android.widget.Toast;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Button2;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameScene;
import com.solrania.core.util.StringUtils;
import com.solrania.core.graphics.opengl2d.skeleton.Atlas;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.ads.AdListener;
import com.solrania.shakytower.ads.Analytics;
import com.solrania.shakytower.ads.Analytics2;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.MovingBlock;
import com.solrania.shakytower.board.PairedPanel;
import com.solrania.shakytower.board.Signboard;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.scenario.events.AchievementTracker;
import com.solrania.shakytower.scenario.utils.LevelGridAdapter;
import com.solrania.shakytower.scenario.utils.ShopItemCardAdapter;
import com.solrania.shakytower.scenario.utils.ShopItemCard;
import com.solrania.shakytower.shop.ShopDialogs;
import com.solrania.shakytower.shop.ShopItem;
import com.solrania.shakytower.shop.ShopItemType;

public final class WorldSelectionScene extends ButtonScene implements
		View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, Atlas, AdListener {

	/**
	 * Each constructor reassigns these static views from the current activity, so the tasks reach
	 * them through the class and see the latest scene's lookups.
	 */
	static TextView worldProgressText;
	static TextView worldLockedText;
	static Gallery levelGallery;
	static Gallery shopGallery;
	private static TextView shopDescription;
	private static TextView shopMoney;
	private static TextView shopMoney2;
	private static TextView shopItemPrice;
	private static TextView shopItemPrice2;
	private static ImageView shopItemPriceIcon;
	private static ImageView shopItemPriceIcon2;

	private static PanelClickListener buttonClickListener;
	/**
	 * Built by ShowChooseWorldToastTask; tasks that show or cancel it rely on that task having run
	 * first.
	 */
	static Toast toast;
	private static MenuItem mainMenuItem;

	/**
	 * Set in the constructor from orthoHeight and the tile count; setPrevious lays out the tiles
	 * with them and focusWorld derives its zoom from slotHeight.
	 */
	private static float slotHeight;
	private static float slotWidth;
	static ViewGroup worldSelectionPanel;
	static ViewGroup shopPanel;
	static ViewGroup worldSelectionInfoPanel2;
	static ViewGroup worldSelectionInfoPanel3;
	static Button zoomOutButton;
	static Button mainMenuButton;
	private static Button shopBuyButton;
	private static Button shopTapjoyButton;
	static Button shopBackButton;
	static TextView worldSelectionInfo;
	private static TextView worldSelectionInfoText2;
	private static TextView worldSelectionInfoText3;
	static TextView worldName;

	/**
	 * Indexed by tile position in the layout loop and added to -43, so the active tile count may
	 * not exceed these eight entries.
	 */
	private static final float[] levelOffsets = { 0f, 5f, -2f, 7f, 1f, -1f,
			0f, 3f };

	static final PlayerProfile wallet = PlayerProfile.getInstance();

	/**
	 * Fetched once when the class loads; setPrevious builds one LevelGridAdapter per active index
	 * from it.
	 */
	private static Tile[] worlds = LevelManager.getTiles();
	/**
	 * Shared by all scenes; neither task holds state, so selectWorld reuses these instances.
	 */
	private static Runnable resetRunnable = new ResetSelectionTask();
	private static Runnable clearRunnable = new ClearPanelsTask();

	/**
	 * True once selectWorld focuses a world or the shop; setPrevious and resetWorldFocus clear it.
	 */
	boolean panelShown;

	/**
	 * setPrevious lays out the tiles and creates the buttons only while this is false.
	 */
	private boolean initialized;
	/**
	 * Frame milliseconds summed by setFrame, reduced by 1500 each time the sum passes that mark.
	 */
	private int accumulatedTime;

	/**
	 * Button id of the focused world: tiles use 1 upward, 9 is treated as the shop, and 0 means
	 * none.
	 */
	int selectedWorld;

	private Signboard specialLevel;
	Level startLevel;
	/**
	 * Set only by the Level constructor, after this(false) has returned.
	 */
	boolean startedFromLevel = false;

	/**
	 * Both arrays are sized by the active tile count when the scene is built; worldScores gets
	 * each tile's first open index on every setPrevious.
	 */
	LevelGridAdapter[] worldViews = new LevelGridAdapter[LevelManager
			.getActiveTileCount()];
	int[] worldScores = new int[LevelManager.getActiveTileCount()];

	private ShopItemCardAdapter shopItemAdapter;

	/**
	 * Both public constructors pass through here. It looks up and wires every overlay view,
	 * enables Analytics with this scene, derives the slot size and posts ShowChooseWorldToastTask.
	 */
	private WorldSelectionScene(boolean showHint) {
		Activity activity = engine.getActivity();

		worldSelectionPanel = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelection);
		shopPanel = (ViewGroup) activity.findViewById(R.id.panelShop);

		zoomOutButton = (Button) activity.findViewById(R.id.ButtonZoomOut);
		mainMenuButton = (Button) activity.findViewById(R.id.ButtonMainMenu);

		worldSelectionInfo = (TextView) activity
				.findViewById(R.id.worldSelectionInfo);
		worldSelectionInfoPanel2 = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelectionInfo2);
		worldSelectionInfoPanel3 = (ViewGroup) activity
				.findViewById(R.id.panelWorldSelectionInfo3);
		worldSelectionInfoText2 = (TextView) activity
				.findViewById(R.id.worldSelectionInfo2);
		worldSelectionInfoText3 = (TextView) activity
				.findViewById(R.id.worldSelectionInfo3);

		worldName = (TextView) activity.findViewById(R.id.worldName);
		worldProgressText = (TextView) activity
				.findViewById(R.id.worldProgress);
		worldLockedText = (TextView) activity.findViewById(R.id.worldLocked);

		Fonts.applyFont(worldName);
		Fonts.applyFont(worldProgressText);
		Fonts.applyFont(worldLockedText);

		levelGallery = (Gallery) activity.findViewById(R.id.levelGallery);
		// Level gallery selections go to a separate listener; shop gallery selections come to
		// onItemSelected.
		levelGallery.setOnItemSelectedListener(new SpinnerSelectionListener(
				this));

		shopGallery = (Gallery) activity.findViewById(R.id.shopGallery);
		shopBuyButton = (Button) activity.findViewById(R.id.shopBuyButton);
		shopTapjoyButton = (Button) activity.findViewById(R.id.shopTapjoy);
		shopBackButton = (Button) activity.findViewById(R.id.shopBackButton);

		shopMoney = (TextView) activity.findViewById(R.id.shopMoney);
		shopMoney2 = (TextView) activity.findViewById(R.id.shopMoney2);
		shopDescription = (TextView) activity
				.findViewById(R.id.shopDescription);
		shopItemPrice = (TextView) activity.findViewById(R.id.shopItemPrice);
		shopItemPrice2 = (TextView) activity.findViewById(R.id.shopItemPrice2);

		shopItemPriceIcon = (ImageView) activity
				.findViewById(R.id.shopItemPriceIcon);
		shopItemPriceIcon2 = (ImageView) activity
				.findViewById(R.id.shopItemPriceIcon2);

		shopGallery.setOnItemSelectedListener(this);

		shopItemAdapter = new ShopItemCardAdapter(engine.getActivity());
		shopGallery.setAdapter(shopItemAdapter);
		shopBuyButton.setOnClickListener(this);
		shopTapjoyButton.setOnClickListener(this);

		// One listener serves zoom-out, main menu and shop back; popScene replays those clicks
		// through it.
		buttonClickListener = new PanelClickListener(this);

		zoomOutButton.setOnClickListener(buttonClickListener);
		mainMenuButton.setOnClickListener(buttonClickListener);
		shopBackButton.setOnClickListener(buttonClickListener);

		Fonts.applyFont(zoomOutButton);
		Fonts.applyFont(mainMenuButton);
		Fonts.applyFont(shopBuyButton);
		Fonts.applyFont(shopTapjoyButton);
		Fonts.applyFont(shopBackButton);

		Analytics.setEnabled(true, this);

		int count = LevelManager.getActiveTileCount();
		float maxWidth = 50f;
		// Example: orthoHeight 335 with 8 tiles gives (335 - 55) / 8 = 35. A value of 455
		// gives 50, which is the cap.
		slotWidth = (SceneRenderer.orthoHeight - 55) / (float) count;

		if (slotWidth > maxWidth) {
			slotWidth = maxWidth;
		}

		// For example, slotWidth 35 gives slotHeight 47.25.
		slotHeight = 1.35f * slotWidth;

		// Posted after every view lookup, so updateWalletText in that task finds its labels
		// assigned.
		runOnUi(new ShowChooseWorldToastTask(this, showHint));
	}

	public WorldSelectionScene() {
		this(true);
	}

	public WorldSelectionScene(Level sucessFullLevel) {
		this(false);
		// A level with a tile opens on that tile and null opens on the special level. A level
		// without a tile matches neither branch and leaves a plain-entry state without the hint.
		if (sucessFullLevel != null && sucessFullLevel.getTile() != null) {
			this.startLevel = sucessFullLevel;
			this.startedFromLevel = true;
		} else if (sucessFullLevel == null) {
			this.startLevel = null;
			this.startedFromLevel = true;
		}
	}

	/**
	 * Rebuilds the scene on every entry. It reloads three texture slots, clears the entity list,
	 * resets camera and focus, records each world's first open level and places the camera by
	 * entry mode. It then re-inserts blocks, panel, signboard and tiles and posts
	 * ShowWorldPanelsTask.
	 */
	@Override
	public final void setPrevious(GameScene previous, int extraId) {
		if (!startedFromLevel) {
			DeviceConfig.applyLayout();
		}

		engine.reloadTextureIfChanged(0, R.drawable.worlds_back,
				R.raw.worlds_back);
		engine.reloadTextureIfChanged(1, R.drawable.worlds_front,
				R.raw.worlds_front);
		engine.reloadTextureIfChanged(2, R.drawable.worlds, R.raw.worlds);
		super.setPrevious(previous, extraId);

		// Every entity below is inserted again after this on each call.
		SceneRenderer.clearEntities();

		// Cleared before the start-level selectWorld calls so they take selectWorld's unfocused
		// path.
		panelShown = false;
		CameraController.stopFollow();
		CameraController.clearListener();
		// Origin at zoom 1 is the base; the entry modes below override it.
		CameraController.setCameraImmediate(0, 0, 1);

		for (int i = 0; i < worldScores.length; i++) {
			worldScores[i] = LevelManager.getTile(i).getFirstOpenIndex();
		}

		if (!startedFromLevel) {
			// Plain entry snaps to y 40 at zoom 0.8, then eases to the origin at zoom 1 over 1000
			// ms.
			CameraController.setCameraImmediate(0f, 40f, 0.8f);
			CameraController.setCamera(0f, 0f, 1f, 1000);
		} else if (startLevel != null) {
			Tile tile = startLevel.getTile();
			Button2 tileShape = tile.getShape();
			int id = tileShape.getButtonId();
			float x = tileShape.getCenterX();
			float y = tileShape.getCenterY();
			float zoom = 3.0f;

			// Tile id 8 gets zoom 4.5 instead of 3.0. Tile id 1 adds three quarters of its height
			// to y, so height 40 adds 30.
			if (id == 8) {
				zoom = 4.5f;
			}
			if (id == 1) {
				y += (tileShape.getHeight() * (3 * 0.25f));
			}
			CameraController.setCameraImmediate(x, y, zoom);

			selectWorld(id, false);
		}

		SceneRenderer.setClearColor(0, 0, 70);

		// Ten MovingBlocks: i 0 and 1 go to layer -10 with argument 1, and i 2 to 9 go to layer 10
		// with argument 0.
		for (int i = 0; i < 10; i += 1) {
			int offset = -10;
			if (i >= 2) {
				offset = 10;
			}
			SceneRenderer.insertEntityAtLayer(new MovingBlock(
					offset == -10 ? 1 : 0), offset);
		}

		SceneRenderer.insertEntity(new PairedPanel(SceneRenderer.orthoBottom
				+ 23f - 1.5f, SceneRenderer.orthoWidth));

		if (!initialized) {
			clearButtons();
			GameActivity activity = engine.getActivity();
			int count = LevelManager.getActiveTileCount();

			float slotHeight = WorldSelectionScene.slotHeight;
			float slotWidth = WorldSelectionScene.slotWidth;

			for (int i = 0; i < count; i++) {
				// Button ids are i + 1, so they start at 1. With slotWidth 35, tile 0 is centred
				// at orthoBottom + 17.5 + 14.26.
				LevelManager.getTile(i).layout(
						(i + 1),
						(-43f + levelOffsets[i]),
						(SceneRenderer.orthoBottom + (i + 0.5f) * slotWidth + 14.26f),
						slotHeight, slotWidth);
			}

			// worldViews[i] serves button id i + 1; updateLevelView finds it again through
			// indexOfTile.
			for (int i = 0; i < LevelManager.getActiveTileCount(); i++) {
				worldViews[i] = new LevelGridAdapter(activity, WorldSelectionScene.worlds[i],
						(i + 1));
			}

			// Buttons are added from the last tile down to the first, with the signboard added
			// after them.
			for (int i = LevelManager.getActiveTileCount() - 1; i >= 0; i--) {
				addButton(LevelManager.getTile(i).getShape());
			}

			specialLevel = new Signboard(SceneRenderer.orthoRight - 30f - 17f,
					SceneRenderer.orthoBottom + 29.07f + 35.879997f);
			addButton(specialLevel);

		}

		// Special-level entry runs after the block above because it needs specialLevel's id and
		// centre; it zooms to 4.0.
		if (startedFromLevel && startLevel == null) {
			int id = specialLevel.getButtonId();
			CameraController.setCameraImmediate(specialLevel.getCenterX(),
					specialLevel.getCenterY(), 4.0f);
			selectWorld(id, false);
		}

		SceneRenderer.insertEntity(specialLevel);

		for (int i = 0; i < LevelManager.getActiveTileCount(); i++) {
			SceneRenderer.insertEntity(LevelManager.getTile(i).getShape());
		}

		// A plain entry always opens unfocused; the start-level paths keep the id that selectWorld
		// stored.
		if (!startedFromLevel) {
			selectedWorld = 0;
		}

		runOnUi(new ShowWorldPanelsTask(this));

		SoundManager.switchMusic(R.raw.music_ringtone_05);

		// Track page view
		if (!startedFromLevel) {
			Analytics2.trackPageView("/world_selection");
		}
		// Dispatch runs on every entry, including starts from a level.
		Analytics2.dispatchEvents();
	}

	/**
	 * Posts HideShopTask, then flies the camera with this scene as listener, either to the world's
	 * tile or, for ids above the active tile count, to the signboard. Tile zoom is orthoWidth /
	 * (0.75 × slotHeight), so orthoWidth 480 and slotHeight 47.25 give about 13.5.
	 */
	private void focusWorld(int id, int duration) {
		runOnUi(new HideShopTask(this));

		Button2 worldShape;

		// Ids start at 1, so the tile index is id - 1.
		if (id <= LevelManager.getActiveTileCount()) {
			worldShape = LevelManager.getTile(id - 1).getShape();
		} else {
			worldShape = specialLevel;
		}

		float targetY = worldShape.getCenterY();
		float targetX = worldShape.getCenterX();
		float zoom = SceneRenderer.orthoWidth / (slotHeight * 0.75f);

		// Id 9 gets a tiny offset and a fixed zoom of 5.5 and is tracked as "shop" instead of as a
		// world.
		if (id == 9) {
			targetY = worldShape.getCenterY() + worldShape.getHeight() * 0.01f;
			targetX = worldShape.getCenterX() + worldShape.getWidth() * 0.001f;
			Analytics2.trackWorldSelectionView("shop");
			zoom = 5.50f;
		}

		CameraController.setCameraWithListener(targetX, targetY, zoom, duration, this);

		if (id != 9) {
			Analytics2.trackWorldSelectionView("world_" + id);
		}
	}

	/**
	 * The duration is passed only to super.onHide; both tasks below run without it.
	 */
	@Override
	public final void onHide(int duration) {
		super.onHide(duration);

		// The camera listener is removed through LoadingScene's runOnUi, not this scene's.
		LoadingScene.runOnUi(new AttachListenerTask(this, this));

		// The overlay is hidden through this scene's own runOnUi.
		runOnUi(new HideWorldSelectionTask(this));
	}

	/**
	 * The overview controls (wallet info and main menu button) give way to a focused world's
	 * panel.
	 */
	final void hideWorldNavArrows() {
		worldSelectionInfo.setVisibility(View.GONE);
		worldSelectionInfoPanel2.setVisibility(View.GONE);
		worldSelectionInfoPanel3.setVisibility(View.GONE);
		mainMenuButton.setVisibility(View.GONE);
	}

	/**
	 * Same as resetWorldInfoPanels: all four info views become visible and fade in.
	 */
	final void showWorldNavArrows() {
		resetWorldInfoPanels();
	}

	static void showWorldPanel() {
		worldSelectionPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Drops the focused world's level gallery.
	 */
	final void hideWorldPanel() {
		levelGallery.setAdapter(null);
		levelGallery.setVisibility(View.GONE);
	}

	/**
	 * Back to the overview: no world is focused, so a tap on any world focuses it again.
	 */
	final void resetWorldFocus() {
		selectedWorld = 0;
		panelShown = false;
	}

	/**
	 * Visibility is set before the fades start. ShowChooseWorldToastTask, ShowWorldPanelsTask and
	 * showWorldNavArrows call it.
	 */
	static void resetWorldInfoPanels() {
		worldSelectionInfo.setVisibility(View.VISIBLE);
		worldSelectionInfoPanel2.setVisibility(View.VISIBLE);
		worldSelectionInfoPanel3.setVisibility(View.VISIBLE);
		mainMenuButton.setVisibility(View.VISIBLE);
		AnimationPresets.startFadeIn(worldSelectionInfo);
		AnimationPresets.applyFadeInLayout(worldSelectionInfoPanel2);
		AnimationPresets.applyFadeInLayout(worldSelectionInfoPanel3);
		AnimationPresets.startFadeIn(mainMenuButton);
	}

	// Focuses the given world and swaps the info panels
	private void selectWorld(int id, boolean refresh) {
		// The move takes 500 ms without refresh. With refresh it takes 600 ms when a world is
		// already focused and 800 ms from the overview.
		selectedWorld = id;
		if (panelShown) {
			focusWorld(selectedWorld, refresh ? 600 : 500);
		} else {
			// The zoom-out button fades in only on the first focus of an id other than 9.
			if (id != 9) {
				runOnUi(new ShowZoomOutTask(this));
			}
			focusWorld(selectedWorld, refresh ? 800 : 500);
		}

		panelShown = true;
		// Id 9 clears the info overlay without touching the zoom-out button; other ids also set
		// that button VISIBLE.
		if (id != 9) {
			runOnUi(resetRunnable);
		} else {
			runOnUi(clearRunnable);
		}
	}

	/**
	 * Tapping the world that is already focused does nothing; otherwise sound 17 plays and
	 * selectWorld runs with the refresh timings.
	 */
	@Override
	public final void onButtonActivated(int buttonId) {
		super.onButtonActivated(buttonId);
		if (selectedWorld != buttonId) {
			SoundManager.playSoundDefault(17);
			selectWorld(buttonId, true);
		}
	}

	/**
	 * Only a focused scene refreshes its level panel, through LevelPanelUpdater.
	 */
	@Override
	public final void onResume() {
		if (panelShown) {
			runOnUi(new LevelPanelUpdater(this));
		}
	}

	/**
	 * Kept in a static field so onMenuItemSelected can match the item by identity.
	 */
	@Override
	public final void onCreateMenu(Menu menu) {
		mainMenuItem = menu.add(R.string.menuItemMainMenu);
		super.onCreateMenu(menu);
	}

	/**
	 * The main menu item replaces this scene with MainMenuScene; super still gets every item.
	 */
	@Override
	public final void onMenuItemSelected(MenuItem item) {
		if (item == mainMenuItem) {
			engine.replaceScene(new MainMenuScene());
		}
		super.onMenuItemSelected(item);
	}

	// -----------------------------------------------
	// Shop
	// -----------------------------------------------
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Fills the shop detail area from the card at view, which must be a ShopItemCard; onClick
		// also calls it with a null adapter view to refresh after a buy. A maxed item shows the
		// owned text and an isPflexBonusUnlocked item shows LOCKED, both hiding the buy button;
		// any other item shows its price and value.
		ShopItem shopItem = ((ShopItemCard) view).getShopItem();
		shopDescription.setText(shopItem.getDescription());
		if (!shopItem.isMaxed()) {
			if (!wallet.isPflexBonusUnlocked(shopItem)) {
				int reward = shopItem.getValue();
				int price = shopItem.getPrice();

				String text = "Price: ";
				// Price 1500 and value 2 give "Price: " plus the formatted 1500 and " + 2" with
				// both icons. Price 0 and value 3 give "Price: " and "3" with only the second
				// icon.
				if (price > 0) {
					text += StringUtils.formatNumber(price);
				}
				shopItemPrice.setText(text);

				text = "";
				if (price > 0 && reward > 0) {
					text += " + ";
				}
				if (reward > 0) {
					text += reward;
				}
				shopItemPrice2.setText(text);

				shopItemPriceIcon
						.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
				shopItemPriceIcon2
						.setVisibility(reward > 0 ? View.VISIBLE : View.GONE);

				// The buy button moves between VISIBLE and INVISIBLE, and a fade runs only when
				// its state changes.
				if (shopBuyButton.getVisibility() == View.INVISIBLE) {
					AnimationPresets.startFadeIn(shopBuyButton);
					shopBuyButton.setVisibility(View.VISIBLE);
				}
			} else {
				shopItemPrice.setText("LOCKED");
				shopItemPrice2.setText("");

				shopItemPriceIcon.setVisibility(View.GONE);
				shopItemPriceIcon2.setVisibility(View.GONE);

				if (shopBuyButton.getVisibility() == View.VISIBLE) {
					shopBuyButton.setVisibility(View.INVISIBLE);
					AnimationPresets.startFadeOut(shopBuyButton);
				}
			}
		} else {
			shopItemPrice.setText("You already own this item.");
			shopItemPrice2.setText("");

			shopItemPriceIcon.setVisibility(View.GONE);
			shopItemPriceIcon2.setVisibility(View.GONE);

			if (shopBuyButton.getVisibility() == View.VISIBLE) {
				shopBuyButton.setVisibility(View.INVISIBLE);
				AnimationPresets.startFadeOut(shopBuyButton);
			}
		}
	}

	/**
	 * Clears both price labels and shows a placeholder description.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> view) {
		shopDescription.setText("no item selected");
		shopItemPrice.setText("");
		shopItemPrice2.setText("");
	}

	/**
	 * Writes formatted coins and raw virtual money into both the overview panels and the shop
	 * header; 5 virtual money shows "5" and " + 5".
	 */
	static void updateWalletText() {
		worldSelectionInfoText2.setText(StringUtils.formatNumber(wallet.getCoins()));
		worldSelectionInfoText3.setText("" + wallet.getVirtualMoney());
		shopMoney.setText("Wallet: "
				+ StringUtils.formatNumber(wallet.getCoins()));

		String str = " + " + wallet.getVirtualMoney();
		shopMoney2.setText(str);
	}

	/**
	 * Plays sound 17 for any click. A buy needs canBuyMore, then virtual money of at least the
	 * item's value, then coins for its price, checked in that order. Only if apply succeeds are
	 * coins spent, the value added as spent virtual money, labels and price refreshed,
	 * achievements flushed and the profile saved.
	 */
	@Override
	public final void onClick(View view) {
		SoundManager.playSoundDefault(17);
		if (view == shopBuyButton) {
			ShopItem shopItem = ((ShopItemCard) shopGallery.getSelectedView())
					.getShopItem();
			if (shopItem.canBuyMore()) {
				int price = shopItem.getPrice();
				int reward = shopItem.getValue();

				// Value 3 with 2 virtual money on hand shows the not-enough-stars dialog before
				// coins are checked.
				if (wallet.getVirtualMoney() >= reward) {
					if (wallet.hasCoins(price)) {
						if (shopItem.apply(this)) {
							wallet.spendCoins(price);
							wallet.getVirtualMoney();
							wallet.addSpentVirtualMoney(reward);
							wallet.getCoins();
							updateWalletText();
							// Refresh the price display of the selected item
							onItemSelected(
									null,
									shopGallery.getSelectedView(),
									0,
									0
									);
							AchievementTracker.getInstance()
									.flushAchievements();
							wallet.save();

							// The path is "shop/buy/" plus the item type, with "/" and the value
							// added for NEXT_LEVEL_UNLOCK.
							String purchaseDesc = "shop/buy/"
									+ shopItem.getType().toString();
							if (ShopItemType.NEXT_LEVEL_UNLOCK == shopItem
									.getType()) {
								purchaseDesc += "/" + reward;
							}
							Analytics2.trackWorldSelectionView(purchaseDesc);
						}
					} else {
						ShopDialogs.showNotEnoughMoney(price);
					}
				} else {
					ShopDialogs.showNotEnoughStars(reward);
				}
			}
		} else if (view == shopTapjoyButton) {
			ShopDialogs.showPackChooser();
		}
	}

	/**
	 * Redraws the wallet labels through RefreshWalletTask.
	 */
	@Override
	public final void onRewardEarned(int reward) {
		runOnUi(new RefreshWalletTask(this, reward));
	}

	@Override
	public final void onRetry() {
	}

	/**
	 * Finds the tile's slot in worldViews and refreshes the item at the level's position within
	 * that tile; the level's tile must be one of the active tiles.
	 */
	public final void updateLevelView(Level level) {
		worldViews[LevelManager.indexOfTile(level.getTile())]
				.refreshItem((level.getTile()).indexOfLevel(level));
	}

	/**
	 * Back handling: while focused, it replays the shop back click for id 9 and the zoom-out click
	 * for any other id; when unfocused, it switches to MainMenuScene. Always returns true.
	 */
	@Override
	public final boolean popScene() {
		if (panelShown) {
			if (buttonClickListener != null) {
				if (selectedWorld == 9) {
					buttonClickListener.onClick(shopBackButton);
				} else {
					buttonClickListener.onClick(zoomOutButton);
				}
			}
		} else {
			engine.replaceScene(new MainMenuScene());
		}
		return true;
	}

	/**
	 * Acts only while the shop is focused.
	 */
	public final void checkShopUnlock() {
		if (panelShown && (selectedWorld == 9)) {
			runOnUi(new ShowRewardPromptTask(this));
		}
	}

	/**
	 * With 16 ms frames the sum passes 1500 on the 94th frame (1504), posting one wallet refresh
	 * and leaving 4.
	 */
	@Override
	public final void setFrame(int interval) {
		super.setFrame(interval);
		accumulatedTime += interval;
		if (accumulatedTime > 1500) {
			accumulatedTime -= 1500;
			runOnUi(new UpdateWalletTask(this));
		}
	}

	/**
	 * Undoes the Analytics.setEnabled(true, this) made by the constructor.
	 */
	@Override
	public final void releaseResources() {
		super.releaseResources();
		Analytics.setEnabled(false, this);
	}

}
