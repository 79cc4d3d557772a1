/*
 * Chains two image loads. When the first load reports onLoaded, it starts a sized load of imageUrl
 * into imageView with placeholderId, wrapped in a ForwardingLoadCallback so that the second load's
 * events reach the stored callback. A finish of the first load is passed straight to that
 * callback, and a null callback silences both paths.
 */
package app.navigation;

import android.content.Context;
import android.widget.ImageView;

import app.graph.ImageLoader;

final class ImageLoadCallback extends ImageLoader.OnLoadCallback {

    final ImageLoader.OnLoadCallback callback;
    final Context context;
    final String imageUrl;
    final ImageView imageView;
    final int placeholderId;

    ImageLoadCallback(ImageLoader.OnLoadCallback callback, Context context, String imageUrl, ImageView imageView, int placeholderId) {
        this.callback = callback;
        this.context = context;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.placeholderId = placeholderId;
    }

    @Override
    public void onLoaded() {
        ImageLoader.showUrlWithCallbackSized(context, imageUrl, imageView, new ForwardingLoadCallback(this), placeholderId);
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
