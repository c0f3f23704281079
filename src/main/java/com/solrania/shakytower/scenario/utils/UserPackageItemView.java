/*
 * Builds one row of the package list in code: an index, a difficulty or corruption icon, the
 * folder name with an optional description, and a progress column. The progress column shows a
 * completed/total count, or, once every level is done, an empty image slot that the adapter fills
 * through setIcon. The LevelInfo and name are kept for the click listener and for
 * UserPackageItemComparator, and setIndex renumbers the row after sorting.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.util.StringUtils;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.full.R;

/**
 * Represents an item for the general listing of user packages,
 * it displays a linear layout with a number of subviews including the folder name, the difficulty
 * icon and total progress within.
 * 
 * This class used by {@link com.solrania.shakytower.scenario.utils.UserPackagesAdapter UserPackagesAdapter}.
 */
public final class UserPackageItemView extends LinearLayout {
	/**
	 * The click listener reads its locked flag to decide between opening the package and showing
	 * the corrupted pack error.
	 */
	private LevelInfo info;
	private String name;
	private TextView indexText, totalText, progressText, nameText, subtitleText;
	private ImageView iconView;
	
	public UserPackageItemView(Context context, int index, LevelInfo info, String name, String description,
			int totalLevels, int completedLevels, int totalScore, Difficulty diff, boolean corrupted) {
		super(context);
		
		this.info = info;
		this.name = name;
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundColor(0x33ffffff);
		
		indexText = new TextView(context);
		indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		indexText.setText(index + ".");
		indexText.setPadding(0, 0, (int) (2 * SceneRenderer.screenDensity), 0);
		indexText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		indexText.setWidth((int) (45 * SceneRenderer.screenDensity));
		Fonts.applyTextColor(indexText);
		Fonts.applyFont(indexText);
		addView(indexText, new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		
		ImageView iconImage = new ImageView(context);
		iconImage.setPadding((int) (-2 * SceneRenderer.screenDensity), 0, (int) (6 * SceneRenderer.screenDensity), 0);
		addView(iconImage, (int) (32 * SceneRenderer.screenDensity), (int) (32 * SceneRenderer.screenDensity));
		// A corrupted package always gets the fixed error drawable. Otherwise the icon is cropped
		// from the difficulty's texture, or from texture 357 when the difficulty is null.
		if (!corrupted) {
			if (diff != null) {
				iconImage.setImageBitmap(SceneRenderer.cropTexture(diff.getResId()));
			} else {
				iconImage.setImageBitmap(SceneRenderer.cropTexture(357));
			}
		} else {
			iconImage.setImageResource(R.drawable.fidget_dead_notif);
		}
		
		// name layout
		LinearLayout nameLayout = new LinearLayout(context);
		nameLayout.setOrientation(VERTICAL);
		nameLayout.setGravity(Gravity.LEFT);
		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		nameText.setGravity(Gravity.LEFT);
		nameText.setText(name);
		nameText.setPadding(0, (int) (4 * SceneRenderer.screenDensity), 0, 0);
		Fonts.applyTextColor(nameText);
		Fonts.applyFont(nameText);
		nameLayout.addView(nameText);
		// A null description adds no subtitle. A present one wraps at 24 percent of screen width,
		// which is 192 pixels on an 800-pixel-wide screen.
		if (description != null) {
			subtitleText = new TextView(context);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			subtitleText.setGravity(Gravity.LEFT);
			subtitleText.setText(description);
			Fonts.applyTextColor(subtitleText);
			subtitleText.setMaxWidth((int) (SceneRenderer.screenWidth * 0.24f));
			subtitleText.setPadding(0, (int) (2 * SceneRenderer.screenDensity), 0, (int) (3 * SceneRenderer.screenDensity));
			nameLayout.addView(subtitleText);
		}
		
		// layout params
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The name column gets weight 2 against the score column's 3 when the row divides its
		// width between them.
		layoutParams.weight = 2;
		addView(nameLayout, layoutParams);
		
		// progress layout
		LinearLayout scoreLayout = new LinearLayout(context);
		scoreLayout.setOrientation(VERTICAL);
		scoreLayout.setGravity(Gravity.CENTER);
		// Text is shown unless every level is done. With 3 of 5 it reads ( 3/5 ), while 5 of 5
		// gets the image slot instead. An empty package always shows text, ( 0/0 ), and a
		// corrupted row shows ??? because it is built with zeros.
		if (totalLevels <= 0 || completedLevels < totalLevels) {
			progressText = new TextView(context);
			progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			progressText.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
			progressText.setText(corrupted ? "???" : "( " + completedLevels + "/" + totalLevels + " )");
			Fonts.applyTextColor(progressText);
			progressText.setGravity(Gravity.CENTER);
			scoreLayout.addView(progressText);
		} else {
			// Only fully completed packages get iconView, so setIcon does nothing on other rows.
			iconView = new ImageView(context);
			iconView.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
			scoreLayout.addView(iconView, (int) (32 * SceneRenderer.screenDensity), (int) (32 * SceneRenderer.screenDensity));
		}
		// The total needs both a completed level and a positive score, so corrupted rows, built
		// with zeros, never show it.
		if (completedLevels > 0 && totalScore > 0) {
			totalText = new TextView(context);
			totalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			totalText.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
			totalText.setText("TOTAL: " + StringUtils.formatNumber(totalScore));
			Fonts.applyTextColor(totalText);
			totalText.setGravity(Gravity.CENTER);
			scoreLayout.addView(totalText);
		}
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.weight = 3;
		addView(scoreLayout, layoutParams2);
	}
	
	final void setIcon(Bitmap b) {
		if (iconView != null) {
			iconView.setImageBitmap(b);
		}
	}
	
	public final LevelInfo getInfo() {
		return info;
	}
	
	/**
	 * Called by the adapter after sorting, so the numbers match sorted order.
	 */
	public final void setIndex(int index) {
		indexText.setText(index + ".");
	}
	
	public final String getName() {
		return name;
	}
}
