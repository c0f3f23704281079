/*
 * TabHost that ignores window-focus and touch-mode changes until allowDispatch is called; after
 * that, both pass to TabHost as usual. Nothing turns dispatch off again.
 */
package com.solrania.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public final class TabHostEx extends TabHost {
  
  private boolean dispatchEnabled;

  public TabHostEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public final void allowDispatch() {
    dispatchEnabled = true;
  }

  public final void dispatchWindowFocusChanged(boolean hasFocus) {
    if (dispatchEnabled) {
      super.dispatchWindowFocusChanged(hasFocus);
    }
  }

  public final void onTouchModeChanged(boolean isInTouchMode) {
    if (dispatchEnabled) {
      super.onTouchModeChanged(isInTouchMode);
    }
  }
}
