/*
 * Chains a second image load. When the first, resized-URL load reports onLoaded, the original url
 * is loaded again at the stored size via ImageLoader.showUrlSizedWithCallback, and the inner
 * callback is handed on. onFinished goes straight to the inner callback.
 */
package app.graph;

import android.widget.ImageView;

import app.callback.ActivityCallback;

class RetryLoadCallback extends ImageLoader.OnLoadCallback {
    final WikiImageLoader owner;

    final int size;

    final ImageLoader.OnLoadCallback callback;

    final ImageView imageView;

    final ActivityCallback host;

    final String url;

    RetryLoadCallback(WikiImageLoader owner, ImageLoader.OnLoadCallback callback, ActivityCallback host, String url, ImageView imageView, int size) {
        this.owner = owner;
        this.callback = callback;
        this.host = host;
        this.url = url;
        this.imageView = imageView;
        this.size = size;
    }

    @Override
    public void onLoaded() {
        // This load uses the original thumbnail URL, whereas loadThumbnail gave the first load a
        // URL resized to the same width.
        ImageLoader.showUrlSizedWithCallback(host.getContext(), url, imageView, size, callback);
    }

    @Override
    public void onFinished() {
        callback.onFinished();
    }
}
