/*
 * Remembers the chosen item position per world in owner.worldScores, which LevelPanelUpdater uses
 * to restore the gallery selection.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final WorldSelectionScene owner;
    
    SpinnerSelectionListener(final WorldSelectionScene owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id)
    {
        // selectedWorld is 1-based and must be at least 1 here; for example, world 2 writes index
        // 1. Losing the selection resets the stored position to 0.
        this.owner.worldScores[this.owner.selectedWorld - 1] = position;
    }
    
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView)
    {
        this.owner.worldScores[this.owner.selectedWorld - 1] = 0;
    }
}
