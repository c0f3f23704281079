package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.util.ScreenUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;

/**
 * Factory for views
 */
public final class ScenarioViews {

	/**
	 * Adds a left aligned bold label in the default color.
	 * 
	 * @param text
	 * @param context
	 * @param master
	 */
	public static void addLabel(final String text, final Context context,
			final ViewGroup master) {
		// Color.WHITE is -1 as an int, so addStyledLabel skips setTextColor and the default color
		// is kept, as documented.
		addStyledLabel(text, context, master, Gravity.LEFT, Color.WHITE);
	}

	/**
	 * Adds a bold label.
	 * 
	 * @param text
	 * @param context
	 * @param master
	 * @param centerAlign
	 *            gravity of the text
	 * @param reqColor
	 *            text color, or -1 to keep the default
	 */
	public static void addStyledLabel(final String text, final Context context,
			final ViewGroup master, final int centerAlign, final int reqColor) {

		TextView acab = new TextView(context);
		acab.setText(text);
		// -1 is the "keep default" marker. Because opaque white is also -1, white cannot be
		// requested explicitly through this parameter.
		if (reqColor != -1) {
			acab.setTextColor(reqColor);
		}

		// The scaled size is already in dp, so it is not multiplied by the screen density.
		acab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scale(12f));

		// Keeps the current typeface family and only adds bold.
		acab.setTypeface(acab.getTypeface(), Typeface.BOLD);
		// Padding is given in dp and converted to pixels by the screen density; for example,
		// scale(3f) at density 2.0 gives twice scale(3f) in pixels.
		int padx = (int) (ScreenUtils.scale(3f) * SceneRenderer.screenDensity);
		int pady = (int) (ScreenUtils.scale(1f) * SceneRenderer.screenDensity);
		acab.setPadding(padx, pady, padx, pady);

		acab.setGravity(centerAlign);

		master.addView(acab);
	}

	/**
	 * Adds a bold label followed by a texture icon.
	 * 
	 * @param text
	 * @param blpIconNeutral
	 *            texture id of the icon
	 * @param context
	 * @param master
	 * @param centerAlign
	 *            gravity of the text
	 * @param reqColor
	 *            text color, or -1 to keep the default
	 */
	public static void addIconLabel(final String text, final int blpIconNeutral,
			final Context context, final ViewGroup master, final int centerAlign,
			final int reqColor) {

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		// The caller's gravity applies horizontally, and the label and icon are always vertically
		// centered with each other.
		line.setGravity(centerAlign | Gravity.CENTER_VERTICAL);

		TextView acab = new TextView(context);
		acab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scale(12f));

		if (reqColor != -1) {
			acab.setTextColor(reqColor);
		}

		acab.setText(text);

		acab.setTypeface(acab.getTypeface(), Typeface.BOLD);

		int padx = (int) (ScreenUtils.scale(3f) * SceneRenderer.screenDensity);
		// Smaller vertical padding than addStyledLabel, which uses 1, keeps the label close to the
		// 16dp icon height.
		int pady = (int) (ScreenUtils.scale(0.7f) * SceneRenderer.screenDensity);
		acab.setPadding(padx, pady, padx, pady);
		acab.setGravity(centerAlign);

		// add blp icon
		ImageView icnView = new ImageView(context);
		icnView.setImageBitmap(SceneRenderer.cropTexture(blpIconNeutral));
		// CENTER_INSIDE scales the texture down to fit the fixed square without cropping.
		icnView.setScaleType(ScaleType.CENTER_INSIDE);

		// These paddings are raw pixels, not scaled by density.
		int padding = 1;
		icnView.setPadding(0, padding, 0, padding);

		// linear layout
		line.addView(acab);
		// The label is added first, so the icon always follows the text.
		line.addView(icnView,
				(int) (ScreenUtils.scale(16f) * SceneRenderer.screenDensity),
				(int) (ScreenUtils.scale(16f) * SceneRenderer.screenDensity));

		master.addView(line);
	}

	/**
	 * Adds a texture icon followed by its bold description.
	 * 
	 * @param blpIconNeutral
	 *            texture id of the icon
	 * @param iconDescription
	 * @param context
	 * @param master
	 */
	public static void addIconCaption(final int blpIconNeutral,
			final String iconDescription, final Context context,
			final ViewGroup master) {

		// add description of the icon
		Bitmap bip = SceneRenderer.cropTexture(blpIconNeutral);
		ImageView icnView = new ImageView(context);
		icnView.setImageBitmap(bip);
		icnView.setScaleType(ScaleType.CENTER_INSIDE);

		int padding = 1;
		int paddingLeft = 3;
		int paddingRight = 1;
		// Raw pixel padding, not density-scaled, unlike the icon's 14dp size.
		icnView.setPadding(paddingLeft, padding, paddingRight, padding);

		// The icon and text are added directly to master, so its orientation decides whether they
		// share a line.
		master.addView(icnView,
				(int) (ScreenUtils.scale(14f) * SceneRenderer.screenDensity),
				(int) (ScreenUtils.scale(14f) * SceneRenderer.screenDensity));

		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scale(12f));
		textView.setText(iconDescription);
		textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		textView.setPadding(1, 1, ScreenUtils.scale(3f), 1);

		master.addView(textView);

	}
}
