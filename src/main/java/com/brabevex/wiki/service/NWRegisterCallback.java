/*
 * Turns the NW_REGISTER reply into the registered user. On success the parsed UserBase gets a
 * login hash and a token, and any names derived from the account e-mail are added before it is
 * broadcast and an analytics event is logged. On failure it either has NWRegisterService repeat
 * the registration or sends the empty broadcast.
 */
package com.brabevex.wiki.service;

import android.os.Bundle;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.AnalyticsLogger;
import app.callback.Callback;
import app.callback.CallbackHelper;

import com.brabevex.corelibrary.service.BroadcastSender;

/**
 * Ends a registration attempt with a "com.brabevex.wiki.nw_registered" broadcast. It carries a "user"
 * extra on success and an empty bundle on error or final failure.
 */
class NWRegisterCallback implements Callback {
    final NWRegisterService service;
    final UserBase base;
    final APIManager manager;
    /**
     * This is true only for the first attempt from onHandleIntent. The retry passes false, so a
     * registration is tried at most twice.
     */
    final boolean retryOnFailure;
    final String deviceToken;

    NWRegisterCallback(NWRegisterService service, UserBase base, APIManager manager,
                       boolean retryOnFailure, String deviceToken) {
        this.service = service;
        this.base = base;
        this.manager = manager;
        this.retryOnFailure = retryOnFailure;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onSuccess(Object data) {
        handleRegisterResponse((String) data);
    }

    @Override
    public void onError(String message) {
        WikiUiUtils.logApiEvent(service, manager, message);
        BroadcastSender.sendBroadcastWithExtras(service,
                "com.brabevex.wiki.nw_registered", new Bundle(0));
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void handleRegisterResponse(String response) {
        BaseHttpResponse<UserBase, Void> bHttpResponse = JsonUtils.fromJson(response,
                JsonUtils.getParameterizedType(BaseHttpResponse.class, UserBase.class, Void.class));
        if (bHttpResponse.isSuccess()) {
            UserBase body = bHttpResponse.getData();
            // The hash is computed from the alias and login password that the server returned.
            body.setLoginHash(ConnectionUtils.hashOfHashedPair(body.getAlias(), body.getLoginPassword()));
            // The token is taken from the response head, not from the user body.
            body.setToken(bHttpResponse.getHead().getToken());
            // Names from the e-mail replace the server's values only when they are non-null. A
            // null base, when no Google account was found, leaves the server names untouched.
            if (base != null) {
                if (base.getFirstName() != null)
                    body.setFirstName(base.getFirstName());
                if (base.getLastName() != null)
                    body.setLastName(base.getLastName());
            }
            Bundle extras = new Bundle(1);
            extras.putSerializable("user", body);
            BroadcastSender.sendBroadcastWithExtras(service,
                    "com.brabevex.wiki.nw_registered", extras);
            // Analytics are logged only on the success path.
            AnalyticsLogger.logApiCall(service, manager, bHttpResponse.getHead());
        } else {
            // A failed first attempt is retried once with the Android ID.
            if (retryOnFailure) {
                // The retry goes through registerDevice again, so the account lookup runs again
                // and a new callback is built with the same device token.
                service.registerDevice(service.getAndroidId(), deviceToken, false);
            } else {
                BroadcastSender.sendBroadcastWithExtras(service,
                        "com.brabevex.wiki.nw_registered", new Bundle(0));
            }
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
