/*
 * Decides whether the award resources need a fresh download. A JSON response is parsed into a
 * BaseHttpResponse of AwardResources, and AwardsUpdaterService.selectAwardUrl picks one AwardURL
 * from it for this context. The server's update date is then compared with the last-modified time
 * of the local awards directory. Only when the local copy is missing or older does the wrapped
 * callback receive the chosen AwardURL; otherwise the result is only logged.
 */
package com.brabevex.wiki.service;

import android.content.Context;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.AwardResources;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.util.AwardsUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.Callback;
import app.callback.CallbackHelper;

import logging.core.Logger;

import java.io.File;
import java.util.Date;

class AwardCheckCallback implements Callback {
    final AwardsUpdaterService service;
    final Context context;
    final Callback callback;
    final APIManager manager;

    AwardCheckCallback(AwardsUpdaterService service, Context context, Callback callback,
                       APIManager manager) {
        this.service = service;
        this.context = context;
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast to String, so any other payload type throws ClassCastException here.
        handleAwardResponse((String) data);
    }

    @Override
    public void onError(String message) {
        WikiUiUtils.logApiEvent(service, manager, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void handleAwardResponse(String response) {
        BaseHttpResponse<AwardResources, Void> httpResponse = JsonUtils.fromJson(response,
                JsonUtils.getParameterizedType(BaseHttpResponse.class,
                        AwardResources.class, Void.class));
        AwardResources.AwardURL data = AwardsUpdaterService.selectAwardUrl(context,
                httpResponse.getData());
        File awardDir = AwardsUtils.getAwardsDir(context);
        // The download is skipped when the directory exists and was modified at or after the
        // update date. Modified at 10:00 with an update at 09:00 is skipped; an update at 11:00
        // goes on to the callback.
        if (awardDir.exists() && !new Date(awardDir.lastModified())
                .before(DateUtils.parseDateTime(data.getUpdateDate()))) {
            Logger.debug("File exists!", new Object[0]);
        } else {
            Logger.debug("File Not exists!", new Object[0]);
            // The callback receives the AwardURL itself, not the raw response.
            callback.onSuccess(data);
        }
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
