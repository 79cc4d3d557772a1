/*
 * Completes a question row once its extra details arrive. A response with done data is stored on
 * the question, and the row is rebound through the adapter's bindDetails with the holder and
 * position captured at request time. The adapter's editMode and showAnswers flags then decide
 * whether to load the question graph into the holder's chart and whether to open the chat. The
 * activity's loading indicator is switched off after any response and on error, while head,
 * cancel, failure and success events pass to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.graph.GraphCharts;
import timber.log.Timber;

/**
 * Stores the extra data fetched for one question and completes its row. position is the row being
 * bound.
 */
class QuestionDetailsExtraCallback implements ResponseHandler<EditQuestionExtra, Void> {
    final QuestionAdapter adapter;
    final EditQuestionHolder.EditQuestion question;
    final QuestionAdapter.EQViewHolder holder;
    /**
     * The position at request time. If rows shift before the response arrives, bindDetails still
     * receives this value.
     */
    final int position;

    QuestionDetailsExtraCallback(QuestionAdapter questionAdapter, EditQuestionHolder.EditQuestion editQuestion, QuestionAdapter.EQViewHolder eQViewHolder, int i) {
        this.adapter = questionAdapter;
        this.question = editQuestion;
        this.holder = eQViewHolder;
        this.position = i;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<EditQuestionExtra, Void> baseHttpResponse) {
        // Only a response with done data updates the row. The loading indicator is cleared in
        // every case.
        if (baseHttpResponse.isDoneData()) {
            this.question.setQuestionExtra(baseHttpResponse.getData());
            this.adapter.bindDetails(this.holder, this.question, this.position);
            // editMode and showAnswers are one-shot requests. Each is reset after it runs, so the
            // graph and the answers are shown once per request.
            if (this.adapter.editMode) {
                Timber.d("Show QG", new Object[0]);
                GraphCharts.loadGraph(this.adapter.activity, this.holder.chart, this.question);
                this.adapter.editMode = false;
            }
            if (this.adapter.showAnswers) {
                this.adapter.toggleChat(this.question, this.holder);
                this.adapter.showAnswers = false;
            }
        }
        // Runs even without done data, so a failed fetch does not leave the loading indicator on.
        this.adapter.activity.setLoading(false);
    }

    @Override
    public void onError(String str) {
        // An error only clears the loading indicator. The question and the row stay as they were.
        this.adapter.activity.setLoading(false);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String str) {
        return ResponseHandlers.dispatchFailure(this, str);
    }

    @Override
    public boolean handleSuccess(String str) {
        return ResponseHandlers.dispatchSuccess(this, str);
    }
}
