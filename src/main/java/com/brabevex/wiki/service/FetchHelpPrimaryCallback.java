/*
 * Chains help-image loads one after another. Both the loaded and the finished events call
 * FetchHelpService.fetchHelpImage with index + 1, so each image, whatever its outcome, starts the
 * next one.
 */
package com.brabevex.wiki.service;

import app.graph.ImageLoader;

class FetchHelpPrimaryCallback extends ImageLoader.OnLoadCallback {
    final FetchHelpService service;
    final int index;

    FetchHelpPrimaryCallback(FetchHelpService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public void onLoaded() {
        service.fetchHelpImage(index + 1);
    }

    @Override
    public void onFinished() {
        service.fetchHelpImage(index + 1);
    }
}
