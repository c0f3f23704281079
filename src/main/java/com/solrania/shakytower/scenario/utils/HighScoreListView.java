/*
 * A score list whose loading is gated. enableLoad arms it, and while it is armed, load creates a
 * ScoreLoader for the current scope and friends setting; load runs when called directly or when
 * the view gains focus. setBoard records the board and scope, and clears the list to a blank
 * placeholder when the board changes. Whether the list shows friends only is fixed at construction
 * from the view's resource name.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrania.shakytower.STActivity;

// Referenced classes of package com.solrania.shakytower.scenario.utils:
//            ScoreLoader

public final class HighScoreListView extends ListView {

    private ScoreLoader loader;
    private String boardId;
    private boolean friendsOnly;
    private boolean pending;
    private int scope;

    public HighScoreListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        pending = false;
        // Drops a prefix as long as the package name plus four characters from the resource name,
        // then checks whether the rest equals "FRIENDS".
        String s = STActivity.game.getResourceName2(getId()).substring(
                STActivity.packageName.length() + 4);
        friendsOnly = s != null ? s.equals("FRIENDS") : false;
        setCacheColorHint(Color.TRANSPARENT);
    }

    public final void setBoard(String s, int i) {
        // No placeholder is shown on the first call, while no board has been set yet.
        if (boardId != null && !boardId.equals(s))
            showPlaceholder();
        boardId = s;
        scope = i;
    }

    public final void showPlaceholder() {
        setAdapter(new ArrayAdapter(STActivity.game.getActivity(),
                android.R.layout.simple_list_item_1, (new String[] { " " })));
    }

    public final void enableLoad() {
        pending = true;
    }

    public final void load(boolean flag) {
        if (pending) {
            // A local copy, so a load entered at once from another thread starts its own loader.
            final ScoreLoader loader = this.loader = new ScoreLoader(this, scope, friendsOnly);
            loader.showProgressDialog();
            // true calls start(); false calls run() directly on the calling thread.
            if (flag)
                loader.start();
            else
                loader.run();
        }
    }

    public final void disableLoad() {
        pending = false;
    }

    @Override
    protected final void onFocusChanged(boolean flag, int i, Rect rect) {
        super.onFocusChanged(flag, i, rect);
        // Gaining focus loads through start(), and does so only if loading was enabled.
        if (flag)
            load(true);
    }
}
