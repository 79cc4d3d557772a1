/*
 * Receives the curriculum list for the category wheel fragment, stores it on the fragment and
 * shows it. An error starts the load again through loadCurricula. Head, cancel, failure and
 * success events go to ResponseHandlers.
 */
package com.brabevex.wiki.wokquiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.wokquiz.model.Curriculum;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class TabListCallback implements ResponseHandler<List<Curriculum>, Void>{
   final MQCategoryWheelFragment owner;

   TabListCallback(MQCategoryWheelFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onHead(BaseHttpResponse.Head head) {
      ResponseHandlers.dispatchHead(this, head);
   }

   @Override
   public void onResponse(BaseHttpResponse<List<Curriculum>, Void> response) {
      // The response and its data are used without null checks, so showCurricula gets whatever
      // list the response carries, null included.
      this.owner.curricula = response.getData();
      this.owner.showCurricula();
   }

   @Override
   public void onError(String message) {
      // No retry count or delay is kept here; each error triggers a new load.
      this.owner.loadCurricula();
   }

   @Override
   public boolean handleCancel() {
      return ResponseHandlers.dispatchCancel(this);
   }

   @Override
   public boolean handleFailure(String message) {
      return ResponseHandlers.dispatchFailure(this, message);
   }

   @Override
   public boolean handleSuccess(String message) {
      return ResponseHandlers.dispatchSuccess(this, message);
   }
}
