/*
 * Runnable scrolling the summary icon list to its end; ShowLevelCompleteTask posts it so it runs
 * after the icons are added.
 */
package com.solrania.shakytower.scenario.events;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable {

    private final ShowLevelCompleteTask owner;

    ScrollToBottomTask(final ShowLevelCompleteTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LevelScene.summaryIconsScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
