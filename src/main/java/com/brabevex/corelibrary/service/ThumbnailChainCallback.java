/*
 * Advances the thumbnail pass of ImageCachingService through its snapshot list: either callback
 * moves to the next position, and a finished load also records the thumbnail URL on the unit and
 * reports status 4 through sendStatus.
 */
package com.brabevex.corelibrary.service;

import com.brabevex.connectionlayer.model.WikiUnit;

import app.graph.ImageLoader;

import java.util.ArrayList;

class ThumbnailChainCallback extends ImageLoader.OnLoadCallback {

    final ImageCachingService service;
    final WikiUnit unit;
    final String url;
    /**
     * Raw list holding the snapshot built in processQueue, shared by every callback of one pass.
     */
    final ArrayList units;
    final int position;

    ThumbnailChainCallback(final ImageCachingService service,
                           final WikiUnit unit,
                           final String url,
                           final ArrayList units,
                           final int position) {
        this.service = service;
        this.unit = unit;
        this.url = url;
        this.units = units;
        this.position = position;
    }

    @Override
    public void onLoaded() {
        service.loadUnit(units, (position + 1));
    }

    @Override
    public void onFinished() {
        unit.setThumbnail(url);
        service.sendStatus(unit, 4);
        service.loadUnit(units, (position + 1));
    }
}
