/*
 * Load callback tied to one ImageView. onLoaded replaces the view's content with the
 * wikipedia_logo drawable, while onFinished leaves the view as it is.
 */
package app.graph;

import android.widget.ImageView;

import app.resources.DrawableIds;

final class PlaceholderLogoCallback extends ImageLoader.OnLoadCallback {
    final ImageView view;
    PlaceholderLogoCallback(ImageView imageView) {
        view = imageView;
    }

    @Override
    public void onLoaded() {
        view.setImageResource(DrawableIds.wikipedia_logo);
    }

    @Override
    public void onFinished() {

    }
}
