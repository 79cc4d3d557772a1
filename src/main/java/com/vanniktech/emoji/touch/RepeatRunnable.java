/*
 * A self-rescheduling click repeat driven by RepeatListener's shared state: each run checks
 * pressedView, queues itself again on the listener's handler and then clicks, and the chain ends
 * once pressedView is null.
 */
package com.vanniktech.emoji.touch;

import android.os.SystemClock;

/**
 * Repeats the click of a RepeatListener every repeatInterval while its view stays pressed.
 */
final class RepeatRunnable implements Runnable {
  private final RepeatListener listener;

  RepeatRunnable(RepeatListener listener) {
    this.listener = listener;
  }

  @Override public void run() {
    if (listener.pressedView != null) {
      // posted with the pressed view as token, so releasing the view cancels the next repeat
      listener.handler.postAtTime(this, listener.pressedView, SystemClock.uptimeMillis() + listener.repeatInterval);
      listener.clickListener.onClick(listener.pressedView);
    }
  }
}
