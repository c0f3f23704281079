/*
 * Button that cycles the sound mode through MUSIC_SFX, SFX_ONLY, NO_SOUND and back, applying each
 * step to SoundManager and saving it in PlayerProfile. It draws a glow and a speaker icon whose
 * frame depends on the mode, plus a wave icon on top only in MUSIC_SFX. setFrame scales all icons
 * up 10% while pressed. It also runs a repeating pulse in which the wave icon fades out while
 * growing.
 */
package com.solrania.shakytower.board;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Button2;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.PlayerProfile;

/**
 * Sound toggle button that cycles the sound mode.
 *
 * <p>
 * Class Name: SoundToggle
 * </p>
 */
public final class SoundToggle extends Button2 {
    // --------------------------------------- ATTRIBUTES
    // -------------------------------------------
    private final TrailSegment speakerIcon;
    private final TrailSegment glow;
    private final TrailSegment waveIcon;

    private final float size;
    private final float height2;
    /**
     * The counter starts at 2000, so the first pulse fires once accumulated delta passes 2500,
     * about 500 units after creation.
     */
    private int elapsed = 2000;

    /** Music type flag. */
    private SoundMode soundMode;

    /** Fading alpha animation. */
    private final FloatTween alphaFade = new FloatTween(0);

    /** Fade scale. */
    private final FloatTween scaleFade = new FloatTween(1);

    // --------------------------------------- CONSTRUCTORS
    // ------------------------------------------
    /**
     * Constructor
     *
     * @param x - x position of this component
     * @param y - y position of this component
     * @param soundMode2 - initial sound mode
     */

    public SoundToggle(final float x, final float y, SoundMode soundMode2) {
        super(123454, x, y, (63.0f / 2), (57.96f / 2));
        size = 21;
        height2 = (size * .92f);
        soundMode = soundMode2;

        glow = new TrailSegment(x, y, size * 1.6f, size * 1.6f);

        glow.depthTested = false;

        speakerIcon = new TrailSegment(size, height2);

        speakerIcon.depthTested = false;

        waveIcon = new TrailSegment(size, height2);

        waveIcon.depthTested = false;

        speakerIcon.moveTo(x - 1, y);
        waveIcon.moveTo(x - 1, y);
        waveIcon.setAlpha(0);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSpriteFast(383, glow);
        SceneRenderer.batchSpriteFast(soundMode == SoundMode.SFX_ONLY ? 388 : soundMode == SoundMode.NO_SOUND ? 382
                : 122, speakerIcon);
        if(SoundMode.MUSIC_SFX == soundMode) {
            SceneRenderer.batchSpriteFast(122, waveIcon);
        }
    }

    @Override
    public final void setFrame(final int delta) {
        elapsed += delta;

        alphaFade.update(delta);
        scaleFade.update(delta);
        float scale;
        scale = pressed ? 1.1f : 1;

        // The cast binds before the division, so vertices 1 and 3 get a fifth of the truncated
        // alpha: 254.9 gives 50 there, while vertices 2 and 4 get 254.
        waveIcon.setVertex1Alpha((int)alphaFade.value / 5);
        waveIcon.setVertex2Alpha((int)alphaFade.value);
        waveIcon.setVertex3Alpha((int)alphaFade.value / 5);
        waveIcon.setVertex4Alpha((int)alphaFade.value);
        float off = 0.95f;
        // With scaleFade at its 1.8 peak and the button not pressed, the wave is 21 * 1.8 * 0.95 =
        // 35.91 wide and 19.32 * 1.8 * 0.85 = 29.56 high.
        waveIcon.setSize(size * scaleFade.value * off * scale, height2 * scaleFade.value * 0.85f * scale);
        speakerIcon.setSize(size * scale, height2 * scale);
        glow.setSize(size * 1.6f * scale, size * 1.6f * scale);

        // Subtracting 1000 instead of resetting makes pulses repeat about every 1000 units of
        // delta after the first. In other modes the tweens are only snapped, and the wave icon is
        // not drawn.
        if(elapsed > 2500) {
            alphaFade.snapTo(255);
            scaleFade.snapTo(1);
            alphaFade.update(1L);
            scaleFade.update(1L);
            if(SoundMode.MUSIC_SFX == soundMode) {
                alphaFade.animateTo(0, 300);
                scaleFade.animateTo(1.8f, 300);
            }

            elapsed -= 1000;
        }
    }

    @Override
    public final void onClick() {
        // soundMode must not be null here; switching on a null enum throws NullPointerException.
        switch(soundMode) {

            case MUSIC_SFX:
                SoundManager.playSoundDefault(17);
                soundMode = SoundMode.SFX_ONLY;
                SoundManager.setSoundMode(soundMode);
                SoundManager.pauseMusic();
                break;

            case SFX_ONLY:
                SoundManager.playSoundDefault(17);
                soundMode = SoundMode.NO_SOUND;
                SoundManager.setSoundMode(soundMode);
                break;

            case NO_SOUND:
                soundMode = SoundMode.MUSIC_SFX;
                SoundManager.setSoundMode(soundMode);
                // In this case the click sound is requested after the mode is switched back on,
                // whereas the other cases request it before switching.
                SoundManager.playSoundDefault(17);
                SoundManager.resumeMusic();
                alphaFade.snapTo(1);
                scaleFade.snapTo(1);
                // This value is just over the 2500 threshold, so the next setFrame starts a pulse
                // at once.
                elapsed = 2501;
                break;

        }
        PlayerProfile.getInstance().setMusicType(soundMode);
        pressed = false;
    }

    @Override
    public final void onPress() {
        // Nothing
    }

    @Override
    public final void onRelease() {
        // Nothing
    }
}
