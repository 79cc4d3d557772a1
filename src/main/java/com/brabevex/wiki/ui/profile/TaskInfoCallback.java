/*
 * Fills the open task dialog with details fetched for one task. The status passed as taskType
 * picks the message: 1 shows the achieved text with info and achieve date, and any other value
 * shows the not-yet-achieved text with info only. The dialog title is then set from the task id
 * and headline. A response without data leaves the placeholder text set when the dialog opened,
 * and other events go to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.profile;

import android.widget.TextView;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.TaskInfo;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class TaskInfoCallback implements ResponseHandler<TaskInfo, Void> {
    final TasksFragment tasks;
    /**
     * Status from TaskRouter at click time; TasksFragment only sends this request for statuses
     * other than -1.
     */
    final int taskType;
    final int taskId;

    TaskInfoCallback(TasksFragment tasks, int taskType, int taskId) {
        this.tasks = tasks;
        this.taskType = taskType;
        this.taskId = taskId;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<TaskInfo, Void> r) {
        if (r == null || r.getData() == null) {
            return;
        }
        if (taskType == 1) {
            tasks.dialog.setMessage(String.format(
                    tasks.getString(R.string.task_achieved),
                    r.getData().getInfo(), r.getData().getAchieveDate()));
        } else {
            tasks.dialog.setMessage(String.format(
                    tasks.getString(R.string.task_not_achieved_yet), r.getData().getInfo()));
        }
        ((TextView) tasks.dialog.findViewById(R.id.title)).setText(String.format(
                tasks.getString(R.string.task_headline),
                taskId,
                r.getData().getHeadline()));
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
    public boolean handleFailure(String label) {
        return ResponseHandlers.dispatchFailure(this, label);
    }

    @Override
    public boolean handleSuccess(String response) {
        return ResponseHandlers.dispatchSuccess(this, response);
    }
}
