/*
 * Image-load callback that hides the given progress bar on both load and finish, so the spinner
 * goes away whichever of the two is reported.
 */
package app.wiki.adapter;

import android.view.View;
import android.widget.ProgressBar;

import app.graph.ImageLoader;

class ProgressLoadCallback extends ImageLoader.OnLoadCallback {

    final ChatMessageAdapter owner;
    final ProgressBar progress;

    ProgressLoadCallback(ChatMessageAdapter owner, ProgressBar progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void onLoaded() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        progress.setVisibility(View.GONE);
    }

}
