package com.solrania.shakytower.scenario.screens;

final class HideViewRunnable implements Runnable {
    final AboutScene owner;

    HideViewRunnable(final AboutScene owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AboutScene.panel.setVisibility(8);
    }
}
