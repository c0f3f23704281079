/*
 * Builds one horizontal score row: a fixed-width rank column, a middle column holding the name, a
 * detail line and, for unfinished progress, a bar, and at the right either the score text or an
 * icon slot. The completion value decides the extra bottom padding, the detail spacing and whether
 * the bar exists; disableScore decides between score text and showIcon. setIcon fills the icon
 * slot later, once showIcon has created it.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;

/**
 * A complete score list row, consisting of the position, a name, a score etc.
 */
final class ScoreRow extends LinearLayout {

	private TextView rankView;
	private TextView nameView;
	private TextView detailView;
	/**
	 * Stays null when the row is built with disableScore.
	 */
	private TextView scoreView;
	/**
	 * Null until showIcon runs; setIcon checks for that.
	 */
	private ImageView icon;

	/**
	 * Creates the row.
	 * 
	 * @param context
	 * @param rank
	 * @param name
	 * @param info
	 * @param score
	 * @param completion
	 *            progress below 1.0 adds a progress bar
	 * @param disableScore
	 *            shows an icon instead of the score
	 */
	public ScoreRow(final Context context, final int rank, final String name,
			final String info, final String score, final float completion,
			final boolean disableScore) {

		super(context);

		// initialize self
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// set padding
		if (completion < 1.0f) {
			// progress
			this.setPadding(0, 0, 0,
					(int) (7.0f * SceneRenderer.screenDensity));
		}

		// set layout
		this.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// set background
		setBackgroundColor(0x33FFFFFF);

		// add position view
		this.rankView = new TextView(context);
		// Text sizes are in dip, so the rank at 28, the name at 26 and the detail at 16 scale with
		// density like the paddings.
		this.rankView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		this.rankView.setText(rank + ".");
		this.rankView.setPadding(0, 0,
				(int) (5.0f * SceneRenderer.screenDensity), 0);
		this.rankView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The fixed 45 dp width keeps the name column aligned across rows whatever the number of
		// digits in the rank.
		this.rankView.setWidth((int) (45.0f * SceneRenderer.screenDensity));
		Fonts.applyTextColor(this.rankView);
		Fonts.applyFont(this.rankView);
		this.addView(this.rankView, new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

		// create a linear layout for the middle
		LinearLayout nameLayout = new LinearLayout(context);
		nameLayout.setOrientation(LinearLayout.VERTICAL);
		nameLayout.setGravity(Gravity.LEFT);

		// add name view
		this.nameView = new TextView(context);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		this.nameView.setGravity(Gravity.LEFT);
		this.nameView.setText(name);
		this.nameView.setPadding(0,
				(int) (4.0f * SceneRenderer.screenDensity), 0, 0);
		Fonts.applyTextColor(this.nameView);
		Fonts.applyFont(this.nameView);

		// add detail/info view
		this.detailView = new TextView(context);
		this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		this.detailView.setGravity(Gravity.LEFT);
		this.detailView.setText(info);
		Fonts.applyTextColor(this.detailView);
		// A completion of 1.0 or more counts as finished: no bar is built and the detail line gets
		// 2 dp of bottom space instead of 4 dp.
		if (completion < 1.0f) {
			// progress
			this.detailView.setPadding(0, 0, 0,
					(int) (4.0f * SceneRenderer.screenDensity));
		} else {
			this.detailView.setPadding(0, 0, 0,
					(int) (2.0f * SceneRenderer.screenDensity));
		}

		nameLayout.addView(this.nameView);
		nameLayout.addView(this.detailView);

		if (completion < 1.0f) {
			// The bar's width is that fraction of a 150 dp track: at completion 0.4 and density
			// 1.5 the track is 225 px and the yellow bar 90 px wide and 4 px high (3 times 1.5,
			// truncated).
			int progressWidth = (int) (150.0f * SceneRenderer.screenDensity);
			final int progressHeight = (int) (3.0f * SceneRenderer.screenDensity);

			// bar background
			LinearLayout progressBackground = new LinearLayout(context);
			progressBackground.setOrientation(LinearLayout.HORIZONTAL);
			progressBackground.setBaselineAligned(false);
			// A green track behind a yellow fill, both with 0xCC alpha so they stay slightly
			// see-through.
			progressBackground.setBackgroundColor(0xCC00BB00);
			LinearLayout.MarginLayoutParams progressBackgroundLayout = new LinearLayout.MarginLayoutParams(
					progressWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressBackgroundLayout
					.setMargins(
							2,
							(int) (4.0f * SceneRenderer.screenDensity),
							2,
							(int) (10.0f * SceneRenderer.screenDensity));

			// bar
			LinearLayout progress = new LinearLayout(context);
			progress.setBackgroundColor(0xCCFFFF00);
			ViewGroup.MarginLayoutParams progressLayout = new ViewGroup.MarginLayoutParams(
					(int) (progressWidth * completion), progressHeight);
			progressLayout.setMargins(
					(int) (5.0f * SceneRenderer.screenDensity),
					(int) (5.0f * SceneRenderer.screenDensity),
					(int) (5.0f * SceneRenderer.screenDensity),
					(int) (5.0f * SceneRenderer.screenDensity));

			progressBackground.addView(progress, progressLayout);
			nameLayout.addView(progressBackground, progressBackgroundLayout);
		}

		LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the middle column take the row's spare width, which pushes the score or
		// icon to the right edge.
		nameLayoutParams.weight = 1.0f;
		this.addView(nameLayout, nameLayoutParams);

		// add score view
		if (!disableScore) {
			this.scoreView = new TextView(context);
			this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			this.scoreView.setText(score);
			this.scoreView.setPadding(
					(int) (5.0f * SceneRenderer.screenDensity), 0,
					(int) (10.0f * SceneRenderer.screenDensity), 0);
			this.scoreView.setGravity(Gravity.RIGHT);
			Fonts.applyTextColor(this.scoreView);
			this.addView(this.scoreView);
		} else {
			// With disableScore the score text is never created, so showIcon finds no score view
			// to remove.
			this.showIcon(context);
		}
	}

	/**
	 * Replaces the score view by an empty icon view.
	 * 
	 * @param context
	 */
	final void showIcon(final Context context) {
		// When called after construction on a row that shows a score, the score view is removed so
		// the icon takes its place at the row's end.
		if (this.scoreView != null) {
			this.removeView(this.scoreView);
		}

		this.icon = new ImageView(context);
		this.icon.setPadding((int) (5.0f * SceneRenderer.screenDensity), 0,
				(int) (15.0f * SceneRenderer.screenDensity), 0);
		// The icon slot is 40 dp square, with its 5 dp left and 15 dp right padding taken from
		// inside that square.
		this.addView(this.icon, (int) (40.0f * SceneRenderer.screenDensity),
				(int) (40.0f * SceneRenderer.screenDensity));

	}

	/**
	 * Sets the bitmap of the icon view, if there is one.
	 * 
	 * @param icon2
	 */
	final void setIcon(final Bitmap icon2) {
		// Without a prior showIcon the bitmap is ignored.
		if (this.icon != null) {
			this.icon.setImageBitmap(icon2);
		}
	}

}
