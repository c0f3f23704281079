/*
 * Plays a scripted intro on a timeline, then replaces itself with MainMenuScene. setPrevious loads
 * packed slice transforms once per instance, picks a random mirror and playback direction, and
 * starts the backdrop tween whose listener chain runs through IntroStageOne to IntroStageFour.
 * setFrame accumulates elapsed time and steps the phase from NOTHING to OVER, moving the camera
 * and, during FALL, copying a window of slices into the particles. update batches the particles
 * and backdrop for drawing.
 */
package com.solrania.shakytower.scenario.screens;

import android.util.Log;
import android.view.KeyEvent;

import com.solrania.core.animation.FastMath;
import com.solrania.core.animation.FloatTween;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameScene;
import com.solrania.core.game.VibrationHelper;
import com.solrania.core.graphics.opengl2d.skeleton.ScreenEdge;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.utils.IntroSlice;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Displays a game-like intro animation
 */
public final class IntroScene extends ButtonScene
{
	static void returnToMenu()
	{
		engine.replaceScene(new MainMenuScene());
	}

	private int elapsed = 0;

	final static int frameWidth = 100;

	private final static int FIRST_SPRITEINDEX_SMOKE = 123;

	/* Decoded transforms of the intro slices */
	private final IntroSlice[] slices = new IntroSlice[30560];

	/**
	 * started guards the one-time data load; mirrored and reversed are rolled anew on every
	 * setPrevious.
	 */
	private boolean started, mirrored, reversed;
	private boolean fallSoundPlayed;

	/**
	 * 160 particles form 4 rows of 40 sprite indexes; each FALL frame uses 160 consecutive slices,
	 * giving 191 frames.
	 */
	private TrailSegment[] particles = new TrailSegment[160];
	private final int[] particleIndexes = new int[particles.length];

	/**
	 * Backdrop width is spacing times the scale tween and height is heightRatio times width;
	 * IntroStageFour changes both.
	 */
	float spacing = 125.0f, heightRatio = 0.83f;
	private final TrailSegment backdrop = new TrailSegment(0, SceneRenderer.orthoHeight * 0.15f, spacing, spacing * heightRatio);

	final FloatTween offsetAnimator = new FloatTween(25);
	private final FloatTween scaleAnimator = new FloatTween(1);
	private final FloatTween alphaAnimator = new FloatTween(255);
	private final FloatTween fadeAnimator = new FloatTween(0);

	private IntroPhase phase = IntroPhase.NOTHING;

	private float tintRed = 0, tintGreen = 0, tintBlue = 0;

	private final float baseY = 280.0f, startY = -144.0f + baseY;

