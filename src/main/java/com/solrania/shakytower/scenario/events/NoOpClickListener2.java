/*
 * Dialog button listener whose onClick does nothing, for buttons that need a handler but no action
 * beyond the dialog's own behaviour.
 */
package com.solrania.shakytower.scenario.events;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    private final LevelScene scenario;

    NoOpClickListener2(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // noop
    }
}
