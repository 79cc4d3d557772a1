/*
 * Handles the server reply to a question class change: on success the class that was sent is
 * written to the callback's question and shown in its view v, and in every case the adapter's
 * activity stops loading.
 */
package com.brabevex.wiki.wokquiz.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;

/**
 * Reply to UPDATE_QUESTION for a class change. The question and its label take the class that was
 * sent only when the server accepts; the loading indicator is cleared on every reply.
 */
class UpdateClassCallback implements ResponseHandler<Void, Void> {

    final QuestionClassCallback callback;
    final String qClass;

    UpdateClassCallback(QuestionClassCallback callback, String qClass) {
        this.callback = callback;
        this.qClass = qClass;
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        try {
            // A null reply or a negative head status counts as rejected, so the question keeps its
            // old class.
            if (response == null || response.getHead().getStatus() < 0) {
                return;
            }
            callback.question.setMclass(qClass);
            callback.v.setText(qClass);
        } finally {
            // This runs in finally, so the early return and any exception still clear the loading
            // state.
            callback.adapter.activity.setLoading(false);
        }
    }
}