	@Override
	public final void setPrevious(GameScene s, int t)
	{
		super.setPrevious(s, t);

		SceneRenderer.clearEntities();
		fallSoundPlayed = false;
		engine.reloadTextureIfChanged(2, R.drawable.intro, R.raw.intro);

		for (int k = 0; k < particles.length; k++)
		{
			particles[k] = new TrailSegment(frameWidth * 0.075f, frameWidth * 0.075f);
		}

		if (!started)
		{
			started = true;
			/* Read in the data for the sliced coordinates */
			try
			{
				int dataID = Math.random() > 0.5 ? R.raw.intro1 : R.raw.intro2;
				final InputStream inputStream = engine.getActivity().getResources().openRawResource(dataID);
				final DataInputStream dataInputStream = new DataInputStream(inputStream);
				// Five bytes per slice, so readFully needs all 152800 bytes or throws.
				byte[] buffer = new byte[slices.length * 5];
				dataInputStream.readFully(buffer, 0, buffer.length);
				// Decompress the buffered and compressed data for the intro
				final IntroSlice[] slices = this.slices;
				for (int i = 0; i < slices.length; i++)
				{
					final int index = i * 5;
					// Bytes 0-1 and 2-3 are big-endian signed 16-bit values divided by 100: raw
					// 300 gives 3.0, 0xFFFF gives -0.01.
					int whole1 = (short) ((buffer[index + 0] & 0xFF) << 8 | (buffer[index + 1] & 0xFF));
					int whole2 = (short) ((buffer[index + 2] & 0xFF) << 8 | (buffer[index + 3] & 0xFF));
					// The fifth byte, signed -128..127, is shifted to 0..255 and scaled with
					// integer division to 0..358; byte 0 gives 180.
					float fraction = ((buffer[index + 4] + 128) * 360 / 256);
					slices[i] = new IntroSlice(whole1 / 100.0f, whole2 / 100.0f, fraction);

				}
				dataInputStream.close();
				Log.i("INTRO", "intro data loaded");
			} catch (IOException e)
			{
				Log.i("INTRO", "error reading intro data");
				e.printStackTrace();
			}
		}
		engine.postUiUpdate();

		reversed = FastMath.nextInt(15) == 0;

		frameIndex2 = 368;
		offsetAnimator.snapTo(20.0f);
		offsetAnimator.value = 20.0f;

		alphaAnimator.snapTo(255.0f);
		alphaAnimator.value = 255.0f;

		fadeAnimator.snapTo(0.0f);
		fadeAnimator.animateTo(1, 500);
		for (int k = 0; k < particles.length; k++)
		{
			particles[k].scaleSize((int) alphaAnimator.value);
		}

		heightRatio = 0.83f;
		spacing = 160;
		// First backdrop stage: 20 to 200 over 1500, after which IntroStageOne takes over.
		offsetAnimator.animateTo(200, 1500);
		offsetAnimator.setListener(new IntroStageOne(this));

		scaleAnimator.snapTo(1.0f);
		scaleAnimator.value = 1.0f;
		final float scale = 1.3f;
		scaleAnimator.animateTo(scale, frameWidth * 110);

		elapsed = 0;
		phase = IntroPhase.NOTHING;
		endFrame = 0;

		// Whether the intro is drawn mirrored
		mirrored = Math.random() > 0.5 ? true : false;
		SceneRenderer.setFlipX(mirrored);
		for (int k = 0; k < particles.length; k++)
		{
			// Set initial transforms for all particles
			final int index = reversed ? k + slices.length - particles.length : k;
			// Particles start at the first 160 slices, or the last 160 when reversed, shifted by
			// frameWidth*0.03 = 3 in x.
			particles[k].setTransform(slices[index].x + frameWidth * 0.03f, slices[index].y, slices[index].angle);

			particles[k].setFlipX(mirrored);
			if (!mirrored)
			{
				particleIndexes[k] = FIRST_SPRITEINDEX_SMOKE + k;
			} else
			{
				// Mirrored: the rows of 40 smoke tiles are taken in reverse order
				final int row = 3 - k / 40;
				// Example: k = 0 gets row 3, index 243; k = 159 gets row 0, column 39, index 162.
				final int column = k - (k / 40) * 40;
				particleIndexes[k] = FIRST_SPRITEINDEX_SMOKE + row * 40 + column;
			}
		}

		// Camera y is 136 + orthoHeight/4 + 5; SLIDE reapplies the same position before panning.
		CameraController.setCameraImmediate(0, startY + SceneRenderer.orthoHeight / 2 / 2 + 5.0f, 2);

		Fonts.applyStats();
		SoundManager.switchMusic(R.raw.music_ringtone_05);
		System.gc();
		System.gc();
	}

	int frameIndex2;

	@Override
	public final void onHide(final int t)
	{
		super.onHide(t);
		SoundManager.unloadSound();
		// IntroResetRunnable undoes the flip, camera follow and entities set during the intro.
		engine.runOnUi(new IntroResetRunnable(this));
	}

	@Override
	public final void update()
	{
		SceneRenderer.batchSprites(particleIndexes, particles, particles.length, 2);
		SceneRenderer.batchSpriteFast(frameIndex2, backdrop);
	}

	private int endFrame = 0;

