/*
 * Handles the outcome of IconLoadCallback's fallback load through its owner's unit and outer
 * callback. onLoaded sets status -1 and resets the thumbnail. onFinished stores the fallback path
 * with status 3. The outer callback is notified only when non-null.
 */
package app.graph;

class IconLoadFallbackCallback extends ImageLoader.OnLoadCallback {
    final IconLoadCallback owner;

    final String thumbnailPath;

    IconLoadFallbackCallback(IconLoadCallback owner, final String thumbnailPath) {
        super();
        this.owner = owner;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void onLoaded() {
        owner.unit.setLoadingStatus(-1);
        owner.unit.resetThumbnail();
        if (owner.callback != null) {
            owner.callback.onLoaded();
        }
    }

    @Override
    public void onFinished() {
        owner.unit.setThumbnail(thumbnailPath);
        owner.unit.setLoadingStatus(3);
        if (owner.callback != null) {
            owner.callback.onFinished();
        }
    }
}
