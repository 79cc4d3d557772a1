/*
 * Load callback that hides the snap preview activity's central progress view from both onLoaded
 * and onFinished, so the view goes away whichever hook the loader invokes.
 */
package com.brabevex.corelibrary.widget;

import android.view.View;

import app.resources.IdResources;
import app.graph.ImageLoader;

class SnapPreviewOnLoadCallbackAlt extends ImageLoader.OnLoadCallback {
    final SnapPreviewActivity activity;
    SnapPreviewOnLoadCallbackAlt(SnapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.findViewById(IdResources.central_progress).setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        activity.findViewById(IdResources.central_progress).setVisibility(View.GONE);
    }
}
