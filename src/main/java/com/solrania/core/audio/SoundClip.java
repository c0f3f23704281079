/*
 * Thin wrapper over one MediaPlayer created from a resource id. Construction fails with
 * IllegalArgumentException rather than holding a null player, and SoundManager.playMusic catches
 * that exception.
 */
package com.solrania.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public final class SoundClip {
	private final MediaPlayer player;

	public SoundClip(Context context, int resourceId) {
		player = MediaPlayer.create(context, resourceId);
		// create gives null when the resource cannot be played; callers catch this.
		if (player == null) throw new IllegalArgumentException("no playable resource " + resourceId);
	}

	
	public final boolean isPlaying(){
		// A player in an illegal state counts as not playing, and the exception is logged instead
		// of thrown.
		try{
			return player.isPlaying();
		}catch(IllegalStateException e){
			Log.i("MEDIA PLAYER", e.toString());
		}
		return false;
	}
	
	public final void enableLoop() {
		player.setLooping(true);
	}

	public final void play() {
		player.start();
	}

	public final void pause() {
		player.pause();
	}

	public final void stop() {
		player.stop();
	}

	public final void release() {
		player.release();
	}

	/**
	 * Sets the same level on both channels.
	 */
	public final void setVolume(float labelText) {
		player.setVolume(labelText, labelText);
	}
}
