/*
 * On long press, opens a new WikiCommonInfoPanel for the host, showing the cell's current drawable
 * and the search item built by ImageLoadCallback.
 */
package app.graph;

import android.view.View;

import com.brabevex.connectionlayer.model.WikipediaSearchItem;

class ImageLongClickListener implements View.OnLongClickListener {

    final ImageLoadCallback holder;

    final WikipediaSearchItem item;

    ImageLongClickListener(ImageLoadCallback holder, WikipediaSearchItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        WikiCommonInfoPanel.create(holder.host).showImage(holder.imageView.getDrawable(), item);
        // Returning true consumes the long press, so the cell's click listener does not also fire
        // on release.
        return true;
    }
}
