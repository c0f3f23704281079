/*
 * A list of user levels, filled by loadLevels with a new adapter for the given argument. Clicks go
 * to a listener bound to this view. findNextLevel looks up the level that follows a named file in
 * the adapter's current order.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.solrania.shakytower.game.Level;

// Referenced classes of package com.solrania.shakytower.scenario.utils:
//            UserLevelsItemClickListener, UserLevelsAdapter, UserLevelItemView

public final class UserLevelsListView extends ListView {

    private final Context context;

    public UserLevelsListView(Context context1, AttributeSet attributeset) {
        super(context1, attributeset);
        context = context1;
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(new UserLevelsItemClickListener(this));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void loadLevels(String s) {
        setAdapter(new UserLevelsAdapter(s, context));
    }

    /**
     * loadLevels must have run first, since this reads getAdapter(). It scans rows from the top
     * with getView(i, null, null), which must return a UserLevelItemView, and compares each file
     * name to s. It returns null when no row matches or the list is empty.
     */
    public final Level findNextLevel(String s) {
        int k = getAdapter().getCount();
        Object notFound = null;
        int i;
        int j;
        i = 0;
        j = k;
        do {
            Object result = notFound;
            if (i < j) {
                if (!((UserLevelItemView) getAdapter().getView(i, null, null))
                        .getFileName().equals(s)) {
                    i++;
                    continue;
                }

                // The level after the last one wraps around to the first
                int l;
                // With 5 rows, a match at 4 gives 0. A single row returns its own level.
                if (i < j - 1)
                    l = i + 1;
                else
                    l = 0;
                UserLevelItemView userlevelitemview = (UserLevelItemView) getAdapter()
                        .getView(l, null, null);
                result = new Level(userlevelitemview.getFolderName(),
                        userlevelitemview.getFileName());
            }
            return ((Level) (result));
        } while (true);
    }
}
