/*
 * Turns a view's touch events into a single move callback: it fires at most once per gesture and
 * only after the finger has been down for at least 150 ms. The timing and moving flags live in
 * instance fields shared by every view set up with the same controller.
 */
package com.pelriria.util;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import dagger.internal.Preconditions;

public class ViewMovingController {

  private static final long DELAY_BEFORE_MOVE = 150;
  private boolean isMoving = false;
  private long startTouchTime;

  public void setUp(View view, @NonNull OnItemMoveListener listener) {
    Preconditions.checkNotNull(listener);

    view.setOnTouchListener(
        (v, event) -> {
          final int action = event.getAction();
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              startTouchTime = System.currentTimeMillis();
              // falls through: a new touch also resets the moving state
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              isMoving = false;
              break;
            case MotionEvent.ACTION_MOVE:
              if (shouldFireMoveEvent()) {
                listener.onItemMove();
                isMoving = true;
                // Returning true consumes this move; every other event returns false, so the
                // view's own handling goes on. Example: a move at 100 ms after the touch is
                // ignored, and one at 160 ms fires.
                return true;
              }
              break;
          }
          return false;
        });
  }

  private boolean shouldFireMoveEvent() {
    return !isMoving && (System.currentTimeMillis() - startTouchTime) >= DELAY_BEFORE_MOVE;
  }

  public interface OnItemMoveListener {

    void onItemMove();
  }
}
