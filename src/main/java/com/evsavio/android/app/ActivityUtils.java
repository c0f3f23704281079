package com.evsavio.android.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public final class ActivityUtils
{
	/**
	 * Puts the image whose file path the intent carries under extraName (else defaultPath) behind
	 * the activity's content, or else the given drawable; with none of them the window is left as
	 * it is.
	 */
	public static void addNotificationBackgroundOverlay(Activity activity, String extraName, String defaultPath, Drawable defaultDrawable)
	{
		String path = activity.getIntent().getStringExtra(extraName);
		if (path == null)
		{
			path = defaultPath;
		}
		Drawable background = path == null ? null : Drawable.createFromPath(path);
		if (background == null)
		{
			background = defaultDrawable;
		}
		if (background != null)
		{
			activity.getWindow().setBackgroundDrawable(background);
		}
	}
}
