/*
 * Loads a row of page images for a search term into a container. loadImagesFor encodes the term
 * and calls loadPageImages. The WikiPageImagesTaskHandler it creates reports to a
 * WikiImagesCallback, which posts each non-empty batch through postImages. LoadImagesRunnable then
 * adds one cell per image, and showImageAt loads thumbnails one at a time, with each
 * ImageLoadCallback asking for the next index. The shared cancelled flag stops that chain. cancel
 * sets the flag, cancels the running task and clears the singleton, so the next getInstance builds
 * a fresh loader.
 */
package app.graph;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.Image;
import com.brabevex.connectionlayer.model.ImageInfo;

import app.callback.ActivityCallback;
import app.request.WikiPageImagesTask;
import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.IdResources;
import app.resources.LayoutRes;
import thumb.url.ThumbnailUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WikiImageLoader {
    private static WikiImageLoader instance;
    private WikiPageImagesTask.WikiPageImagesTaskHandler imagesTask;

    /**
     * Checked by showImageAt. Set true by cancel and WikiImagesCallback.onCancelled, and reset to
     * false by WikiImagesCallback when a non-empty batch arrives.
     */
    boolean cancelled;

    /**
     * The instance is created at most once per check under the class lock; after cancel clears it,
     * this returns a new loader whose cancelled flag is false.
     */
    public static WikiImageLoader getInstance() {
        if (instance == null) {
            synchronized (WikiImageLoader.class) {
                if (instance == null) {
                    instance = new WikiImageLoader();
                }
            }
        }
        return instance;
    }

    public interface OnLoadWikiImagesCallback {
        void onImageSelected(ImageInfo imageInfo);

        void onImageDeselected();
    }

    void showImageAt(ActivityCallback host, ViewGroup container, int index, View.OnClickListener clickListener) {
        // Ends the chain when cancelled or past the last child; e.g. with 3 children, the callback
        // for index 2 asks for 3 and returns here.
        if (cancelled || index < 0 || index >= container.getChildCount()) {
            return;
        }
        FrameLayout layout = (FrameLayout) container.getChildAt(index);
        ImageView imageView = (ImageView) layout.findViewById(IdResources.wikiPic);
        // The tag set by addImagesAndShow is required; a cell without one throws
        // NullPointerException at getThumburl.
        ImageInfo info = (ImageInfo) layout.getTag();
        loadThumbnail(host, info.getThumburl(), imageView, new ImageLoadCallback(this, layout, imageView, info, container, clickListener, host, index));
    }

    void addImagesAndShow(ActivityCallback host, ViewGroup container, List<Image> images, View.OnClickListener clickListener) {
        for (Image image : images) {
            // Only the first ImageInfo entry of each Image is used for its cell.
            ImageInfo info = (ImageInfo) image.getImageinfo().get(0);
            // Inflated without attaching and added to the container afterwards; the tag is what
            // showImageAt reads back.
            FrameLayout layout = (FrameLayout) LayoutInflater.from(host.getContext()).inflate(LayoutRes.layout_image_selector, null, false);
            layout.setTag(info);
            container.addView(layout);
        }
        // The chain always starts at child 0, so on a follow-up batch it walks through the cells
        // added earlier as well.
        showImageAt(host, container, 0, clickListener);
    }

    void postImages(ActivityCallback host, ViewGroup container, List<Image> images, OnLoadWikiImagesCallback callback) {
        // View.post runs the runnable on the container's UI thread, after work already queued
        // there.
        container.post(new LoadImagesRunnable(this, host, container, images, callback));
    }

    private void loadThumbnail(ActivityCallback host, String thumb, ImageView imageView, ImageLoader.OnLoadCallback callback) {
        // A null or empty thumbnail shows the placeholder and calls onLoaded at once, which moves
        // the chain to the next cell without any network load.
        if (TextUtils.isEmpty(thumb)) {
            imageView.setImageResource(DrawableIds.wikipedia_logo);
            callback.onLoaded();
            return;
        }
        // Thumbnails are requested at the tag_image_width pixel size; RetryLoadCallback keeps the
        // unresized URL and that width for its follow-up load.
        int imageWidth = host.getContext().getResources().getDimensionPixelSize(DimenResources.tag_image_width);
        String resizedThumb = ThumbnailUrls.resizeThumbUrl(thumb, imageWidth);
        ImageLoader.showUrlWithCallbackSized(host.getContext(), resizedThumb, imageView, new RetryLoadCallback(this, callback, host, thumb, imageView, imageWidth), DrawableIds.wikipedia_logo);
    }

    final void loadPageImages(ActivityCallback host,
                              String searchTerm, String language,  ViewGroup container, OnLoadWikiImagesCallback callback,
                              String continueString) {
        // A null continueString marks a fresh search: any running task is cancelled, the container
        // is cleared and loading is shown. A non-null value keeps the current cells so the next
        // batch is appended.
        if(continueString == null) {
            if (imagesTask != null && imagesTask.getStatus() != AsyncTask.Status.FINISHED) {
                imagesTask.cancelRequest();
            }
            container.removeAllViews();
            host.setLoading(true);
        }

        // Each call replaces imagesTask, so cancel and the next fresh search act only on the
        // latest request.
        imagesTask = new WikiPageImagesTask.WikiPageImagesTaskHandler(
                new WikiImagesCallback(this, container, host, callback, continueString, searchTerm, language),
                language, searchTerm, continueString);
    }

    public void hideMark(ViewGroup container) {
        if(container == null) {
            return;
        }
        // Depth-first over the view tree; inside a nested group the return ends only that
        // recursive call, and the parent loop keeps scanning the remaining children.
        for(int i = 0; i < container.getChildCount(); ++i) {
            View v = container.getChildAt(i);
            if(v instanceof ViewGroup) {
                hideMark((ViewGroup) v);
            } else if(v.getId() == IdResources.markPic && v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
                return;
            }
        }
    }

    public void loadImagesFor(ActivityCallback host,
                              String searchTerm, String language, ViewGroup container, OnLoadWikiImagesCallback callback) {
        // Spaces are sent as %20 instead of the form encoding's "+".
        try {
            // If encoding throws, the term is used unencoded.
            searchTerm = URLEncoder.encode(searchTerm, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null continuation makes this a fresh search that clears earlier results.
        loadPageImages(host, searchTerm, language, container, callback, null);
    }

    public void cancel() {
        cancelled = true;
        if (imagesTask != null) {
            if (imagesTask.getStatus() != AsyncTask.Status.FINISHED) {
                imagesTask.cancelRequest();
            }
            imagesTask = null;
        }
        // Callers still holding this object keep a cancelled loader; its chain stays stopped until
        // a non-empty batch resets the flag.
        instance = null;
    }
}
