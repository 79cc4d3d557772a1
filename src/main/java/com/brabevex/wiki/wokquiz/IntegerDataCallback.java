/*
 * Delivers an integer result to the category wheel fragment as its mode; error, message, start and
 * finish events go to CallbackHelper together with this callback.
 */
package com.brabevex.wiki.wokquiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

public final class IntegerDataCallback implements Callback {
   private final MQCategoryWheelFragment owner;

   public IntegerDataCallback(MQCategoryWheelFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object result) {
      // A non-Integer result throws ClassCastException here, and a null result reaches setMode as
      // null.
      Integer mode = (Integer)result;
      this.owner.setMode(mode);
   }

   @Override
   public void onError(String message) {
      CallbackHelper.startCallbackWith(this, message);
   }

   @Override
   public void onMessage(String message) {
      CallbackHelper.finishCallbackWith(this, message);
   }

   @Override
   public void onStart2() {
      CallbackHelper.finishCallback(this);
   }

   @Override
   public void onFinish() {
      CallbackHelper.startCallback(this);
   }
}
