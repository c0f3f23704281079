/*
 * Reveals the name-entry panel for NameInputScreen. It fades in the input panel, shows the submit
 * button and name field, hides the hint, focuses the field and forces the soft keyboard open. It
 * also fades in the info panel when owner.showInfo is set.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrania.shakytower.AnimationPresets;

final class ShowKeyboardRunnable implements Runnable {
    final NameInputScreen owner;

    ShowKeyboardRunnable(final NameInputScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AnimationPresets.startFadeIn(this.owner.inputPanel);
        this.owner.inputPanel.setVisibility(View.VISIBLE);
        this.owner.submitButton.setVisibility(View.VISIBLE);
        this.owner.nameField.setVisibility(View.VISIBLE);
        this.owner.hintLabel.setVisibility(View.GONE);
        this.owner.nameField.requestFocus();
        // The input method manager is fetched from the activity and stored on the owner on each
        // run; the field was focused just before so the keyboard targets it.
        this.owner.inputMethod = (InputMethodManager)NameInputScreen.engine.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.owner.inputMethod.showSoftInput(this.owner.nameField, InputMethodManager.SHOW_FORCED);
        if (this.owner.showInfo) {
            AnimationPresets.startFadeIn(this.owner.infoPanel);
            this.owner.infoPanel.setVisibility(View.VISIBLE);
        }
    }
}
