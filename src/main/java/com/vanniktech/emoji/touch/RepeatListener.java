/*
 * Touch listener that fires the click listener once on press and posts a RepeatRunnable to its
 * Handler after initialDelay. It keeps the view marked pressed until up, cancel or outside ends
 * the press.
 */
package com.vanniktech.emoji.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatListener implements View.OnTouchListener {
  final View.OnClickListener clickListener;
  View pressedView;
  final Handler handler = new Handler();
  private final long initialDelay;
  final long repeatInterval;
  private final Runnable repeatRunnable = new RepeatRunnable(this);

  public RepeatListener(long initialDelay, long repeatInterval, View.OnClickListener clickListener) {
    // Both checks run before any field is set; zero delays are accepted.
    if (clickListener == null) throw new IllegalArgumentException("null runnable");
    if (initialDelay < 0 || repeatInterval < 0) throw new IllegalArgumentException("negative interval");
    this.initialDelay = initialDelay;
    this.repeatInterval = repeatInterval;
    this.clickListener = clickListener;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Drops any pending repeat so that a new press never leaves two runnables queued.
        handler.removeCallbacks(repeatRunnable);
        handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
        pressedView = view;
        pressedView.setPressed(true);
        clickListener.onClick(view);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        // Clears everything posted with pressedView as token, then unpresses the view; up, cancel
        // and outside all end the press the same way.
        handler.removeCallbacksAndMessages(pressedView);
        pressedView.setPressed(false);
        pressedView = null;
        return true;
      default:
        // Other actions, including moves, are reported as not consumed.
        return false;
    }
  }
}
