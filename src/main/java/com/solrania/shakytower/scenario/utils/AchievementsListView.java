/*
 * A list of achievements with a transparent cache hint and a click listener bound to this view. It
 * stays empty until loadAchievements is called, and each call builds a new adapter that re-reads
 * the player profile.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

// Referenced classes of package com.solrania.shakytower.scenario.utils:
//            AchievementsItemClickListener, AchievementsAdapter

public final class AchievementsListView extends ListView {

    private final Context context;

    public AchievementsListView(Context context1, AttributeSet attributeset) {
        super(context1, attributeset);
        context = context1;
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(new AchievementsItemClickListener(this));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void loadAchievements() {
        setAdapter(new AchievementsAdapter(context));
    }
}
