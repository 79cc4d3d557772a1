/*
 * Turns a tap on an image cell into a selection event. A visible mark reports the ImageInfo tagged
 * on the cell's picture, and a hidden mark reports deselection. Both events go to the callback
 * held by the owning LoadImagesRunnable.
 */
package app.graph;

import android.view.View;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.ImageInfo;

import app.resources.IdResources;

class MarkClickListener implements View.OnClickListener {

    final LoadImagesRunnable owner;

    MarkClickListener(LoadImagesRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ImageView iv = ((ImageView) v.findViewById(IdResources.markPic));
        ImageView wikiPic = ((ImageView) v.findViewById(IdResources.wikiPic));

        // This reads the state MarkToggleListener has just set, since that listener calls this one
        // after changing the mark's visibility.
        if(iv.getVisibility() == View.VISIBLE) {
            owner.callback.onImageSelected((ImageInfo) wikiPic.getTag());
        } else {
            owner.callback.onImageDeselected();
        }
    }
}
