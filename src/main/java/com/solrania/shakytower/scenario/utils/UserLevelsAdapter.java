/*
 * Lists the stlv level files of one package folder as prebuilt row views. The constructor opens
 * each file, reads only its preview into a Level, looks up the player's best result and comment,
 * builds a UserLevelItemView, then sorts the rows by title and file name and renumbers them.
 * getView returns the stored row for a position, ignoring convertView, and decodes one shared tick
 * bitmap on first use.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.tasks.LevelLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class UserLevelsAdapter extends BaseAdapter {
	private final UserLevelItemView[] items;
	private int levelCount;
	private Bitmap tickBitmap;
	
	public UserLevelsAdapter(String folder, Context context) {
		// Makes sure the levels root exists. mkdir creates only the last directory, and its result
		// is only logged.
		File dir = new File(UserPackagesAdapter.LEVELS_DIR);
		if (!dir.exists()) {
			boolean ret = dir.mkdir();
			Log.i("user levels dir creation", "" + ret);
		}
		File[] levels = listLevelFiles(folder);
		// listFiles returns null when the folder is missing or unreadable. The adapter is then
		// empty with no items array, and since getCount is zero, getView is not reached.
		if (levels != null) {
			levelCount = levels.length;
			UserLevelItemView[] loaded = new UserLevelItemView[levelCount];
			int loadedCount = 0;
			for (int i = 0; i < levelCount; i++) {
				FileInputStream fstream = null;
				try {
					fstream = new FileInputStream(levels[i]);
				} catch (FileNotFoundException e) {
					// A level file that can't be opened is left out of the list.
					continue;
				}
				DataInputStream dis = new DataInputStream(fstream);
				Level level = new Level("", "");
				LevelLoader.readLevelPreview(dis, level);
				
				// Profile lookups are keyed by folder/file name, for example pack/one.stlv,
				// together with the level id from the preview.
				String levelFullPath = folder + "/" + levels[i].getName();
				int currentLevelId = level.getLevelId();
				int bestProgress = PlayerProfile.getInstance().getUserLevelBest(levelFullPath, currentLevelId);
				// A comment is fetched only when the best result is positive. Otherwise it is
				// empty, so the row shows no comment line.
				String comment = bestProgress > 0 ? PlayerProfile.getInstance().getUserLevelComment(levelFullPath, currentLevelId) : "";
				
				UserLevelItemView item = new UserLevelItemView(
						context,
						i + 1,
						level.getTitle(),
						folder,
						levels[i].getName(),
						bestProgress,
						comment,
						level.getScenarioConfig(),
						level.getTile()
				);
				loaded[loadedCount++] = item;
			}
			// Files that could not be opened reduce the count. With 5 files and one failure, 4
			// rows remain and the array is trimmed to 4, so no null reaches the sort.
			levelCount = loadedCount;
			items = Arrays.copyOf(loaded, loadedCount);
			Arrays.sort(items, new UserLevelItemComparator());
			for (int i = 0; i < levelCount; i++) {
				items[i].setIndex(i + 1);
			}
		} else {
			levelCount = 0;
			items = null;
		}
	}
	
	public static File[] listLevelFiles(String folder) {
		return new File(UserPackagesAdapter.LEVELS_DIR + folder).listFiles(new StlvFileFilter());
	}

	@Override
	public final int getCount() {
		return levelCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Decoded once and reused for every row. Rows without an icon slot ignore it.
		if (tickBitmap == null) {
			tickBitmap = BitmapFactory.decodeResource(STActivity.game.getActivity().getResources(), R.drawable.tick_center);
		}
		items[position].setIcon(tickBitmap);
		return items[position];
	}

	@Override
	public final boolean isEnabled(int arg0) {
		return true;
	}

}
