/*
 * Wraps AppLifecycle.start in a Runnable so that STActivity can post it to the UI thread during
 * onCreate.
 */
package com.solrania.shakytower;

import com.solrania.shakytower.ads.AppLifecycle;

final class StartupRunnable implements Runnable
{
    final STActivity activity;

    StartupRunnable(STActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        AppLifecycle.start();
    }
}
