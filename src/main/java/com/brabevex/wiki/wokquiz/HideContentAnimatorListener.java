/*
 * Runs the switch to the sub-wheel view of the category wheel fragment. While the animation plays,
 * the owner's animating flag is set, its spin view and mcLayout are hidden and results reload. At
 * the end the sub-wheel is marked shown and the recycler is laid out for it;
 * ShowContentAnimatorListener reverses the flags and visibility.
 */
package com.brabevex.wiki.wokquiz;

import android.animation.Animator;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;

class HideContentAnimatorListener extends AnimatorAdapter {
   final MQCategoryWheelFragment owner;

   HideContentAnimatorListener(MQCategoryWheelFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.owner.animating = false;
      this.owner.subWheelShown = true;
      this.owner.layoutRecycler(true);
   }

   @Override
   public void onAnimationStart(Animator animator) {
      this.owner.animating = true;
      // 8 is View.GONE, so the hidden views take no layout space.
      this.owner.spinSprView.setVisibility(8);
      this.owner.wheelView.findViewById(R.id.mcLayout).setVisibility(8);
      this.owner.reloadResults();
   }
}
