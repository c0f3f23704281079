/*
 * Hides the instructions panel through the screen's static view fields;
 * InstructionsScreen.hideInstructions posts it with runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideInstructionsRunnable implements Runnable
{
    final InstructionsScreen owner;

    HideInstructionsRunnable(InstructionsScreen screen)
    {
        owner = screen;
    }

    public final void run()
    {
    	InstructionsScreen.panelInstructions.setVisibility(View.GONE);
        // The background is hidden only where the close button shows, matching the test in
        // ShowInstructionsRunnable.
        if(View.VISIBLE == InstructionsScreen.closeButton.getVisibility())
        	InstructionsScreen.panelInstructionsBackground.setVisibility(View.GONE);
    }
}
