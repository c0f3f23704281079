/*
 * Builds a rounded-corner header that stacks a centered white title above a view inflated from a
 * layout resource. For selectedLevel 3, numberOfLevels 12 and playerName "P" the title reads "3 /
 * 12  P".
 */
package com.solrania.shakytower.scenario.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.util.ScreenUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.full.R;

/**
 * This class provides a header using rounded corners to structure information
 * in the overview table
 */
public final class ResultHeader extends LinearLayout {

	private final TextView titleView;

	/**
	 * @param activity
	 * @param playerName
	 *            text shown after the level counter
	 * @param selectedLevel
	 * @param numberOfLevels
	 * @param resourceId
	 *            layout inflated below the title
	 */
	public ResultHeader(final Activity activity, final String playerName,
			int selectedLevel, final int numberOfLevels, int resourceId) {

		super(activity);
		titleView = new TextView(activity);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scale(28f));
		titleView.setGravity(Gravity.CENTER);

		final String scoresTitle = new StringBuilder(
				String.valueOf(selectedLevel)).append(" / ").append(numberOfLevels)
				.append("  ").append(playerName).toString();
		titleView.setText(scoresTitle);

		titleView.setTextColor(Color.WHITE);
		Fonts.applyFont(titleView);

		// Inflated with a null parent, so the root's layout params from the resource are dropped;
		// the addView below gives it this vertical layout's default params instead.
		View content = LayoutInflater.from(activity).inflate(resourceId, null);

		this.setBackgroundResource(R.drawable.rounded_corners);
		// Each dp value is multiplied by the renderer's density and truncated: 15 dp on the sides
		// and 2 dp at the bottom, with no top padding so the title sits at the top edge.
		this.setPadding((int) (15.0f * SceneRenderer.screenDensity),
				0,
				(int) (15.0f * SceneRenderer.screenDensity),
				(int) (2.0f * SceneRenderer.screenDensity));

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title is added first with a 5 dp bottom margin, so it sits above the content with a
		// gap.
		titleParams.setMargins(0, 0, 0,
				(int) (5.0f * SceneRenderer.screenDensity));
		addView(titleView, titleParams);
		addView(content);
	}

}
