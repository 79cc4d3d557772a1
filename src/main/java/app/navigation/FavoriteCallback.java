/*
 * Response handler for a favorite or unfavorite request: on a non-negative status it flips the
 * item's local favorite flag and adopts a server id; the remaining handler hooks delegate to
 * ResponseHandlers.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.Booklet;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * {@link FavoriteToggler} internal class
 */
final class FavoriteCallback implements ResponseHandler<Booklet, Void> {
   final WikiSetItem item;

   FavoriteCallback(final WikiSetItem item) {
      this.item = item;
   }

   @Override public void onResponse(final BaseHttpResponse<Booklet, Void> data) {
      // A null response or head, or a negative status, leaves the item untouched.
      if (data != null && data.getHead() != null && data.getHead().getStatus() >= 0) {
         item.setFavorite(!item.isFavorite());
         // A zero id is not copied; e.g. a name-only item given id 42 is then addressed by id in
         // FavoriteToggler.
         if (data.getData() != null && data.getData().getId() != 0) {
            item.setId(data.getData().getId());
         }
      }
   }

   @Override public void onHead(final BaseHttpResponse.Head h) {
      ResponseHandlers.dispatchHead(this, h);
   }

   @Override public void onError(final String msg) {
      ResponseHandlers.dispatchError(this, msg);
   }

   @Override public boolean handleCancel() {
      return ResponseHandlers.dispatchCancel(this);
   }

   @Override public boolean handleFailure(final String err) {
      return ResponseHandlers.dispatchFailure(this, err);
   }

   @Override public boolean handleSuccess(final String response) {
      return ResponseHandlers.dispatchSuccess(this, response);
   }
}
