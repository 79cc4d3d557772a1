/*
 * Finishes one fetch started by ImageCachingService.loadNext, which peeks rather than polls, so
 * this callback is what removes the head of the shared pendingUnits queue; every path ends by
 * calling loadNext to continue the chain.
 */
package com.brabevex.corelibrary.service;

import com.brabevex.connectionlayer.model.WikiUnit;

import app.graph.ImageLoader;

import logging.core.Logger;

class CacheItemCallback extends ImageLoader.OnLoadCallback {

    final ImageCachingService service;
    final WikiUnit unit;
    final String url;

    CacheItemCallback(final ImageCachingService service,
                      final WikiUnit unit,
                      final String url) {
        this.service = service;
        this.unit = unit;
        this.url = url;
    }

    @Override
    public void onFailed(Exception e) {
        // First failure retries with the original image; a second failure reports an error
        if (unit.getLoadingStatus() != 5) {
            Logger.debug("Wiki thumbnail generation failed: %s ", url);
            if (unit.getImageInfo() != null) {
                Logger.debug("Image info width= %s", unit.getImageInfo().getWidth());
            } else {
                Logger.debug("Image info is Null!");
                Logger.debug("Wiki item name: %s", unit.getName());
            }
            // Status 5 makes loadNext request toOriginalUrl of the icon instead of a sized
            // thumbnail; the unit is not polled, so the same head is fetched again.
            unit.setLoadingStatus(5);
        } else {
            unit.setLoadingErrorMsg(e.getMessage());
            service.sendStatus(unit, -1);
            ImageCachingService.pendingUnits.poll();
        }
        service.loadNext();
    }

    @Override
    public void onFinished() {
        //on Success
        unit.setThumbnail(url);
        // The thumbnail becomes the URL actually fetched, which is the original image URL when the
        // retry is the one that succeeded.
        service.sendStatus(unit, 3);
        ImageCachingService.pendingUnits.poll();
        service.loadNext();
    }
}
