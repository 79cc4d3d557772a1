/*
 * Relays load events from an inner image request to the callback held by an ImageLoadCallback, and
 * does nothing for either event when that callback is null.
 */
package app.navigation;

import app.graph.ImageLoader;

class ForwardingLoadCallback extends ImageLoader.OnLoadCallback {

    final ImageLoadCallback parent;

    ForwardingLoadCallback(ImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded() {
        if (parent.callback != null) {
            parent.callback.onLoaded();
        }
    }

    @Override
    public void onFinished() {
        if (parent.callback != null) {
            parent.callback.onFinished();
        }
    }
}
