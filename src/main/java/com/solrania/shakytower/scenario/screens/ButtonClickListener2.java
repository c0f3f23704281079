package com.solrania.shakytower.scenario.screens;

import android.view.View;

/**
 * Any click on the bound view starts AboutScene.sendEmail; the view itself is not inspected.
 */
final class ButtonClickListener2 implements View.OnClickListener
{
    final AboutScene owner;
    
    ButtonClickListener2(final AboutScene owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view)
    {
        AboutScene.sendEmail();
    }
}
