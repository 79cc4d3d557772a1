/*
 * Static helpers that load images through the Picasso singleton into ImageViews, Targets or the
 * cache, and keep no state of their own. Unit loads enter through showUnit or showUnitWithCallback
 * and reach showUnitByStatus, which picks a path from the unit's loading status. Those paths build
 * a URL from the unit's thumbnail or icon, clamp the size to the unit's image width, and pass the
 * caller's OnLoadCallback to adapter classes that Picasso calls back. File, URL and category
 * helpers issue simpler requests, some with a placeholder or a width-only resize.
 */
package app.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.WikiUnit;

import app.callback.ActivityCallback;
import app.categories.CategoryCache;
import app.resources.DrawableIds;
import thumb.url.ThumbnailUrls;

import java.io.File;
import java.io.IOException;

public class ImageLoader {

    /**
     * Builds the icon URL with ThumbnailUrls.resizeThumbUrl, first lowering size to one below the
     * unit's image width when that width does not exceed the request. Width 300 with size 400
     * gives 299, while width 500 with size 400 keeps 400. Without image info the requested size
     * passes through unchanged.
     */
    private static String sizedIconUrl(WikiUnit unit, int size) {
        if (unit.getImageInfo() != null && unit.getImageInfo().getWidth() <= size) {
            size = unit.getImageInfo().getWidth() - 1;
        }
        return ThumbnailUrls.resizeThumbUrl(unit.getIcon(), size);
    }

    /**
     * Listener taken by the callback-based load methods. They call onLoaded directly on their
     * short-circuit paths and hand the listener to wrapper classes for Picasso's results.
     */
    public static class OnLoadCallback {
        public void onFinished() {
            throw null;
        }

        public void onLoaded() {
        }

        /**
         * By default a failure is reported as a finished load, so a subclass that overrides only
         * onLoaded reacts to both outcomes.
         */
        public void onFailed(Exception e) {
            onLoaded();
        }
    }

    /**
     * Blocks on Picasso's synchronous get, which Picasso rejects on the main thread, so call this
     * from a worker thread. An IOException from the download yields null instead of propagating.
     */
    public static Bitmap fetchBitmap(Context context, String url) {
        try {
            return com.squareup.picasso.Picasso.get().load(url).get();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Default unit entry point: wraps the view in PlaceholderLogoCallback and goes through
     * showUnitWithCallback into the status dispatch.
     */
    public static void showUnit(Context context, ImageView imageView, WikiUnit unit, int size) {
        showUnitWithCallback(context, imageView, unit, size, new PlaceholderLogoCallback(imageView));
    }

    public static void showUnitWithCallback(Context context, ImageView imageView, WikiUnit unit, int size, OnLoadCallback callback) {
        // Fixed flags: no resizing to the unit's image width, and units with an unlisted status
        // still get the small-icon fallback.
        showUnitByStatus(context, imageView, unit, size, false, true, callback);
    }

    /**
     * Loads a unit's preview, preferring its thumbnail URL and otherwise building a sized icon
     * URL. A missing or empty icon short-circuits to the bundled logo even when a thumbnail
     * exists. When scaleToAttachedUnitImageInfo is set, the target width is clamped to a positive
     * image width, so width 320 with size 600 loads at 320, and a non-positive result only reports
     * onLoaded. Otherwise the image loads at its natural size.
     */
    public static void showUnitThumb(Context context, ImageView imageView, WikiUnit unit, int size, boolean scaleToAttachedUnitImageInfo, OnLoadCallback callback) {
        if (unit.getIcon() == null || unit.getIcon().isEmpty()) {
            imageView.setImageResource(DrawableIds.wikipedia_logo);
            if (callback != null) {
                callback.onLoaded();
                return;
            }
            return;
        }
        String iconUrl = unit.getThumbnail() != null ? unit.getThumbnail() : sizedIconUrl(unit, size);
        if (scaleToAttachedUnitImageInfo) {
            if (unit.getImageInfo() != null && unit.getImageInfo().getWidth() > 0) {
                size = Math.min(unit.getImageInfo().getWidth(), size);
            }
            if (size <= 0) {
                callback.onLoaded();
                return;
            } else {
                loadUnitSized(context, unit, imageView, iconUrl, size, callback);
                return;
            }
        }
        loadUnitUrl(context, unit, imageView, iconUrl, callback);
    }

    /**
     * Chooses the load path from the unit's loading status. Status -1 only reports onLoaded and 0
     * takes the unscaled showUnitThumb path. Status 3 loads the thumbnail URL as is or, with
     * resizeToUnit, at the image width capped by size. Status 4 goes through showUnitThumbnail.
     * Any other status loads the small icon only when fallbackSmallIcon is set; otherwise it does
     * nothing and never calls the callback.
     */
    public static void showUnitByStatus(Context context, ImageView imageView, WikiUnit unit, int size, boolean resizeToUnit, boolean fallbackSmallIcon, OnLoadCallback callback) {
        switch (unit.getLoadingStatus()) {
            case -1:
                callback.onLoaded();
                return;
            case 0:
                showUnitQuiet(context, imageView, unit, size, callback);
                return;
            case 3:
                if (!resizeToUnit) {
                    showUrlWithCallback(context, unit.getThumbnail(), imageView, callback);
                    return;
                } else {
                    showUrlSizedWithCallback(context, unit.getThumbnail(), imageView, unit.getImageInfo() != null ? Math.min(unit.getImageInfo().getWidth(), size) : size, callback);
                    return;
                }
            case 4:
                showUnitThumbnail(imageView, unit, size, resizeToUnit, callback);
                return;
            default:
                if (fallbackSmallIcon) {
                    showUnitSmallIcon(context, imageView, unit, size, callback);
                    return;
                }
                return;
        }
    }

    /**
     * Wraps the caller's callback in SizedIconLoadCallback together with the unit, URL, view and
     * size, and loads with a width-only resize.
     */
    private static void loadUnitSized(Context context, WikiUnit unit, ImageView imageView, String iconUrl, int size, OnLoadCallback callback) {
        showUrlSizedWithCallback(context, iconUrl, imageView, size, new SizedIconLoadCallback(unit, iconUrl, callback, context, imageView, size));
    }

    /**
     * Same as loadUnitSized but without a resize, wrapping the callback in IconLoadCallback.
     */
    private static void loadUnitUrl(Context context, WikiUnit unit, ImageView imageView, String iconUrl, OnLoadCallback callback) {
        showUrlWithCallback(context, iconUrl, imageView, new IconLoadCallback(unit, iconUrl, callback, context, imageView));
    }

    public static void showFile(Context context, File file, ImageView imageView) {
        // A null view or file skips the load without reporting anything.
        if (imageView != null && file != null) {
            com.squareup.picasso.Picasso.get().load(file).into(imageView);
        }
    }

    public static void showFileSized(Context context, File file, ImageView imageView, int size) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(file);
        // Picasso requires a resize before centerCrop; the square target crops the longer side.
        request.resize(size, size);
        request.centerCrop();
        request.into(imageView);
    }

    public static void showFileWithCallback(Context context, File file, ImageView imageView, OnLoadCallback callback) {
        com.squareup.picasso.Picasso.get().load(file).into(imageView, new CallbackRelay(callback));
    }

    public static void showUrl(Context context, String url, ImageView imageView) {
        com.squareup.picasso.Picasso.get().load(url).into(imageView);
    }

    public static void showUrlResized(Context context, String url, ImageView imageView, int size) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.placeholder(size);
        request.into(imageView);
    }

