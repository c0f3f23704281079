/*
 * Static audio hub: short effects go through one SoundPool indexed by a fixed slot table, and a
 * single looping SoundClip plays music. switchMusic fades the music level to zero with a
 * FloatTween, and refreshVolume advances that fade each frame. When the fade ends,
 * VolumeResetListener swaps in pendingMusicId. Level changes go through applyVolume, which turns a
 * 0–1 value into a stepped gain and sets the silenced flag that resumeMusic checks.
 */
package com.solrania.core.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.animation.TweenListener;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class SoundManager {

	/**
	 * Maps game sound ids to SoundPool ids; 0 marks an empty slot, which playSound logs and skips.
	 */
	private static final int[] soundIds = new int[64];

	private static boolean musicMuted = false;
	private static boolean allMuted = false;
	private static float musicVolume = 1.0f;
	static float volumeScale = 1.0f;
	private static float soundVolume = 1.0f;

	private static SoundClip music;
	private static int currentMusicId = 0;
	static int pendingMusicId = 0;
	static FloatTween volumeTween = new FloatTween(1.0f);
	private static TweenListener volumeListener = new VolumeResetListener();
	static boolean volumeTweening = false;
	private static boolean silenced = false;
	/**
	 * Multiplier on effect and music levels: 0.45 by default, 0.9 once refreshVolume sees the
	 * headset route bit.
	 */
	private static float duckFactor = 0.45f;
	private static boolean speakerRouted = false;

	/**
	 * Both initializers run at class load and read STActivity.game's activity, so the game must
	 * exist before any member here is used.
	 */
	private static final AudioManager audioManager = (AudioManager) STActivity.game.getActivity()
			.getSystemService(Context.AUDIO_SERVICE);

	private static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	public static void load(int id, int resourceId) {
		if (id >= soundIds.length && id > 0) {
			Log.i("SoundManager", "loading - id out of bounds");
			return;
		} else {
			soundIds[id] = soundPool.load(STActivity.game.getActivity(), resourceId, 1);
		}
	}

	public static void playSound(int id, float left, float right) {
		if (id < soundIds.length) {
			if (!allMuted && (soundVolume > 0)) {
				int soundId = soundIds[id];
				if (soundId != 0) {
					// The left argument, scaled by duck factor and effect volume, feeds both
					// channels. The right argument becomes the playback rate, halved at timeScale
					// 0 and unchanged at timeScale 1.
					left *= (duckFactor * soundVolume);
					right *= ((1.0f + SceneRenderer.timeScale) * 0.5f);

					soundPool.play(soundId, left, left, 1, 0, right);
				} else
					Log.i("SoundManager", "Empty sound id");
			}
		} else {
			Log.i("SoundManager", "Id out of bounds");
		}
	}

	public static void playSoundDefault(int id) {
		playSound(id, 1.0f, 1.0f);
	}

	public static void unloadSound() {
		// Only slot 16 is freed; it is cleared first, so later plays of that id log an empty slot.
		final int soundId = soundIds[16];
		if (soundId != 0) {
			soundIds[16] = 0;
			soundPool.unload(soundId);
		}
	}

	public static void resumeMusic() {
		final SoundClip stateMusic = music;
		if (stateMusic != null) {
			// The clip is read once and locked, then music is checked again inside the lock
			// because releaseMusic can null it.
			synchronized (stateMusic) {
				if (!musicMuted && !silenced && music != null) {
					music.play();
				}
			}
		}
	}

	public static void playMusic(int id) {
		final SoundClip stateMusic = music;
		// An existing clip is kept and only resumed, whatever id is passed; changing tracks goes
		// through switchMusic.
		if (stateMusic == null) {
			try {
				releaseMusic();

				currentMusicId = id;
				music = new SoundClip(STActivity.game.getActivity(), id);

				music.setVolume(musicVolume);
				music.enableLoop();
			} catch (IllegalArgumentException e) {
				// resource could not be loaded: continue without music
			}
		}

		resumeMusic();
	}

	public static void pauseMusic() {

		final SoundClip stateMusic = music;
		if (stateMusic != null) {
			synchronized (stateMusic) {
				if (music != null && music.isPlaying()) {
					music.pause();
				}
			}
		}
	}

	public static void stopMusic() {

		final SoundClip stateMusic = music;
		if (stateMusic != null) {
			synchronized (stateMusic) {
				if (music != null && music.isPlaying()) {
					music.stop();
				}
			}
		}
	}

	public static void releaseMusic() {
		final SoundClip stateMusic = music;
		if (stateMusic != null) {
			synchronized (stateMusic) {
				if (music != null) {
					music.release();
				}
				music = null;
				currentMusicId = 0;
			}
		}
	}

	public static void switchMusic(int musicId) {
		// Starts a fade when the id differs from the current track, or when a running fade is
		// headed for another track. A repeat request for the same pending id does not restart the
		// fade.
		if (currentMusicId != musicId || (volumeTweening && pendingMusicId != musicId)) {
			pendingMusicId = musicId;

			// With no clip loaded the fade lasts 50 ms, otherwise 1200 ms; the listener performs
			// the swap when it ends.
			final int tweenTime = music == null ? 50 : 1200;
			volumeTween.animateTo(0.0f, tweenTime);
			volumeTween.setListener(volumeListener);
			volumeTweening = true;
		}
	}

	/**
	 * Must be called every frame with the frame time for fades to advance; it also polls the audio
	 * routing on each call.
	 */
	public static void refreshVolume(int deltaTimeMS) {
		if (volumeTweening) {
			volumeTween.update(deltaTimeMS);
			applyVolume(volumeTween.value * volumeScale);
		}

		final boolean currentRouted = (audioManager.getRouting(audioManager
				.getMode()) & AudioManager.ROUTE_HEADSET) == AudioManager.ROUTE_HEADSET;
		if (speakerRouted != currentRouted) {
			duckFactor = currentRouted ? 0.9f : 0.45f;
			speakerRouted = currentRouted;
			applyVolume(volumeTween.value * volumeScale);

			if (STActivity.game.getScene() instanceof LevelScene) {
				((LevelScene) STActivity.game.getScene()).updateSoundState();
			}
		}
	}

	public static void setVolumeScale(float value) {
		volumeScale = value;
		applyVolume(volumeScale);
	}

	static void applyVolume(float value) {
		// 32 steps in total
		final int steps = (int) (32 * (1.0f - value * duckFactor));

		// each step scales the volume by 0.89
		float volume = (float) Math.pow(0.89f, steps);

		if (steps == 32) {
			// this disables the sound completely
			silenced = true;
		} else {
			silenced = false;
		}

		musicVolume = volume;

		if (music != null) {
			music.setVolume(volume);
		}
	}

	public static void setSoundVolume(float value) {
		if (value < 0)
			value = 0.0f;
		if (value > 1)
			value = 1;

		soundVolume = value;
	}

	public static boolean isMusicMuted() {
		return musicMuted;
	}

	public static void setSoundMode(SoundMode value) {
		// MUSIC_SFX unmutes everything, NO_SOUND mutes both, and any other mode mutes music only.
		musicMuted = value != SoundMode.MUSIC_SFX;
		allMuted = value == SoundMode.NO_SOUND;
	}

	public static boolean isMusicPlaying() {
		final SoundClip stateMusic = music;
		boolean playing = false;
		if (stateMusic != null) {
			synchronized (stateMusic) {
				playing = music != null && music.isPlaying();
			}
		}

		return playing;
	}

	public static boolean isSpeakerRouted() {
		return speakerRouted;
	}
}
