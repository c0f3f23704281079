/*
 * Button that draws a semi-transparent icon over its position. On click it clears its pressed
 * flag, plays sound 17 and posts an ExitButtonAction to the activity's UI thread, which calls
 * restartLevelAd on the scene given to the constructor.
 */
package com.solrania.shakytower.board;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.Button2;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class ExitButton extends Button2 {
    /** Icon sprite. */
    private TrailSegment indicatorSprite;

    /** Scene notified on click. */
    LevelScene scenario;

    // --------------------------------------CONSTRUCTORS-----------------------------------------------
    public ExitButton(float x, float y, LevelScene scen) {
        super(235564, ButtonMode.FRONT, x, y, (57.0f / 2), (60.8f / 2));
        // The icon sits 0.5 below the button's y and is drawn at alpha 210 without depth testing.
        indicatorSprite = new TrailSegment(x, y - 0.5f, 19.0f, 21.375f);
        indicatorSprite.depthTested = false;
        indicatorSprite.setAlpha(210);
        scenario = scen;
    }

    @Override
    public final void onPress() {
        // Nothing
    }

    @Override
    public final void onClick() {
        pressed = false;
        // The scene call is not made here but queued with runOnUiThread, so it runs later on the
        // UI thread instead of on the caller's thread.
        SoundManager.playSoundDefault(17);
        // Notifies the scene on the UI thread.
        STActivity.game.getActivity().runOnUiThread(new ExitButtonAction(this));
    }

    @Override
    public final void onRelease() {
        // Nothing
    }

    @Override public final void update() {
        SceneRenderer.batchSpriteFast(392, indicatorSprite);
    }

    @Override public final void setFrame(int delta) {
    }
}
