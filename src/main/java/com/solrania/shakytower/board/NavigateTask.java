/*
 * When run, replaces the game's current scene with a newly built AboutScene, so the switch can be
 * passed around as a Runnable.
 */
package com.solrania.shakytower.board;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.screens.AboutScene;

/**
 * Switches the game to a new {@link AboutScene}.
 */
final class NavigateTask implements Runnable {

    final FallingBlock owner;

    NavigateTask(FallingBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        STActivity.game.replaceScene(new AboutScene());
    }
}
