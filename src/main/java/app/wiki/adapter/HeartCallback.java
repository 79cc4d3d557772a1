/*
 * Handles the server reply to a heart toggle on one question. Only a non-null response whose
 * status is not -1 changes local state: the hearted flag is flipped, the heart icon is updated and
 * the owner's callback gets the new state. Head, error, cancel, failure and success hooks are
 * handed to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import timber.log.Timber;

class HeartCallback implements ResponseHandler<Void, Void> {
    final EditQuestionHolder.EditQuestion question;
    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter owner;

    HeartCallback(final QuestionAdapter owner, EditQuestionHolder.EditQuestion question, QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null response or status -1 leaves the flag and the icon unchanged.
        if (response == null || response.getHead().getStatus() == -1)
            return;
        Timber.d(response.getHead().getMessage(), new Object[0]);
        // The body is Void, so the new state comes from inverting the local flag and not from the
        // response.
        question.setHearted(!question.isHearted());
        holder.heartButton.setImageResource(question.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
        owner.callback.onLoading(question.isHearted());
    }

    @Override
    public void onError(String err) {
        ResponseHandlers.dispatchError(this, err);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String err) {
        return ResponseHandlers.dispatchFailure(this, err);
    }

    @Override
    public boolean handleSuccess(String data) {
        return ResponseHandlers.dispatchSuccess(this, data);
    }
}
