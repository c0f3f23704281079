/*
 * Dialog button listener that opens the market through FullVersionScreen on any click, without
 * checking which button fired it.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

import com.solrania.shakytower.scenario.screens.FullVersionScreen;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final LevelScene scenario;

    ConfirmClickListener(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        FullVersionScreen.openMarket();
    }
}
