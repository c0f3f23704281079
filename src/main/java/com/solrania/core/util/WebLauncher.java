package com.solrania.core.util;

import android.content.Intent;
import android.net.Uri;

import com.solrania.shakytower.STActivity;

/**
 * Opens a web or market address in the browser.
 */
public final class WebLauncher {
  private WebLauncher() {
  }

  public static void openUrl(String url) {
    STActivity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  public static void open(String url) {
    openUrl(url);
  }
}
