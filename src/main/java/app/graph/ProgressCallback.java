/*
 * Hides the progress bar when an image load reports it is loaded or finished. On finish it also
 * calls update on the panel's photoAttacher.
 */
package app.graph;

import android.view.View;
import android.widget.ProgressBar;

class ProgressCallback extends ImageLoader.OnLoadCallback {
    final WikiCommonInfoPanel infoPanel;
    final ProgressBar progressBar;

    ProgressCallback(WikiCommonInfoPanel infoPanel, ProgressBar progressBar) {
        this.infoPanel = infoPanel;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        progressBar.setVisibility(View.GONE);
        infoPanel.photoAttacher.update();
    }
}
