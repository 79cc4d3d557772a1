/*
 * Image-load callback that hides the given progress bar once loading finishes, and does nothing
 * when the bar is null.
 */
package app.navigation;

import android.view.View;
import android.widget.ProgressBar;

import app.graph.ImageLoader;

final class ProgressHidingCallback extends ImageLoader.OnLoadCallback {
    final ProgressBar progressBar;

    ProgressHidingCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Called on finish regardless of outcome, so the spinner does not linger after a failed load.
     */
    @Override public void onFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
