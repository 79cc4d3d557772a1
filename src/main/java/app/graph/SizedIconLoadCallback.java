/*
 * Size-aware version of the two-step icon load. onFinished marks the unit with iconUrl and status
 * 3. onLoaded reloads the view from ThumbnailUrls.toOriginalUrl of the unit's icon at the stored
 * size, reporting to a SizedIconLoadFallbackCallback that reads this object's unit and outer
 * callback directly.
 */
package app.graph;

import android.content.Context;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.WikiUnit;

import thumb.url.ThumbnailUrls;

final class SizedIconLoadCallback extends ImageLoader.OnLoadCallback {
    final ImageLoader.OnLoadCallback callback;
    final Context context;
    final String iconUrl;
    final WikiUnit unit;
    final ImageView view;

    final int size;

    SizedIconLoadCallback(final WikiUnit unit, final String iconUrl, final ImageLoader.OnLoadCallback callback, final Context context, final ImageView view, final int size) {
        super();
        this.unit = unit;
        this.iconUrl = iconUrl;
        this.callback = callback;
        this.context = context;
        this.view = view;
        this.size = size;
    }

    @Override
    public void onLoaded() {
        //fall back to the url derived from the unit's icon
        final String fallbackThumbUrl = ThumbnailUrls.toOriginalUrl(unit.getIcon());
        ImageLoader.showUrlSizedWithCallback(context, fallbackThumbUrl, view, size, new SizedIconLoadFallbackCallback(this, fallbackThumbUrl));
    }

    @Override
    public void onFinished() {
        unit.setThumbnail(iconUrl);
        unit.setLoadingStatus(3);
        // The outer callback is optional; when it is null, completion only updates the unit.
        if (callback != null) {
            callback.onFinished();
        }
    }
}
