package com.solrania.shakytower.scenario.screens;

import android.view.View;

/**
 * Hides the input and info panels and closes the soft keyboard that ShowKeyboardRunnable opened.
 */
final class InputPanelRunnable implements Runnable {
    final NameInputScreen owner;

    InputPanelRunnable(final NameInputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.inputPanel.setVisibility(View.GONE);
        this.owner.infoPanel.setVisibility(View.GONE);
        if (this.owner.inputMethod != null) {
            this.owner.inputMethod.hideSoftInputFromWindow(this.owner.nameField.getWindowToken(), 0);
        }
    }
}
