/*
 * Handles the indicator the same way as WheelRotationListener and differs only when a rotation
 * finishes: the image snaps to targetRotation and the owner then refreshes its wheel selection,
 * with no sub-wheel check.
 */
package com.brabevex.wiki.wokquiz;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.szugyi.circlemenu.view.TextWheelLayout;

class WheelRotationRefreshListener implements TextWheelLayout.OnRotationChangedListener {
   final MQCategoryWheelFragment owner;
   final ImageView rotatingView;
   final int targetRotation;
   private ObjectAnimator animator;

   WheelRotationRefreshListener(MQCategoryWheelFragment owner, ImageView rotatingView, int targetRotation) {
      this.owner = owner;
      this.rotatingView = rotatingView;
      this.targetRotation = targetRotation;
   }

   @Override
   public void a(View view) {
      // The snap comes first, then the owner's wheel selection is refreshed on every finished
      // rotation.
      this.rotatingView.setRotation((float)this.targetRotation);
      this.owner.refreshWheelSelection();
   }

   @Override
   public void a() {
      // Stops a running animation and forgets it, so the next settle call may start a new one.
      if(this.animator != null && this.animator.isRunning()) {
         this.animator.cancel();
         this.animator = null;
      }

   }

   @Override
   public void a(float angle, long duration) {
      // Nothing starts while an animation is running or while the image sits within 1 degree of
      // targetRotation. Example: at -30 with target 0 it animates from -30 to 0 over duration,
      // slowing near the end.
      if((this.animator == null || !this.animator.isRunning()) && !(Math.abs(this.rotatingView.getRotation() - (float)this.targetRotation) < 1.0F)) {
         ImageView view = this.rotatingView;
         float[] values = new float[]{this.rotatingView.getRotation(), (float)this.targetRotation};
         this.animator = ObjectAnimator.ofFloat(view, "rotation", values);
         this.animator.setDuration(duration);
         this.animator.setInterpolator(new DecelerateInterpolator());
         this.animator.start();
      }

   }

   @Override
   public void onRotate(float delta) {
      float rotation = this.rotatingView.getRotation() - delta;
      // The step is rotation minus delta and is applied only inside -45 to 45 inclusive. Example:
      // at -44, delta 2 gives -46, so the image keeps -44.
      if(!(rotation > 45.0F) && !(rotation < -45.0F)) {
         this.rotatingView.setRotation(rotation);
      }

   }
}
