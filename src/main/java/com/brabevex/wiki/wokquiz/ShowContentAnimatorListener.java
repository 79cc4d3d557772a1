/*
 * Runs the return from the sub-wheel to the main wheel. At the start, animating is set and the
 * recycler is laid out for the main view. At the end, the spin view and mcLayout reappear and the
 * sub-wheel is marked hidden.
 */
package com.brabevex.wiki.wokquiz;

import android.animation.Animator;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;

class ShowContentAnimatorListener extends AnimatorAdapter {
   final MQCategoryWheelFragment owner;

   ShowContentAnimatorListener(MQCategoryWheelFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.owner.animating = false;
      // 0 is View.VISIBLE, undoing the GONE set when the sub-wheel opened.
      this.owner.spinSprView.setVisibility(0);
      this.owner.wheelView.findViewById(R.id.mcLayout).setVisibility(0);
      this.owner.subWheelShown = false;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      this.owner.animating = true;
      this.owner.layoutRecycler(false);
   }
}
