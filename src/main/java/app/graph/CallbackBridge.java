/*
 * Bridges Picasso load results to an ImageLoader.OnLoadCallback, mapping onError to onFailed and
 * onSuccess to onFinished. A null target throws when either event arrives.
 */
package app.graph;

import com.squareup.picasso.Callback;

final class CallbackBridge implements Callback {
    final ImageLoader.OnLoadCallback callback;
    CallbackBridge(ImageLoader.OnLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        callback.onFailed(e);
    }

    @Override
    public void onSuccess() {
        callback.onFinished();
    }
}
