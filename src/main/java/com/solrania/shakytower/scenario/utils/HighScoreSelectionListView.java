/*
 * A list view with a transparent cache hint and a ScenarioClickListener bound to this view. It
 * stays empty until loadSelection, which sets a new ScenarioMenuAdapter on each call.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

// Referenced classes of package com.solrania.shakytower.scenario.utils:
//            ScenarioClickListener, ScenarioMenuAdapter

public final class HighScoreSelectionListView extends ListView {

    private final Context context;

    public HighScoreSelectionListView(Context context1, AttributeSet attributeset) {
        super(context1, attributeset);
        context = context1;
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(new ScenarioClickListener(this));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void loadSelection() {
        setAdapter(new ScenarioMenuAdapter(context));
    }
}
