/*
 * Loads a level on the calling thread through LevelLoader. On success it loads the level's script
 * with the same index. On failure it posts a LoadFailedTask holding this task to the UI thread.
 */
package com.solrania.shakytower.tasks;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.Tile;

final class RefreshTask implements Runnable {

    private final Level tower;
    private final boolean animate;
    private final Tile layer;
    private final boolean skipCheck;
    private final int index;

    RefreshTask(Level tower, boolean animate, Tile layer, int index) {
        this.tower = tower;
        this.animate = animate;
        this.layer = layer;
        // This constructor fixes skipCheck at false for every load the task runs.
        this.skipCheck = false;
        this.index = index;
    }

    @Override
    public void run() {
        if (LevelLoader.loadLevel(tower, animate, layer, skipCheck, index)) {
            tower.getScript().load(tower, false, index);
        }
        else {
            // Loading failed: report it on the UI thread
            STActivity.getActivity().runOnUiThread(new LoadFailedTask(this));
        }
    }
}
