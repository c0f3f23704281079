/*
 * Click listener for the about screen that passes every click to the static AboutScene.sendEmail,
 * whichever view was clicked.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class EmailClickListener implements View.OnClickListener
{
    final AboutScene owner;
    
    EmailClickListener(final AboutScene owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view)
    {
        AboutScene.sendEmail();
    }
}