    public static void showUrlSized(Context context, Uri uri, ImageView imageView, int size) {
        if (imageView != null && uri != null) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(uri);
            // A height of 0 tells Picasso to keep the aspect ratio, so only the width is fixed.
            request.resize(size, 0);
            request.into(imageView);
        }
    }

    public static void showUrlSizedWithCallback(Context context, String url, ImageView imageView, int size, OnLoadCallback callback) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.resize(size, 0);
        // noFade shows the bitmap at once instead of fading it in over the previous content.
        request.noFade();
        request.into(imageView, new CallbackBridge(callback));
    }

    public static void showUrlPlaceholder(Context context, String url, ImageView imageView, Drawable placeholder) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.placeholder(placeholder);
        request.into(imageView);
    }

    public static void showUrlWithCallback(Context context, String url, ImageView imageView, OnLoadCallback callback) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.noFade();
        request.into(imageView, new CallbackForwarder(callback));
    }

    public static void showUrlWithCallbackSized(Context context, String url, ImageView imageView, OnLoadCallback callback, int size) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.placeholder(size);
        request.into(imageView, new CallbackProxy(callback));
    }

    public static void showUrlWithCallbackPlaceholder(Context context, String url, ImageView imageView, OnLoadCallback callback, Drawable placeholder) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.placeholder(placeholder);
        request.into(imageView, new CallbackDelegate(callback));
    }

    public static void fetchUrlWithCallback(Context context, String url, OnLoadCallback callback) {
        // fetch downloads into Picasso's cache without a target, so the callback reports only
        // whether the image became available.
        com.squareup.picasso.Picasso.get().load(url).fetch(new CallbackAdapter(callback));
    }

    /**
     * Clamps the decode width to the unit's image width when image info exists, so size 600 with
     * width 400 resizes to 400. Without a thumbnail URL, ThumbnailUrls.thumbnailForUnit is asked
     * for a tenth of the requested size, so 600 becomes 60. ImageRetryCallback receives the
     * clamped size and the flag along with the caller's callback.
     */
    public static void showUnitThumbnail(ImageView imageView, WikiUnit unit, int size, boolean resizeToUnit, final OnLoadCallback callback) {
        int scaledSize;
        if (unit.getImageInfo() != null) {
            scaledSize = Math.min(unit.getImageInfo().getWidth(), size);
        } else {
            scaledSize = size;
        }
        String url = unit.getThumbnail() != null ? unit.getThumbnail() : ThumbnailUrls.thumbnailForUnit(unit, (int) (size * 0.1d));
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.resize(scaledSize, 0);
        request.into(imageView, new ImageRetryCallback(imageView, unit, scaledSize, resizeToUnit, callback));
    }

    /**
     * Loads a unit's icon into a view that may already show an image. Status 5 uses the URL from
     * ThumbnailUrls.toOriginalUrl, and any other status uses the sized icon URL. A resize to the
     * smaller of image width and size is applied only with resizeToUnit and a positive image
     * width. A null unit or empty icon only reports onLoaded.
     */
    public static void showUnitInView(ImageView imageView, WikiUnit unit, int size, boolean resizeToUnit, OnLoadCallback callback) {
        if (unit == null || TextUtils.isEmpty(unit.getIcon())) {
            callback.onLoaded();
            return;
        }
        String iconUrl = unit.getLoadingStatus() == 5 ? ThumbnailUrls.toOriginalUrl(unit.getIcon()) : sizedIconUrl(unit, size);
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(iconUrl);
        if (resizeToUnit && unit.getImageInfo() != null && unit.getImageInfo().getWidth() > 0) {
            request.resize(unit.getImageInfo() != null ? Math.min(unit.getImageInfo().getWidth(), size) : size, 0);
        }
        // Reusing the current drawable as placeholder keeps the old image visible while the new
        // one loads, instead of switching to the generic placeholder.
        if (imageView.getDrawable() != null) {
            request.placeholder(imageView.getDrawable());
        } else {
            request.placeholder(DrawableIds.placeholder);
        }
        request.into(imageView, new ThumbnailRetryCallback(callback, unit, iconUrl, imageView, size, resizeToUnit));
    }

    /**
     * Cancels any pending Picasso request aimed at the target; TargetManager.cancel goes through
     * here.
     */
    public static void releaseTarget(com.squareup.picasso.Target target) {
        com.squareup.picasso.Picasso.get().cancelRequest(target);
    }

    /**
     * Shows the category's icon URL, with defaultImage as the placeholder while it loads.
     */
    static void showCategoryIcon(ActivityCallback activityCallback, ImageView imageView, int defaultImage, Category category) {
        showIconUrl(activityCallback.getContext(), category.getIcon(), imageView, defaultImage);
    }

    public static void showLongIdImage(ActivityCallback activityCallback, ImageView imageView, long longIdImageToLoad, int defaultImage) {
        // An id of 0 skips the lookup and shows the default image directly. Any other id is
        // resolved through CategoryCache, and CategoryCallback receives the view and the default
        // image.
        if (longIdImageToLoad != 0) {
            CategoryCache.fetchCategoryById(activityCallback, longIdImageToLoad, new CategoryCallback(activityCallback, imageView, defaultImage));
        } else {
            imageView.setImageResource(defaultImage);
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so the caller must hold the target itself
     * until the load completes, as TargetManager does.
     */
    public static void loadWithTarget(String imageUrl, com.squareup.picasso.Target target) {
        com.squareup.picasso.Picasso.get().load(imageUrl).into(target);
    }

    /**
     * Status-0 path: showUnitThumb with scaling off, so the image loads at its natural size.
     */
    public static void showUnitQuiet(Context context, ImageView imageView, WikiUnit unit, int size, OnLoadCallback callback) {
        showUnitThumb(context, imageView, unit, size, false, callback);
    }

    /**
     * The int goes to placeholder as a drawable resource id, shown until the URL loads.
     */
    public static void showIconUrl(Context context, String url, ImageView imageView, int image) {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
        request.placeholder(image);
        request.into(imageView);
    }

    private static void showUnitSmallIcon(Context context, ImageView imageView, WikiUnit unit, int size, OnLoadCallback callback) {
        // The icon URL is built for 15 percent of the display size, rounded, so size 400 requests
        // a 60 px icon, yet the view load still resizes to the full 400 width.
        final int iconSize = Math.round(size * 0.15f);
        // A missing icon shows the bundled logo and reports onLoaded only when a callback is
        // given.
        if (unit.getIcon() == null || unit.getIcon().isEmpty()) {
            imageView.setImageResource(DrawableIds.wikipedia_logo);
            if (callback != null) {
                callback.onLoaded();
                return;
            }
            return;
        }
        showUrlSizedWithCallback(context, sizedIconUrl(unit, iconSize), imageView, size, callback);
    }
}
