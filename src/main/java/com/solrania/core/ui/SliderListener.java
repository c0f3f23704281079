/*
 * HorizontalSlider calls this on each down, move or up touch.
 */
package com.solrania.core.ui;

public interface SliderListener {
  public void onSliderTouch(HorizontalSlider slider, int action);
}
