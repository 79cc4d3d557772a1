/*
 * Advances the one-at-a-time thumbnail chain in a WikiImageLoader container. Each instance belongs
 * to the cell at index, and when its load ends it asks the owner to start the cell at index + 1.
 * onLoaded only hides the cell's progress indicator. onFinished also tags the ImageView with the
 * ImageInfo and attaches the tap listener, which toggles the mark, and the long-press listener,
 * which opens the detail panel.
 */
package app.graph;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;

import app.callback.ActivityCallback;
import app.resources.IdResources;

class ImageLoadCallback extends ImageLoader.OnLoadCallback {

    final View.OnClickListener clickListener;

    final int index;

    final FrameLayout layout;
    final ImageView imageView;

    final ImageInfo info;

    final WikiImageLoader owner;

    final ViewGroup container;

    final ActivityCallback host;

    ImageLoadCallback(WikiImageLoader owner, FrameLayout layout, ImageView imageView,
                      ImageInfo info, ViewGroup container, View.OnClickListener clickListener,
                      ActivityCallback host, int index) {
        this.owner = owner;
        this.layout = layout;
        this.imageView = imageView;
        this.info = info;
        this.container = container;
        this.clickListener = clickListener;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onLoaded() {
        // For an empty thumbnail URL, loadThumbnail calls this directly after setting the
        // placeholder, so such cells get no click or long-click listeners.
        owner.showImageAt(host, container, index + 1, clickListener);
        layout.findViewById(IdResources.central_progress).setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        layout.findViewById(IdResources.central_progress).setVisibility(View.GONE);
        // MarkClickListener reads this tag back as the ImageInfo to report when the cell is
        // selected.
        imageView.setTag(info);
        layout.setOnClickListener(new MarkToggleListener(this));
        // The search item carries the image info and its thumbnail URL as icon, for the detail
        // panel shown on long press.
        WikipediaSearchItem searchItem = new WikipediaSearchItem();
        searchItem.setImageInfo(info);
        searchItem.setIcon(info.getThumburl());
        layout.setOnLongClickListener(new ImageLongClickListener(this, searchItem));
        owner.showImageAt(host, container, index + 1, clickListener);
    }
}
