/*
 * Runs when the switchMusic fade-out ends: it stops and frees the old clip, starts the pending
 * track and restores full volume.
 */
package com.solrania.core.audio;

import com.solrania.core.animation.TweenListener;

final class VolumeResetListener implements TweenListener {
	@Override
	public final void onComplete() {
		SoundManager.stopMusic();
		SoundManager.releaseMusic();
		SoundManager.playMusic(SoundManager.pendingMusicId);

		SoundManager.volumeTween.snapTo(1.0f);
		SoundManager.volumeTweening = false;
		SoundManager.applyVolume(SoundManager.volumeScale);
	}
}
