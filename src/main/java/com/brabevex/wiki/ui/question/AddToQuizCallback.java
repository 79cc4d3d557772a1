/*
 * Handles the server reply to adding a question to a manual quiz for a TagSearchFragment. When a
 * reply arrives with a head status other than -1, the quiz is marked editable, a toast confirms
 * it, and the quiz is appended to the host's tags and shown as a new tag view. In every case the
 * host's loading state is cleared afterward. Head, error, cancel, failure and success notices are
 * passed to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.question;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

class AddToQuizCallback implements ResponseHandler<Void, Void> {
    final TagSearchFragment host;
    final ManualQuiz quiz;

    AddToQuizCallback(TagSearchFragment host, ManualQuiz quiz) {
        this.host = host;
        this.quiz = quiz;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null response or a head status of -1 counts as not added, so the host's tag list and
        // views stay unchanged.
        if (response != null && response.getHead().getStatus() != -1) {
            quiz.setEditable(true);
            AppUtils.makeStyledToast(host.activity, R.string.question_added_to_quiz, Toast.LENGTH_SHORT);
            host.tags.add(quiz);
            host.addTagView((NamedItem) quiz, true);
        }
        host.setLoading(false);
    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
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
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
