/*
 * Chains onboarding-image loads one after another. Both the loaded and the finished events call
 * FetchHelpService.fetchOnboardingImage with index + 1, so each image, loaded or not, starts the
 * next index.
 */
package com.brabevex.wiki.service;

import app.graph.ImageLoader;

class FetchHelpSecondaryCallback extends ImageLoader.OnLoadCallback {
    final FetchHelpService service;
    final int index;

    FetchHelpSecondaryCallback(FetchHelpService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public void onLoaded() {
        service.fetchOnboardingImage(index + 1);
    }

    @Override
    public void onFinished() {
        service.fetchOnboardingImage(index + 1);
    }
}
