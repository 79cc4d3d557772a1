/*
 * Finishes the sized fallback load using its owner's unit and outer callback. On onLoaded the unit
 * gets status -1 and a reset thumbnail. On onFinished it gets the fallback path and status 3. Each
 * step notifies the outer callback only if it is non-null.
 */
package app.graph;

class SizedIconLoadFallbackCallback extends ImageLoader.OnLoadCallback {
    final SizedIconLoadCallback owner;

    final String thumbnailPath;

    SizedIconLoadFallbackCallback(SizedIconLoadCallback owner, final String thumbnailPath) {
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
