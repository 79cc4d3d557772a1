/*
 * Takes an AwardURL, normally passed on from an award check, and has
 * AwardsUpdaterService.downloadFile fetch it into "awards.zip" inside the directory returned by
 * ConnectionUtils.prepareFilesDir. Any exception from preparing the directory or starting the
 * download is logged at debug level and swallowed, so callers are never told of the failure.
 */
package com.brabevex.wiki.service;

import com.brabevex.connectionlayer.model.AwardResources;
import com.brabevex.connectionlayer.util.ConnectionUtils;

import app.callback.Callback;
import app.callback.CallbackHelper;

import logging.core.Logger;

import java.io.File;

class AwardDownloadCallback implements Callback<AwardResources.AwardURL> {
    final AwardsUpdaterService service;

    AwardDownloadCallback(AwardsUpdaterService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(AwardResources.AwardURL data) {
        try {
            File cacheDir = ConnectionUtils.prepareFilesDir(service);
            final File awardZip = new File(cacheDir, "awards.zip");
            service.downloadFile(awardZip, data);
        } catch (Exception e) {
            Logger.debug("Download exception : %s", e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        // Unlike the other callbacks here, an error is handed to CallbackHelper.startCallbackWith
        // rather than to WikiUiUtils.logApiEvent.
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
