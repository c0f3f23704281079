/*
 * Builds one row of the user level list in code: an index number, tile and scenario type icons,
 * the title above the file name, and a column with the best record and an optional comment. The
 * title, folder and file name are kept so UserLevelItemComparator can sort rows and the click
 * listener can find the level file. After sorting, the adapter renumbers rows through setIndex,
 * and it fills the record icon later through setIcon.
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

import com.solrania.core.util.StringUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.scenario.ScenarioType;

public final class UserLevelItemView extends LinearLayout {
	/**
	 * Set once in the constructor and read by the comparator and the click listener.
	 */
	private String folderName, fileName, title;
	private TextView indexText, fileNameText, titleText, extraText, recordText;
	/**
	 * Created only when the record is positive, so setIcon does nothing for levels without one.
	 */
	private ImageView iconView;

	public UserLevelItemView(Context context, int index, String title,
			String folderName, String fileName, int record, String comment, ScenarioType scenarioType, Tile tile) {
		super(context);
		
		this.fileName = fileName;
		this.folderName = folderName;
		this.title = title;
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundColor(0x33ffffff);
		
		indexText = new TextView(context);
		indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		indexText.setText(index + ".");
		indexText.setPadding(0, 0, 0, 0);
		indexText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// Sizes are scaled by screen density, so 45 becomes 90 pixels at a density of 2.
		indexText.setWidth((int) (45 * SceneRenderer.screenDensity));
		Fonts.applyTextColor(indexText);
		Fonts.applyFont(indexText);
		addView(indexText, new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		
		ImageView tileTypeIconView = new ImageView(context);
		tileTypeIconView.setPadding((int) (-2 * SceneRenderer.screenDensity), 0, (int) (4 * SceneRenderer.screenDensity), 0);
		addView(tileTypeIconView, (int) (36 * SceneRenderer.screenDensity), (int) (36 * SceneRenderer.screenDensity));
		// A null tile or scenario type leaves the icon empty, but its fixed-size slot is still
		// added, so later columns keep their place.
		if (tile != null) {
			tileTypeIconView.setImageResource(tile.getPenalty());
		}
		
		ImageView scenarioTypeIconView = new ImageView(context);
		scenarioTypeIconView.setPadding((int) (-2 * SceneRenderer.screenDensity), 0, (int) (6 * SceneRenderer.screenDensity), 0);
		addView(scenarioTypeIconView, (int) (36 * SceneRenderer.screenDensity), (int) (42 * SceneRenderer.screenDensity));
		if (scenarioType != null) {
			scenarioTypeIconView.setImageResource(scenarioType.getIconRes());
		}
		
		LinearLayout nameLayout = new LinearLayout(context);
		nameLayout.setOrientation(VERTICAL);
		nameLayout.setGravity(Gravity.LEFT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		titleText.setGravity(Gravity.LEFT);
		titleText.setText(title);
		titleText.setPadding(0, (int) (4 * SceneRenderer.screenDensity), 0, 0);
		Fonts.applyTextColor(titleText);
		Fonts.applyFont(titleText);
		fileNameText = new TextView(context);
		fileNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		fileNameText.setGravity(Gravity.LEFT);
		// The trailing newline adds an empty line under the file name.
		fileNameText.setText(fileName + "\n");
		// File names wrap at 30 percent of screen width, which is 240 pixels on an 800-pixel-wide
		// screen.
		fileNameText.setMaxWidth((int) (SceneRenderer.screenWidth * 0.3f));
		Fonts.applyTextColor(fileNameText);
		nameLayout.addView(titleText);
		nameLayout.addView(fileNameText);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the name column take space left after the fixed-size index and icons. The
		// same params object is reused for the score column, so the two columns share that space
		// equally.
		layoutParams.weight = 1;
		addView(nameLayout, layoutParams);
		
		LinearLayout scoreLayout = new LinearLayout(context);
		scoreLayout.setOrientation(VERTICAL);
		scoreLayout.setGravity(Gravity.CENTER);
		// A record of zero shows a dash with no icon. A positive record gets the icon slot and
		// RECORD text, and a negative one gets RECORD text but no icon.
		if (record > 0) {
			iconView = new ImageView(context);
			iconView.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
			scoreLayout.addView(iconView, (int) (30 * SceneRenderer.screenDensity), (int) (30 * SceneRenderer.screenDensity));
		}
		recordText = new TextView(context);
		recordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		recordText.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
		recordText.setText(record == 0 ? "-" : "RECORD: " + StringUtils.formatNumber(record));
		recordText.setGravity(Gravity.CENTER);
		Fonts.applyTextColor(recordText);
		scoreLayout.addView(recordText);
		// Only the exact empty string suppresses the line. Any other value, null included, is
		// printed inside parentheses.
		if (!"".equals(comment)) {
			extraText = new TextView(context);
			extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			extraText.setPadding((int) (5 * SceneRenderer.screenDensity), 0, 0, 0);
			extraText.setText("(" + comment + ")");
			extraText.setGravity(Gravity.CENTER);
			Fonts.applyTextColor(extraText);
			scoreLayout.addView(extraText);
		}
		addView(scoreLayout, layoutParams);
	}
	
	/**
	 * UserLevelsAdapter calls this with the tick bitmap on every getView. It has an effect only on
	 * rows whose record was positive.
	 */
	final void setIcon(Bitmap b) {
		if (iconView != null) {
			iconView.setImageBitmap(b);
		}
	}
	
	public final String getFileName() {
		return fileName;
	}
	
	public final String getFolderName() {
		return folderName;
	}
	
	public final String getTitle() {
		return title;
	}
	
	/**
	 * Lets the adapter make the shown numbers follow sorted order instead of file listing order.
	 */
	public final void setIndex(int index) {
		indexText.setText(index + ".");
	}
}
