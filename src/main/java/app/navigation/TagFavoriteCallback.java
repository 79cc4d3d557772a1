/*
 * Toggles the local tag's favorite flag when the server answers with a head status of zero or
 * more. It also adopts the returned id when that id is non-zero. A null response or head leaves
 * the tag unchanged.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;

final class TagFavoriteCallback implements ResponseHandler<WikiTag, Void> {

    final WikiTag tag;

    TagFavoriteCallback(WikiTag tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        if (response != null && response.getHead() != null && response.getHead().getStatus() >= 0) {
            tag.setFavorite(!tag.isFavorite());
            if (response.getData() != null && response.getData().getId() != 0L) {
                tag.setId(response.getData().getId());
            }
        }
    }
}
