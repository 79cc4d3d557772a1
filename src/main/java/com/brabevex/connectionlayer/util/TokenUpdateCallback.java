/*
 * Applies a refreshed token to a worker object on behalf of TokenUpdateHandler.
 */
package com.brabevex.connectionlayer.util;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;

/**
 * Run through dispatcher.registerCallback only after the handler has seen a non-empty token.
 */
class TokenUpdateCallback implements WOKerCallback {

    final TokenUpdateHandler parent;
    final BaseHttpResponse response;

    TokenUpdateCallback(TokenUpdateHandler parent, BaseHttpResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void updateWOKer(WOKerInterface woker) {

        // The language id comes from the handler's original worker, and the token comes from the
        // stored response head, which the handler has checked is non-empty.
        woker.setLangId(parent.woki.getLangId());
        woker.setToken(response.getHead().getToken());

        // Success is reported only here, after the worker has been updated.
        if (parent.statusCallback != null) {
            parent.statusCallback.onSuccess("Token updated successfully!!");
        }
    }
}
