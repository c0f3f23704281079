package com.solrania.core.graphics.opengl2d.skeleton;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as Android runs it: no tab widget until setup() finds it, then tabs that Android's own code makes
 * and shows. Robolectric's own shadows answer getTabWidget() before setup() and keep the tabs to themselves.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

  /** A tab's spec as Android runs it, with the indicator that the tab shows. */
  @Implements(TabHost.TabSpec.class)
  public static class ShadowRealTabSpec {}
}
