package com.solrania.core.util;

import com.solrania.shakytower.ads.OfferListener;

/**
 * Waits in the background while the star balance syncs, then tells the listener the sync is over,
 * so its progress dialog is closed even when the service never answers (offline, or no reply).
 * It starts itself when built.
 */
public final class BackgroundTask extends Thread {
  static final long TIMEOUT_MS = 5000;

  private final OfferListener listener;

  public BackgroundTask(OfferListener listener) {
    this.listener = listener;
    setDaemon(true);
    start();
  }

  @Override
  public void run() {
    try {
      sleep(TIMEOUT_MS);
    } catch (InterruptedException e) {
      return;
    }
    listener.onOfferClosed();
  }
}
