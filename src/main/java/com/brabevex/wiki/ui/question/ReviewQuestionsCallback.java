/*
 * Handles a paged list response of editable questions by writing the results into the
 * edit-question fragment's adapter, counter texts and refresh layout. The fragment's pageCounter
 * picks the case. On page one the list is replaced and the counters are filled from the extra
 * data, while later pages append. A failed or null response on page one resets every counter to
 * zero and clears the list, with a dialog when the status is exactly 0. Head, error, cancel,
 * failure and success events go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.EQMore;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ReviewQuestionsCallback implements ResponseHandler<List<EditQuestionHolder.EditQuestion>, EQMore> {

    final EditQuestionFragment fragment;

    ReviewQuestionsCallback(EditQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<EditQuestionHolder.EditQuestion>, EQMore> response) {
        try {

            // A status of 1 or more counts as success. A null response falls to the else branch.
            if (null != response && response.getHead().getStatus() >= 1) {
                if (response.getData() == null) {
                    // A success without data only sets the refresh direction to TOP and returns,
                    // though the finally block still runs.
                    fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    return;
                }

                // getAndIncrement reads the page before advancing it, so only a response arriving
                // while the counter is 1 replaces the list. For example, counter 1 replaces and
                // becomes 2, and counter 2 appends and becomes 3.
                if (fragment.pageCounter.getAndIncrement() == 1) {
                    fragment.questionAdapter.replaceQuestions(response.getData());
                    fragment.recyclerView.scrollToPosition(0);

                    if(response.getMore() != null) {
                        // A picFlag of -1 shows the created count here, and any other value shows
                        // the total.
                        fragment.createdQuestionText.setText(fragment.picFlag == -1 ?
                                String.valueOf(response.getMore().getCreatedQuestion()) : String.valueOf(response.getMore().getTotalQuestion()));
                        // picFlag selects which counter shows the total
                        TextView countText;
                        if (fragment.picFlag == 1) {
                            countText = fragment.withImageText;
                        } else if (fragment.picFlag == 0) {
                            countText = fragment.withoutImageText;
                        } else {
                            countText = fragment.takenQuestionText;
                        }
                        countText.setText(String.valueOf(response.getMore().getTotalQuestion()));
                        fragment.createdHeartsText.setText(String.valueOf(response.getMore().getCreatedHearts()));
                    }
                } else {
                    fragment.questionAdapter.appendQuestions(response.getData());
                }
                return;
            }else {
                // Failures on later pages skip the reset and only set the refresh direction below.
                if (fragment.pageCounter.get() == 1) {
                    if (null != response && response.getHead().getStatus() == 0) {
                        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(fragment.activity);

                        builder.setCancelable(false);
                        builder.setTitle(R.string.review_questions);
                        builder.setMessage(R.string.review_questions_no_data_hint);
                        builder.setPositiveButton(R.string.ok_btn, null).show();
                    }

                    fragment.createdQuestionText.setText("0");
                    fragment.createdHeartsText.setText("0");
                    fragment.withImageText.setText("0");
                    fragment.withoutImageText.setText("0");
                    fragment.takenQuestionText.setText("0");
                    // Clearing is posted to the RecyclerView's message queue instead of running at
                    // once.
                    fragment.recyclerView.post(() -> fragment.questionAdapter.clearQuestions());
                    return;
                }
            }
            // Reached only for unsuccessful responses past page one.
            fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        } finally {
            // Runs on every path, including the early returns, so the empty state is rechecked
            // after each response.
            fragment.showEmptyState();
        }
    }

    @Override
    public void onError(String errMsg) {
        ResponseHandlers.dispatchError(this, errMsg);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String errMsg) {
        return ResponseHandlers.dispatchFailure(this, errMsg);
    }

    @Override
    public boolean handleSuccess(String msg) {
        return ResponseHandlers.dispatchSuccess(this, msg);
    }
}
