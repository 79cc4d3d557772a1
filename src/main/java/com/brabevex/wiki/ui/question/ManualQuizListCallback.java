/*
 * Applies one page of manual quizzes to EditQuestionFragment's adapter. The host's pageCounter
 * carries the page number across requests and advances on each page with data. An empty first page
 * clears the list, other outcomes limit the refresh layout to its top direction. The remaining
 * callbacks forward to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ManualQuizListCallback implements ResponseHandler<List<ManualQuiz>, Void> { final EditQuestionFragment host;
    ManualQuizListCallback(EditQuestionFragment rv) { super(); this.host = rv; }
    @Override
    public void onHead(BaseHttpResponse.Head head) { ResponseHandlers.dispatchHead(this, head); }
    @Override
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, Void> response) { try {
        // A detached fragment or missing response is ignored, yet the finally block still calls
        // showEmptyState.
        if(host.isDetached() || response==null) return;
        // Status 1 or above means data; getAndIncrement reads then bumps, so with counter 1 this
        // page replaces the list and the next call sees 2.
        if(response.getHead().getStatus()>=1) {
            // The first page replaces the list, later pages are appended
            if(host.pageCounter.getAndIncrement() == 1) {
                host.quizAdapter.setQuizzes(response.getData());
                host.recyclerView.scrollToPosition(0);
            } else {
                host.quizAdapter.addQuizzes(response.getData());
            }
        } else if(host.pageCounter.get() == 1 && response.getHead().getStatus()==0) {
            // Status 0 on page 1 means no quizzes; the counter is not advanced here.
            host.quizAdapter.clearQuizzes();
        } else {
            // Other statuses, and status 0 on later pages, switch the refresh layout to its top
            // direction.
            host.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
    } finally {
        // Runs on every path, including the early return, so the empty-state view follows the
        // adapter.
        host.showEmptyState();
    }}
    @Override
    public void onError(String message) { ResponseHandlers.dispatchError(this, message); }
    @Override
    public boolean handleCancel() { return ResponseHandlers.dispatchCancel(this); }
    @Override
    public boolean handleFailure(String content) { return ResponseHandlers.dispatchFailure(this, content); }
    @Override
    public boolean handleSuccess(String content) { return ResponseHandlers.dispatchSuccess(this, content); }
}
