/*
 * Picasso callback that reacts to both error and success in the same way: it calls
 * ImageLoader.showUnitInView again with the same view, unit, size, retry flag and delegate. The
 * constructor's retryOnError argument is stored as allowRetry and passed through unchanged.
 */
package app.graph;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.brabevex.connectionlayer.model.WikiUnit;

final class ImageRetryCallback implements Callback {
    final boolean allowRetry;
    final ImageLoader.OnLoadCallback callback;
    final ImageView view;
    final WikiUnit unit;
    final int size;
    ImageRetryCallback(ImageView view, WikiUnit unit, int size, boolean retryOnError, ImageLoader.OnLoadCallback delegate) {
        this.view = view;
        this.unit = unit;
        this.size = size;
        allowRetry = retryOnError;
        callback = delegate;
    }

    @Override
    public void onError(Exception e) {
        ImageLoader.showUnitInView(view, unit, size, allowRetry, callback);
    }

    @Override
    public void onSuccess() {
        ImageLoader.showUnitInView(view, unit, size, allowRetry, callback);
    }
}
