/*
 * Passes a loaded category list to the category wheel fragment's static onCategoriesLoaded, and
 * hands error, message, start and finish events to CallbackHelper together with this callback.
 */
package com.brabevex.wiki.wokquiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

public final class ListDataCallback implements Callback {
   private final MQCategoryWheelFragment owner;

   public ListDataCallback(MQCategoryWheelFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object result) {
      // Raw cast: element types are not checked here, and a non-List result throws
      // ClassCastException. The fragment is passed explicitly because the receiving method is
      // static.
      List categories = (List)result;
      MQCategoryWheelFragment fragment = this.owner;
      MQCategoryWheelFragment.onCategoriesLoaded(fragment, categories);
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
