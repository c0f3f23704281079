/*
 * Static helpers that style text views with one shared typeface and a fixed text color, copy the
 * player profile's music settings into SoundManager, and expose an external storage folder path.
 * loadFont must run before applyFont, because applyFont hands over whichever typeface was last
 * loaded.
 */
package com.solrania.shakytower;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;

import java.io.File;

public final class Fonts
{
	public static void loadFont(Context c)
	{
		typeface = Typeface.createFromAsset(c.getAssets(), "fonts/WickedScaryMovie.ttf");
	}
	
	public static void applyFont(TextView view)
	{
		view.setTypeface(typeface);
	}
	
	public static void applyTextColor(TextView view)
	{
		view.setTextColor(0xf6f6f6fd);
	}
	
	public static void applyStats()
	{
		PlayerProfile profile = PlayerProfile.getInstance();
		SoundManager.setSoundMode(profile.getMusicType());
		SoundManager.setVolumeScale(profile.getMusicVolume());
		// Effects volume is 60% of the music volume, e.g. 0.5 becomes 0.3.
		SoundManager.setSoundVolume(profile.getMusicVolume() * 0.6f);
	}
	
	private static Typeface typeface;
	
	public static final String storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shakytower/").getAbsolutePath(); 
}
