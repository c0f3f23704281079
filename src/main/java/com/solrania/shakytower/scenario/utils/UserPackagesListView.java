/*
 * A list of user level packs, filled by loadPacks with a new adapter on each call. Clicks are
 * handled by a listener bound to this view. The static helper shows the corrupted-pack error
 * dialog over the game's activity.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

// Referenced classes of package com.solrania.shakytower.scenario.utils:
//            UserPackagesItemClickListener, UserPackagesAdapter

public final class UserPackagesListView extends ListView {

    private final Context context;

    public UserPackagesListView(Context context1, AttributeSet attributeset) {
        super(context1, attributeset);
        context = context1;
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(new UserPackagesItemClickListener(this));
    }

    /**
     * Being static, it needs no list instance, but it depends on STActivity.game returning an
     * activity when called.
     */
    protected static void showCorruptedPackError() {
        DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game
                .getActivity(), "ERROR", "Sorry, the level pack you have chosen is corrupted. Please try another one.", R.drawable.fidget_dead_notif));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void loadPacks() {
        setAdapter(new UserPackagesAdapter(context));
    }
}
