/*
 * Collapses the category wheel fragment's sub-wheel on a right swipe; other gestures are left to
 * SwipeGestureListener.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;

import app.listener.SwipeGestureListener;

class SubWheelSwipeListener extends SwipeGestureListener {
   final MQCategoryWheelFragment owner;

   SubWheelSwipeListener(MQCategoryWheelFragment owner, Context context) {
      super(context);
      this.owner = owner;
   }

   @Override
   public void onSwipeRight() {
      this.owner.collapseSubWheel();
   }
}
