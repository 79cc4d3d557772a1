/*
 * Handles the reply to an online-count request for the edit-question screen. On success it reads
 * data.online_count from the JSON body and writes it into the presenter's online text view.
 * Cancel, failure, head, response and error events are handed to the matching ResponseHandlers
 * dispatch helpers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import org.json.JSONObject;

class OnlineCountCallback implements ResponseHandler<Void, Void> {
    final EditQuestionFragment presenter;

    OnlineCountCallback(EditQuestionFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String jsonData) {
        try {
            // A body that is not JSON, or lacks data or online_count, throws here and is swallowed
            // below. The text then stays unchanged, and the method still returns true.
            int countOfOnlineWE = new JSONObject(jsonData).getJSONObject("data").getInt("online_count");
            presenter.onlineText.setText(String.valueOf(countOfOnlineWE));
        } catch (Exception ignore) {
        }

        return true;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        ResponseHandlers.dispatchResponse(this, response);
    }

    @Override
    public void onError(String errorMessage) {
        ResponseHandlers.dispatchError(this, errorMessage);
    }
}
