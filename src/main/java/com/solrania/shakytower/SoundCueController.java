/*
 * Plays the game's sound cues: it maps numeric ids to raw audio resources, plays random ambient
 * emotes at random intervals, and runs a one-slot queue of requested emotes. All state is static.
 * The queue methods only set a pending id. The per-frame update call starts the pending cue, times
 * it, and clears the slot, and it only acts once the tower has settled bricks.
 */
package com.solrania.shakytower;

import com.solrania.core.animation.FastMath;
import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.StageState;

public final class SoundCueController {

	/**
	 * Copied from the most recent update call, so pickGameSound judges by the stage that update
	 * last saw.
	 */
	private static StageState mode;
	private static int ambientTimer;
	private static int soundElapsed;
	private static int activeSoundId;
	private static int ambientInterval;
	/**
	 * Zero means nothing is queued. The queue methods overwrite it, so only the latest request
	 * survives.
	 */
	private static int pendingSoundId;

	/**
	 * Binds the numeric ids used by the play calls to raw resources and draws the first ambient
	 * interval, so it must run before update plays anything.
	 */
	public static void registerSounds() {
		ambientInterval = FastMath.nextIntInRange(1500, 9000);
		SoundManager.load(1, R.raw.sfx_drop_brick_7085);
		SoundManager.load(2, R.raw.sfx_navigate_8451);
		SoundManager.load(3, R.raw.sfx_sound_digital_scan_102088);
		SoundManager.load(4, R.raw.sfx_crash_sweetner_snap);
		SoundManager.load(5, R.raw.sfx_musical_synth_short_50609);
		SoundManager.load(6, R.raw.sfx_robotics_21994);
		SoundManager.load(8, R.raw.sfx_menu_wrong_9221);
		SoundManager.load(9, R.raw.sfx_magic_wand_20595);
		SoundManager.load(10, R.raw.sfx_car_door_12157);
		SoundManager.load(11, R.raw.sfx_musical_harp_51493);
		SoundManager.load(12, R.raw.sfx_big_charge_explosion_13594);
		SoundManager.load(13, R.raw.sfx_cartoon_drum_42606);
		SoundManager.load(14, R.raw.sfx_musical_synth_50609);
		SoundManager.load(15, R.raw.sfx_misterious_choirdrone);
		SoundManager.load(16, R.raw.sfx_acorn_metal_roof10_snap);
		SoundManager.load(17, R.raw.sfx_switch_toggle_62773);
		SoundManager.load(18, R.raw.sfx_cartoon_drum_42606);
		SoundManager.load(30, R.raw.sfx_emot_woo_109874);
		SoundManager.load(31, R.raw.sfx_emot_uoj_13681);
		SoundManager.load(34, R.raw.sfx_emot_yippie_53832);
		SoundManager.load(35, R.raw.sfx_emot_eee_53050);
		SoundManager.load(36, R.raw.sfx_emot_please_12318);
		SoundManager.load(37, R.raw.sfx_emot_ohjej_12309);
		SoundManager.load(38, R.raw.sfx_emot_ljudu_03821);
		SoundManager.load(39, R.raw.sfx_emot_hmm_12316);
		SoundManager.load(40, R.raw.sfx_emot_ejo_25171);
		SoundManager.load(41, R.raw.sfx_emot_doo_13556);
		SoundManager.load(42, R.raw.sfx_emot_breath_in_out_52596);
	}

	/**
	 * Leaves ambientInterval and mode as they are, so the next ambient emote still waits for the
	 * interval drawn earlier.
	 */
	public static void resetTimers() {
		ambientTimer = 0;
		soundElapsed = 0;
		activeSoundId = 0;
		pendingSoundId = 0;
	}

	public static void update(int delta, BrickTower brickTower, StageState stageState) {
		mode = stageState;
		// With no settled bricks the method does nothing at all, so both timers freeze and a
		// queued request waits.
		if (brickTower.settledCount > 0) {
			// ambient emotes only advance their interval while in game
			if (ambientTimer > ambientInterval && mode == StageState.GAME) {
				float volume = FastMath.nextFloatInRange(0.9f, 1.0f);
				switch (FastMath.nextIntInRange(0, 6)) {
				case 0:
					SoundManager.playSound(42, volume, FastMath
							.nextFloatInRange(0.8f, 1.3f));
					break;
				case 1:
					SoundManager.playSound(39, volume, FastMath
							.nextFloatInRange(0.8f, 1.3f));
					break;
				case 2:
					SoundManager.playSound(39, volume, FastMath
							.nextFloatInRange(0.8f, 1.3f));
					break;
				case 3:
					SoundManager.playSound(38, volume, FastMath
							.nextFloatInRange(0.8f, 1.3f));
					break;
				case 4:
					SoundManager.playSound(40, volume, FastMath
							.nextFloatInRange(1.0f, 1.1f));
					break;
				case 5:
					SoundManager.playSound(41, volume, FastMath
							.nextFloatInRange(1.0f, 1.2f));
					break;
				case 6:
					SoundManager.playSound(36, volume, FastMath
							.nextFloatInRange(0.8f, 1.3f));
					break;
				}
				// Subtracting instead of zeroing keeps the overshoot: with an interval of 3000 and
				// a timer of 3016, 16 carries toward the next interval.
				ambientTimer -= ambientInterval;
				ambientInterval = FastMath.nextIntInRange(1500, 9000);
			}
			// A cue holds the slot until its elapsed time passes 1000. Clearing pending as well
			// discards any request queued while the cue was active.
			if (activeSoundId != 0 && soundElapsed > 1000) {
				activeSoundId = 0;
				pendingSoundId = 0;
			} else if (activeSoundId == 0 && pendingSoundId != 0
					&& brickTower.settledCount > 0) {
				soundElapsed = 0;
				activeSoundId = pendingSoundId;
				// Outside GAME only 34 and 35 are heard. Other ids still occupy the slot silently
				// until it expires.
				if (mode == StageState.GAME || activeSoundId == 34
						|| activeSoundId == 35) {
					SoundManager.playSound(activeSoundId, 1.0F, FastMath
							.nextFloatInRange(0.85f, 1.3f));
				}
			}
			// Added after the checks, so on the next update a freshly started cue's elapsed time
			// equals this frame's delta.
			soundElapsed += delta;
			ambientTimer += delta;
		}
	}

	/**
	 * Does nothing unless the last update saw GAME.
	 */
	public static void pickGameSound() {
		if (mode == StageState.GAME) {
			pendingSoundId = FastMath.nextBoolean() ? 30 : 37;
		}
	}

	public static void queueEmote31() {
		pendingSoundId = 31;
	}

	public static void queueRandomYippie() {
		if (FastMath.nextBoolean()) {
			pendingSoundId = 34;
		}
	}

	public static void queueYippie() {
		pendingSoundId = 34;
	}

	public static void queueEee() {
		pendingSoundId = 35;
	}
}
