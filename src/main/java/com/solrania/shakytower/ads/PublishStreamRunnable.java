/*
 * Opens the stream.publish dialog with the bundle built by FacebookWallPost, reporting to
 * FacebookShare.listener; FacebookShare.session must already exist.
 */
package com.solrania.shakytower.ads;

import android.os.Bundle;

import com.solrania.shakytower.STActivity;

final class PublishStreamRunnable implements Runnable {
    final FacebookWallPost poster;
    private final Bundle bundle;

    PublishStreamRunnable(FacebookWallPost poster, Bundle bundle) {
       this.poster = poster;
       this.bundle = bundle;
    }
    @Override
    public final void run() {
        FacebookShare.session.dialog(STActivity.game.getActivity(), "stream.publish", bundle, FacebookShare.listener);
    }
}
