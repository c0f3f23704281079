/*
 * Builds one row view for each subfolder of the levels directory up front, then hands those views
 * to the list by position. Each folder's LevelInfo decides the row. When its locked flag is set,
 * the row shows the description, the folder's stlv file count, and the completed count and score
 * total from PlayerProfile. Otherwise the row is marked corrupted with zero counts. Rows are
 * sorted by folder name and renumbered, and getView applies one lazily decoded tick bitmap to each
 * requested row.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

import java.io.File;
import java.util.Arrays;

/**
 * List adapter over the level packages (folders) within the {@link #LEVELS_DIR} dir.
 */
public final class UserPackagesAdapter extends BaseAdapter {
	/**
	 * The levels path.
	 */
	public static final String LEVELS_DIR = Fonts.storageDir + "/levels/";
	
	/**
	 * All {@link com.solrania.shakytower.scenario.utils.UserPackageItemView UserPackageItemView} representing
	 * the current packages (folders) within the {@link #LEVELS_DIR} dir.
	 */
	private final UserPackageItemView[] items;
	
	/**
	 * The number of level folder packages (folders within the {@link #LEVELS_DIR} dir).
	 */
	private int packageCount;
	
	/**
	 * A Bitmap containing the tick graphic.
	 */
	private Bitmap tickBitmap;
	
	/**
	 * The default constructor.
	 * @param context the context
	 */
	public UserPackagesAdapter(Context context) {
		File userLevelsDir = new File(LEVELS_DIR);
		if (!userLevelsDir.exists()) {
			// mkdir creates only the final directory. Its result is only logged, and listing goes
			// ahead either way.
			boolean ret = userLevelsDir.mkdir();
			Log.i("user levels dir creation", "" + ret);
		}
		// A null listing, for example when the directory could not be created or read, leaves the
		// adapter empty with no items array.
		File[] packages = listPackageDirs();
		if (packages != null) {
			// get number of packages & initialize the items array
			packageCount = packages.length;
			items = new UserPackageItemView[packageCount];
			// initialize item views
			for (int i = 0; i < packageCount; i++) {
				UserPackageItemView item;
				String name = packages[i].getName();
				LevelInfo info = LevelInfo.load(name);
				// Only an info with locked set is built as a normal package. Any other info is
				// rendered as corrupted.
				if (info.locked) {
					String title = info.description;
					File[] userLevels = UserLevelsAdapter.listLevelFiles(name);
					// The result's progress field is used as the completed count and its target
					// field as the score total shown under TOTAL. The level total comes from the
					// file count.
					LevelProgress myLevels = PlayerProfile.getInstance().countUserLevels(name, userLevels);
					int totalUserLevels = userLevels.length;
					int completeUserLevels = myLevels.progress;
					int levelScoresTotal = myLevels.target;
					item = new UserPackageItemView(
							context,
							i + 1,
							info,
							name,
							title,
							totalUserLevels,
							completeUserLevels,
							levelScoresTotal,
							info.levelType,
							false
					);
				} else {
					// Zero counts and a null difficulty make the view show ??? with the error icon
					// and no total line.
					String title = "[corrupted]";
					item = new UserPackageItemView(
							context,
							i + 1,
							info,
							name,
							title,
							0,
							0,
							0,
							null,
							true
					);
				}
				items[i] = item;
			}
			// Indexes were first assigned in listing order, so they are rewritten here. A folder
			// listed third that sorts first becomes 1.
			Arrays.sort(items, new UserPackageItemComparator());
			for (int i = 0; i < packageCount; i++) {
				items[i].setIndex(i + 1);
			}
		} else {
			packageCount = 0;
			items = null;
		}
	}
	
	public static File[] listPackageDirs() {
		return new File(LEVELS_DIR).listFiles(new DirectoryFileFilter());
	}

	@Override
	public final int getCount() {
		return packageCount;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the view. The click listener gets the row from the clicked
		// view instead.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int arg0) {
		return true;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Decoded on the first request and shared by every row. Rows that are not fully completed
		// have no icon slot and ignore it.
		if (tickBitmap == null) {
			tickBitmap = BitmapFactory.decodeResource(STActivity.game.getActivity().getResources(), R.drawable.tick_center);
		}
		items[position].setIcon(tickBitmap);
		return items[position];
	}
	
}
