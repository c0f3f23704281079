package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;

/**
 * A selection list row, consisting of the position, an icon and a title.
 */
public final class MenuItem2 extends LinearLayout {

	private String title;
	private int id;

	/**
	 * Constructor for texture icons
	 * 
	 * @param context
	 * @param rank
	 * @param title2
	 * @param textureId
	 * @param id2
	 * @param size
	 * @param offset
	 */
	public MenuItem2(final Context context, final int rank, final String title2,
			final int textureId, final int id2, final int size, final int offset) {
		// Passes 0 as the resource image, so this constructor depends on a texture being given.
		this(context, rank, title2, textureId, 0, id2, size, offset);
	}

	/**
	 * Constructor for texture or resource icons; the resource is used if the
	 * texture id is 0
	 * 
	 * @param context
	 * @param rank
	 * @param title2
	 * @param textureId
	 * @param imageId
	 * @param id2
	 * @param size
	 * @param offset
	 */
	public MenuItem2(final Context context, final int rank, final String title2,
			final int textureId, final int imageId, final int id2, final int size,
			final int offset) {
		super(context);

		this.title = title2;
		this.id = id2;

		// initialize self
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// set layout
		this.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// set background
		setBackgroundColor(0x33FFFFFF);

		// add position view
		TextView positionView = new TextView(context);
		positionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		positionView.setText(rank + ".");
		// Indent is 25dp per offset level. The rank column is then widened by the same amount so
		// it keeps 45dp for the number. For example, offset 2 at density 1.5 gives 75px of padding
		// and 142px of width.
		int offsetPadding = (int) (offset * 25 * SceneRenderer.screenDensity);
		positionView.setPadding(offsetPadding, 0,
				(int) (2.0f * SceneRenderer.screenDensity), 0);
		positionView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		positionView.setWidth(offsetPadding
				+ (int) (45.0f * SceneRenderer.screenDensity));
		Fonts.applyTextColor(positionView);
		Fonts.applyFont(positionView);
		this.addView(positionView, new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

		// add the image
		ImageView image = new ImageView(context);
		// The negative left padding pulls the image slightly toward the rank number.
		image.setPadding((int) (-2.0f * SceneRenderer.screenDensity),
				(int) (7.0f * SceneRenderer.screenDensity),
				(int) (6.0f * SceneRenderer.screenDensity),
				(int) (7.0f * SceneRenderer.screenDensity));
		// Size is in dp and sets the image's width and height.
		this.addView(image, (int) (size * SceneRenderer.screenDensity),
				(int) (size * SceneRenderer.screenDensity));

		// A nonzero texture id always wins; the resource id is used only when the texture id is 0.
		if (textureId != 0) {
			image.setImageBitmap(SceneRenderer.cropTexture(textureId));
		} else {
			image.setImageResource(imageId);
		}

		// add name/title view
		TextView nameView = new TextView(context);
		// Text size follows the icon size and is truncated to whole dp: 54 gives 33, 48 gives 29
		// and 42 gives 26.
		int fontSize = (int) (0.62 * (size));
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		nameView.setGravity(Gravity.LEFT);
		nameView.setText(title2);
		nameView.setPadding(0, (int) (4.0f * SceneRenderer.screenDensity), 0, 0);

		Fonts.applyTextColor(nameView);
		Fonts.applyFont(nameView);

		this.addView(nameView);
	}

	public int getLeaderboardId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

}
