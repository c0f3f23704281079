/*
 * Advances the instructions gallery one item on a right-arrow click, playing a sound first.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.Gallery;

import com.solrania.core.audio.SoundManager;

final class NextClickListener implements android.view.View.OnClickListener
{
    final InstructionsScreen owner;
    private final Gallery gallery;

    NextClickListener(InstructionsScreen screen, Gallery gallery1)
    {
        owner = screen;
        gallery = gallery1;
    }

    public final void onClick(View view)
    {
        SoundManager.playSoundDefault(17);
        int i = gallery.getAdapter().getCount() - 1;
        int j = gallery.getSelectedItemPosition() + 1;
        // On the last item j exceeds the last index and nothing moves; with no selection, -1 + 1
        // selects item 0.
        if(j <= i)
            gallery.setSelection(j);
    }
}
