/*
 * Relays Picasso load results to the wrapped ImageLoader.OnLoadCallback: the exception goes to
 * onFailed, and completion goes to onFinished. The wrapped callback cannot be null.
 */
package app.graph;

import com.squareup.picasso.Callback;

final class CallbackRelay implements Callback {
    final ImageLoader.OnLoadCallback callback;
    CallbackRelay(ImageLoader.OnLoadCallback callback) {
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
