/*
 * ProgressBar the user drags. Each down, move or up touch sets progress from the finger's x
 * position and notifies the SliderListener. It then records the thumb's pixel offset, so getThumbX
 * and getThumbY can report the thumb in the coordinates of the parent's parent.
 */
package com.solrania.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

public final class HorizontalSlider extends ProgressBar {

  private SliderListener sliderListener;
  private float thumbOffset = 0;

  public HorizontalSlider(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }
  
  public HorizontalSlider(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public final void setSliderListener(SliderListener sliderListener) {
    this.sliderListener = sliderListener;
  }
  
  public final boolean onTouchEvent(MotionEvent event) {
    
    if(!isEnabled()) {
      return false;
    }
    
    final int action = event.getAction();
    if(action == MotionEvent.ACTION_DOWN ||
        action == MotionEvent.ACTION_MOVE ||
        action == MotionEvent.ACTION_UP) {
      // A 2-pixel inset at each side leaves width-4 as the track. For example, with width 104, max
      // 100 and touch x 52, slidePos is 50, clamped to 0..100, and progress is round(50/100*100) =
      // 50.
      final float slidePos = event.getX() - 2;
      final float max = (getWidth() - 4);
      int val = Math.round(((slidePos < 0f? 0f : slidePos)
          > max? max : (slidePos < 0f? 0f : slidePos)) / max * getMax());
      if (val < 0) {
        val = 0;
      }
      setProgress(val);
      if(sliderListener != null) {
        sliderListener.onSliderTouch(this, action);
      }
      // This is updated after the listener runs, so a listener that reads getThumbX gets the
      // previous position.
      thumbOffset = val * (max/getMax());
    }
    
    // Every event is consumed while the slider is enabled, including actions other than down, move
    // and up.
    return true;
  }
  
  public final float getThumbX() {
    return ((View) getParent()).getLeft()
        + getLeft() + 2 + thumbOffset;
  }
  
  public final int getThumbY() {
    return ((View) getParent()).getTop() + getTop();
  }
}
