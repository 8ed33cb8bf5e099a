/*
 * Callbacks for a draggable floating view's touch down, move and up events.
 */
package com.zalrezo.mobileanjian.view.floatview.inf;

import android.view.MotionEvent;

public interface IFloatDrag {
  public void actionUp(MotionEvent event);

  public void actionDown(MotionEvent event);

  public void actionMove(MotionEvent event);

}