	@Override
	public final void setFrame(final int t)
	{
		super.setFrame(t);
		// elapsed and these tweens stop advancing once OVER, freezing the timeline after the
		// finish runnable is posted.
		if (IntroPhase.OVER != phase)
		{
			fadeAnimator.update(t);
			SceneRenderer.setClearColor((int) (tintRed * fadeAnimator.value), (int) (tintGreen * fadeAnimator.value), (int) (tintBlue * fadeAnimator.value));

			offsetAnimator.update(t);
			backdrop.scaleSize((int) offsetAnimator.value);
			scaleAnimator.update(t);
			final float width = spacing * scaleAnimator.value;
			final float height = heightRatio * width;
			backdrop.setSize(width, height);
			elapsed += t;
		}

		final TrailSegment[] P = particles;
		final int len = P.length;
		final IntroSlice[] slices = this.slices;
		// Thresholds on elapsed: SLIDE after 1750, ZOOM after 4750, FALL after 5450; the pan lasts
		// 3000 and the zoom 1400.
		if (IntroPhase.NOTHING == phase)
		{

			if (elapsed > 1750)
			{
				phase = IntroPhase.SLIDE;
				CameraController.setCameraImmediate(0, startY + SceneRenderer.orthoHeight / 2 / 2 + 5.0f, 2);
				CameraController.setPanY(SceneRenderer.orthoHeight / 2 / 2 - 150.0f, 3000);
			}
		} else if (IntroPhase.SLIDE == phase)
		{
			if (elapsed > 4750)
			{
				phase = IntroPhase.ZOOM;
				CameraController.follow(ScreenEdge.BOTTOM, -150.0f);
				CameraController.updateZoomAndFollow(SceneRenderer.orthoHeight / (baseY * 1.08f), 1400);
			}
		} else if (IntroPhase.ZOOM == phase)
		{
			if (elapsed > 5450)
			{
				phase = IntroPhase.FALL;
				CameraController.shake(350, 2.0f);
				SoundManager.playSoundDefault(18);
				VibrationHelper.vibrate(13);
			}
		} else if (IntroPhase.FALL == phase)
		{

			if (!fallSoundPlayed)
			{
				if (elapsed > 6200)
				{
					SoundManager.playSoundDefault(16);
					fallSoundPlayed = true;
				}
			}

			// One frame per 20 time units since FALL began: elapsed 6450 gives frame 50 and index
			// 8000.
			int frame = (int) ((elapsed - 5450) * 0.05f);
			if (frame < 0)
			{
				frame = 0;
			}

			int index = frame * len;

			// The window clamps at 30400, first at frame 191 (elapsed 9270), which also starts the
			// 250-long END phase.
			if (index > slices.length - len)
			{
				index = slices.length - len;

				// Start ease-outs
				phase = IntroPhase.END;
				endFrame = elapsed + 250;
				alphaAnimator.animateTo(0, 225);
				offsetAnimator.animateTo(0, 225);

			}
			if (reversed)
			{
				// Reversal mirrors the window: index 0 becomes 30400, so playback runs from the
				// last slices back to the first.
				index = slices.length - len - index;
			}

			for (int k = 0; k < P.length; k++)
			{
				final IntroSlice slice = slices[index + k];
				P[k].setTransform(slice.x + frameWidth * 0.03f, slice.y, slice.angle);
			}

			if (elapsed > 5750 && FastMath.nextInt(9) == 0)
				VibrationHelper.vibrate(11);
		} else if (IntroPhase.END == phase)
		{
			// Past endFrame the scene marks OVER and posts the menu switch; returning skips this
			// frame's fade updates.
			if (elapsed > endFrame)
			{
				phase = IntroPhase.OVER;
				runOnUi(new IntroFinishRunnable(this));
				return;
			}

			// alphaAnimator advances only here, driving the particles' scaleSize from 255 toward 0
			// over 225.
			alphaAnimator.update(t);
			for (int k = 0; k < particles.length; k++)
			{
				particles[k].scaleSize((int) alphaAnimator.value);
			}

			backdrop.scaleSize((int) offsetAnimator.value);
		}
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
			returnToMenu();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final boolean popScene()
	{
		returnToMenu();
		return true;
	};
}
