/*
 * Forwards each Picasso callback event to the given ImageLoader.OnLoadCallback. onError becomes
 * onFailed and onSuccess becomes onFinished; a null callback fails on the first event.
 */
package app.graph;

import com.squareup.picasso.Callback;

final class CallbackForwarder implements Callback {
    final ImageLoader.OnLoadCallback callback;
    CallbackForwarder(ImageLoader.OnLoadCallback callback) {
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
