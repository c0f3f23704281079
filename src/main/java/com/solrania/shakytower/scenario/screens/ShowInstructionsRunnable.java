/*
 * Sets up and fades in the instructions overlay when posted by
 * InstructionsScreen.showInstructions, working on the screen's static views.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.scenario.utils.InstructionsAdapter;

final class ShowInstructionsRunnable implements Runnable
{
    final InstructionsScreen owner;

    ShowInstructionsRunnable(InstructionsScreen screen)
    {
        owner = screen;
    }

    public final void run()
    {
        // Arrow states match selection 0, with no previous page and a next page; onItemSelected
        // adjusts them afterwards.
        InstructionsScreen.leftArrow.setVisibility(View.INVISIBLE);
        InstructionsScreen.rightArrow.setVisibility(View.VISIBLE);
        // The adapter is stored before setAdapter so onItemSelected can read its count when the
        // gallery reports the selection.
        InstructionsScreen.adapter = new InstructionsAdapter(owner.engine.getActivity());
        InstructionsScreen.instructionsGallery.setAdapter(InstructionsScreen.adapter);
        InstructionsScreen.instructionsGallery.requestFocus();
        InstructionsScreen.instructionsGallery.setSelection(0);
        InstructionsScreen.instructionsGallery.setVisibility(View.VISIBLE);
        AnimationPresets.startFadeIn(InstructionsScreen.panelInstructions);
        InstructionsScreen.panelInstructions.setVisibility(View.VISIBLE);
        // The background panel fades in only for screens opened with a close callback.
        if(View.VISIBLE == InstructionsScreen.closeButton.getVisibility())
        {
            AnimationPresets.startFadeIn(InstructionsScreen.panelInstructionsBackground);
            InstructionsScreen.panelInstructionsBackground.setVisibility(View.VISIBLE);
        }
        DeviceConfig.refreshBanner();
    }
}
