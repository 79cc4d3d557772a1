/*
 * Picasso callback for a unit's thumbnail load that allows one retry. Loading status 5 marks that
 * the retry has already happened. Success goes straight to the load callback's onFinished. Unlike
 * the icon callbacks, this class requires a non-null callback.
 */
package app.graph;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.brabevex.connectionlayer.model.WikiUnit;

import logging.core.Logger;

final class ThumbnailRetryCallback implements Callback {
    final int size;
    final ImageLoader.OnLoadCallback callback;
    final String url;
    final WikiUnit unit;
    final ImageView view;
    final boolean allowRetry;
    ThumbnailRetryCallback(ImageLoader.OnLoadCallback callback, WikiUnit unit, String imageUrl, ImageView imageView, int size, boolean retryOnError) {
        this.callback = callback;
        this.unit = unit;
        url = imageUrl;
        view = imageView;
        this.size = size;
        allowRetry = retryOnError;
    }

    @Override
    public void onError(Exception e) {
        // retry once with loading status 5, report the failure only after that
        if (unit.getLoadingStatus() != 5) {
            Logger.log("Wiki thumbnail generation failed: %s ", url);
            if (unit.getImageInfo() != null) {
                Logger.log("Image info width= %s", unit.getImageInfo().getWidth());
            } else {
                Logger.log("Image info is Null!", new Object[0]);
                Logger.log("Wiki item name: %s", unit.getName());
            }
            unit.setLoadingStatus(5);
            ImageLoader.showUnitInView(view, unit, size, allowRetry, callback);
        } else {
            unit.setLoadingErrorMsg(e.getMessage());
            unit.setLoadingStatus(-1);
            callback.onFailed(e);
        }

    }

    @Override
    public void onSuccess() {
        // Success leaves the loading status as it was, including 5 after a retry.
        callback.onFinished();
    }
}
