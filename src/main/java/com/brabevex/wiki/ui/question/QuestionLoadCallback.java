/*
 * Handles the server reply for a page of questions on the edit-question screen, writing straight
 * into the host fragment's counters, adapter and refresh layout. The head, error, cancel, failure
 * and success hooks are all forwarded to ResponseHandlers helpers, so only onResponse has its own
 * logic. The host's pageCounter decides whether a good reply is the first page, which refreshes
 * the counters and replaces the list, or a later page, which is appended.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.SWEQOption;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionLoadCallback implements ResponseHandler<EditQuestionHolder, Void> {
    final EditQuestionFragment host;

    QuestionLoadCallback(EditQuestionFragment host) {
        this.host = host;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<EditQuestionHolder, Void> response) {
        try {
            // A status of 1 or more counts as success; a null response or a lower status takes the
            // failure branch below.
            if (response != null && response.getHead().getStatus() >= 1) {
                if (response.getData().getQuestions() != null) {
                    // first page: refresh the counters and replace the list
                    if (host.pageCounter.getAndIncrement() == 1) {
                        // picFlag picks which counter receives the totals: -1 the created count, 1
                        // the with-image count, 0 the without-image count, anything else the taken
                        // count.
                        if (host.picFlag == -1) {
                            if (host.currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS
                                    || host.currentOption == SWEQOption.SHOW_WOKER_TAKEN_QUESTIONS
                                    || host.currentOption == SWEQOption.SHOW_MY_FAVORITE_QUESTIONS) {
                                host.createdQuestionText.setText(String.valueOf(response.getData().getCreatedQuestion()));
                            } else {
                                host.createdQuestionText.setText(String.valueOf(response.getData().getTotalQuestion()));
                            }
                        } else if (host.picFlag == 1) {
                            host.withImageText.setText(String.valueOf(response.getData().getTotalQuestion()));
                        } else if (host.picFlag == 0) {
                            host.withoutImageText.setText(String.valueOf(response.getData().getTotalQuestion()));
                        } else {
                            if (host.currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS) {
                                host.takenQuestionText.setText(String.valueOf(response.getData().getTotalQuestion()));
                            } else {
                                host.takenQuestionText.setText(String.valueOf(response.getData().getTakenQuestions()));
                            }
                        }
                        host.createdHeartsText.setText(String.valueOf(response.getData().getCreatedHearts()));
                        host.takenQuestionText.setText(String.valueOf(response.getData().getTakenQuestions()));
                        // The first page replaces the adapter's list and the view jumps back to
                        // the top.
                        host.questionAdapter.replaceQuestions(response.getData().getQuestions());
                        host.recyclerView.scrollToPosition(0);
                    } else {
                        host.questionAdapter.appendQuestions(response.getData().getQuestions());
                    }
                } else {
                    // A success with no question list leaves only the top pull active, so no
                    // further page is requested from the bottom.
                    host.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            } else {
                // This check uses get, not getAndIncrement, so a failed reply does not advance the
                // page counter.
                if (host.pageCounter.get() == 1) {
                    host.createdQuestionText.setText("0");
                    host.createdHeartsText.setText("0");
                    host.withImageText.setText("0");
                    host.withoutImageText.setText("0");
                    host.takenQuestionText.setText("0");
                    // The clear is posted to the RecyclerView's queue instead of running inline,
                    // while the counters above are reset to zero at once.
                    host.recyclerView.post(() -> host.questionAdapter.clearQuestions());
                } else {
                    // A failure on a later page keeps the items already shown and only restricts
                    // refreshing to the top.
                    host.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }
        } finally {
            // Runs on every path, including when a getter above throws, so the host always updates
            // its empty state before the method returns or the exception leaves it.
            host.showEmptyState();
        }
    }

    @Override
    public void onError(String errorMessage) {
        ResponseHandlers.dispatchError(this, errorMessage);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String errorMessage) {
        return ResponseHandlers.dispatchFailure(this, errorMessage);
    }

    @Override
    public boolean handleSuccess(String warningMessage) {
        return ResponseHandlers.dispatchSuccess(this, warningMessage);
    }
}
