/*
 * Steps the instructions gallery back one item on a left-arrow click, after the click sound.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.Gallery;

import com.solrania.core.audio.SoundManager;

final class PreviousClickListener implements android.view.View.OnClickListener
{
    final InstructionsScreen owner;
    private final Gallery gallery;

    PreviousClickListener(InstructionsScreen screen, Gallery gallery1)
    {
        owner = screen;
        gallery = gallery1;
    }

    public final void onClick(View view)
    {
        SoundManager.playSoundDefault(17);
        int i = gallery.getSelectedItemPosition() - 1;
        // At item 0, or with nothing selected (-1), the target is negative and the selection
        // stays.
        if(i >= 0)
            gallery.setSelection(i);
    }
}
