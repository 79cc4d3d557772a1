/*
 * Handles the response to the level-info request made by the tasks fragment. Head, cancel, failure
 * and success events go to the shared ResponseHandlers dispatchers. A response whose data
 * TaskRouter reports as having new tasks is saved through AccountUtils, and the grid's column
 * count is recomputed. Every response and every error ends by stopping the refresh spinner and
 * hiding the header.
 */
package com.brabevex.wiki.ui.profile;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.LevelInfoMore;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.AccountUtils;
import app.navigation.TaskRouter;

class LevelInfoCallback implements ResponseHandler<LevelInfoMore.LevelInfo, Void> {
    final TasksFragment tasks;

    LevelInfoCallback(TasksFragment tasks) {
        this.tasks = tasks;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<LevelInfoMore.LevelInfo, Void> r) {
        // The finally block stops the spinner on the early return too, and also if saving or
        // recomputing throws.
        try {
            if (r == null || r.getData() == null || !TaskRouter.hasNewTasks(r.getData())) {
                return;
            }
            AccountUtils.saveLevelInfo(r.getData());
            tasks.updateColumns();
        } finally {
            tasks.showEmptyState();
        }
    }

    @Override
    public void onError(String errorMessage) {
        tasks.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String label) {
        return ResponseHandlers.dispatchFailure(this, label);
    }

    @Override
    public boolean handleSuccess(String response) {
        return ResponseHandlers.dispatchSuccess(this, response);
    }
}
