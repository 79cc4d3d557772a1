/*
 * Ties a question-edit request's lifecycle to the activity's loading indicator: onStart2 turns it
 * on, while success and onCancelled turn it off; error, message and finish are passed to
 * CallbackHelper.
 */
package app.wiki.adapter;

import app.callback.Callback;
import app.callback.CallbackHelper;

class EditQuestionCallback implements Callback {
    final QuestionAdapter adapter;

    EditQuestionCallback(QuestionAdapter adapter_) {
        adapter = adapter_;
    }
    @Override
    public void onSuccess(Object t) {
        // Success only clears loading; the result is cast to String.
        onCancelled((String) t);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String data) {
        CallbackHelper.finishCallbackWith(this, data);
    }

    public void onCancelled(String data) {
         adapter.activity.setLoading(false);
    }

    @Override
    public void onStart2() {
        adapter.activity.setLoading(true);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
