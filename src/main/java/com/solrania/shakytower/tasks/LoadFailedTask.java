package com.solrania.shakytower.tasks;

/**
 * Posted to the UI thread when a RefreshTask could not load its level: tells the player.
 */
final class LoadFailedTask implements Runnable {

    final RefreshTask task;

    LoadFailedTask(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LevelLoader.showCorruptLevelError();
    }
}
