/*
 * A button listener that, on each click, passes the ShareMessage given at construction to the
 * share call in FacebookShare.
 */
package com.solrania.shakytower.scenario.utils;

import android.view.View;

import com.solrania.shakytower.ads.FacebookShare;

final class ShareClickListener implements android.view.View.OnClickListener {

    private final ShareMessage shareMessage;

    ShareClickListener(ShareMessage sharemessage) {
        shareMessage = sharemessage;
    }

    @Override
    public final void onClick(View view) {
        FacebookShare.shareOnFacebook(shareMessage);
    }
}
