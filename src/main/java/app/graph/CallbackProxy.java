/*
 * Stands in for an ImageLoader.OnLoadCallback wherever Picasso expects its own Callback type. It
 * forwards onError to onFailed and onSuccess to onFinished, and needs a non-null target.
 */
package app.graph;

import com.squareup.picasso.Callback;

final class CallbackProxy implements Callback {
    final ImageLoader.OnLoadCallback callback;
    CallbackProxy(ImageLoader.OnLoadCallback callback) {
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
