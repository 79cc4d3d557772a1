/*
 * Receives the response to a request for a question's edit extras and continues the edit flow in
 * QuestionAdapter. When the response carries data, the extras are stored on the question and
 * confirmEdit is called with the row position and whether the question's token is positive. Head,
 * cancel, failure and success signals are handed to the shared ResponseHandlers dispatchers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class EditQuestionExtraCallback implements ResponseHandler<EditQuestionExtra, Void> {
    final EditQuestionHolder.EditQuestion question;
    final QuestionAdapter fragment;
    final int position;

    EditQuestionExtraCallback(QuestionAdapter fragment, EditQuestionHolder.EditQuestion question, int position) {
        this.fragment = fragment;
        this.question = question;
        this.position = position;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<EditQuestionExtra, Void> response) {
        // The loading indicator is cleared after any response, with or without data, and in
        // onError as well.
        if (response.isDoneData()) {
            question.setQuestionExtra(response.getData());
            // The extra is read back from the question after being set. A token of 0 or less
            // passes false.
            fragment.confirmEdit(position, question, question.getQuestionExtra(), question.getToken() > 0);
        }
        fragment.activity.setLoading(false);
    }

    @Override
    public void onError(String error) {
        fragment.activity.setLoading(false);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String failureMessage) {
        return ResponseHandlers.dispatchFailure(this, failureMessage);
    }

    @Override
    public boolean handleSuccess(String errorMessage) {
        return ResponseHandlers.dispatchSuccess(this, errorMessage);
    }
}
