/*
 * Drives a two-step icon load for a WikiUnit. onFinished records iconUrl as the unit's thumbnail,
 * sets loading status 3 and notifies the outer callback if there is one. onLoaded starts a second
 * load of the URL that ThumbnailUrls.toOriginalUrl builds from the unit's icon. That second load
 * reports to an IconLoadFallbackCallback, which reads this object's unit and outer callback
 * directly through their package-visible fields.
 */
package app.graph;

import android.content.Context;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.WikiUnit;

import thumb.url.ThumbnailUrls;

final class IconLoadCallback extends ImageLoader.OnLoadCallback {
    final ImageLoader.OnLoadCallback callback;
    final Context context;
    final String iconUrl;
    final WikiUnit unit;
    final ImageView view;

    IconLoadCallback(final WikiUnit unit, final String iconUrl, final ImageLoader.OnLoadCallback callback, final Context context, final ImageView view) {
        super();
        this.unit = unit;
        this.iconUrl = iconUrl;
        this.callback = callback;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onLoaded() {
        //fall back to the url derived from the unit's icon
        final String fallbackThumbUrl = ThumbnailUrls.toOriginalUrl(unit.getIcon());
        ImageLoader.showUrlWithCallback(context, fallbackThumbUrl, view, new IconLoadFallbackCallback(this, fallbackThumbUrl));
    }

    @Override
    public void onFinished() {
        unit.setThumbnail(iconUrl);
        unit.setLoadingStatus(3);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
