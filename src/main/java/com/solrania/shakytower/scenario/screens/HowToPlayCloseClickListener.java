/*
 * Click handler for the how-to-play screen: the level callback closes the screen passed as the
 * third constructor argument, which need not be the owner.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * Dismisses the instructions through the level callback and plays the click sound afterwards.
 */
final class HowToPlayCloseClickListener implements android.view.View.OnClickListener
{
    final InstructionsScreen owner;
    private final LevelScene closeCallback;
    private final InstructionsScreen screen;
    
    HowToPlayCloseClickListener(InstructionsScreen screen, LevelScene levelscene, InstructionsScreen instructionsscreen)
    {
        owner = screen;
        closeCallback = levelscene;
        this.screen = instructionsscreen;
    }

    public final void onClick(View view)
    {
        // The close runs first, so sound 17 plays only if closeHowToPlay returns normally.
        closeCallback.closeHowToPlay(screen);
        SoundManager.playSoundDefault(17);
    }
}
