/*
 * Image-load callback that hides a progress bar once loading finishes, setting it to GONE so it
 * also stops taking layout space.
 */
package com.brabevex.wiki.util;

import android.view.View;
import android.widget.ProgressBar;

import app.graph.ImageLoader;

final class HideProgressCallback extends ImageLoader.OnLoadCallback {

    final ProgressBar progressBar ;

    HideProgressCallback(ProgressBar progressBar) {
        this.progressBar = progressBar ;
    }

    @Override
    public void onFinished() {
        // A null bar is allowed; finishing then does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
