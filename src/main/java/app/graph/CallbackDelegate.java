/*
 * Delegates Picasso's two outcomes to an ImageLoader.OnLoadCallback. A failure reaches onFailed
 * with the exception, and success reaches onFinished; the target must be non-null.
 */
package app.graph;

import com.squareup.picasso.Callback;

final class CallbackDelegate implements Callback {
    final ImageLoader.OnLoadCallback callback;
    CallbackDelegate(ImageLoader.OnLoadCallback callback) {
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
