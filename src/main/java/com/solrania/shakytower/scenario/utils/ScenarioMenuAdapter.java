/*
 * Builds every row of the leaderboard selection list once, in a fixed order: the main game, the
 * Adventure header, one row per active level, the Quick Game header, one row per Difficulty, and
 * the Level packs header. getView hands back these prebuilt rows by position, so views are never
 * recycled, and every row, headers included, is clickable.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;

/**
 * Adapter listing the games whose leaderboards can be selected.
 */
public final class ScenarioMenuAdapter extends BaseAdapter {

	private final MenuItem2[] items;
	private int count;

	/**
	 * @param context
	 */
	public ScenarioMenuAdapter(final Context context) {

		int levelsNo = LevelManager.getActiveTileCount();
		int gamesNo = Difficulty.values().length;
		// Four fixed rows plus the levels and difficulties: with 10 active levels and 3
		// difficulties, count is 17 and the last row filled is index 16, matching the array
		// length.
		count = levelsNo + 3 + gamesNo + 1;
		items = new MenuItem2[count];

		int currentIdx = 0;
		// add main menu
		items[currentIdx] = new MenuItem2(context, currentIdx + 1, "Shaky Tower", 0,
				R.drawable.icon_without_feint, 676426, 54, 0);
		currentIdx++;

		// add levels header
		items[currentIdx] = new MenuItem2(context, currentIdx + 1, "Adventure",
				356, 710927, 48, 1);
		currentIdx++;

		// add levels
		for (int i = 0; i < levelsNo; i++) {
			int idx = currentIdx;
			Tile tile = LevelManager.getTile(i);
			// Level rows pass texture id 0, so their icon is the drawable resource given by
			// getPenalty, and their leaderboard id comes from getBaseScore; offset 2 indents them
			// 50 dp under the header.
			items[idx] = new MenuItem2(context, idx + 1, tile.getName(), 0,
					tile.getPenalty(), tile.getBaseScore(), 42, 2);
			currentIdx++;
		}

		// add quick game
		items[currentIdx] = new MenuItem2(context, currentIdx + 1, "Quick Game",
				354, 710937, 48, 1);
		currentIdx++;

		// add quick game subitems
		for (int i = 0; i < gamesNo; i++) {
			int idx = currentIdx;
			Difficulty d = Difficulty.values()[i];
			String name = "Quick Game " + d.getDisplayName();
			// Difficulty rows use getResId as a texture id and getKey as the leaderboard id.
			items[idx] = new MenuItem2(context, idx + 1, name, d.getResId(),
					d.getKey(), 42, 2);
			currentIdx++;
		}

		// add level packs header
		items[currentIdx] = new MenuItem2(context, currentIdx + 1, "Level packs",
				353, 898897, 48, 1);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(final int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		return items[position];
	}

	/**
	 * @see android.widget.ListAdapter#isEnabled(int)
	 */
	public boolean isEnabled(final int position) {
		return true;
	}
}
