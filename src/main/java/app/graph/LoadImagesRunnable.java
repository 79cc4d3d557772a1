/*
 * Adds a batch of image cells when the container's message queue runs it after
 * WikiImageLoader.postImages, then starts the thumbnail chain at index 0. Each run creates one
 * MarkClickListener tied to this runnable, so every cell in the batch reports selection to the
 * same OnLoadWikiImagesCallback.
 */
package app.graph;

import android.view.ViewGroup;

import app.callback.ActivityCallback;

import java.util.List;

class LoadImagesRunnable implements Runnable {
    final WikiImageLoader owner;

    /**
     * A raw List that addImagesAndShow iterates as Image; any other element type fails with
     * ClassCastException there.
     */
    final List images;

    final ViewGroup container;

    final ActivityCallback host;

    final WikiImageLoader.OnLoadWikiImagesCallback callback;

    LoadImagesRunnable(WikiImageLoader owner, ActivityCallback host, ViewGroup container, List images, WikiImageLoader.OnLoadWikiImagesCallback callback) {
        this.owner = owner;
        this.host = host;
        this.container = container;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.addImagesAndShow(host, container, images, new MarkClickListener(this));
    }
}
