/*
 * Subclass whose static initializer clears STActivity.demo when the class loads.
 */
package com.solrania.shakytower.full;

import com.solrania.shakytower.STActivity;

public final class STActivityFull extends STActivity {
  static {
    STActivity.demo = false;
  }
}
