/*
 * Handles a click on a question-update notification row. It marks the notification seen through
 * the adapter, then opens the question review by id.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

/**
 * Row click for a notification. It runs the adapter hook with this row's holder first, then opens
 * the review of the notification's question by id.
 */
class QuestionUpdateViewClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel notification;
    final NotificationAdapter.ViewHolder holder;

    QuestionUpdateViewClickListener(NotificationAdapter notificationAdapter, NotificationModel notificationModel, NotificationAdapter.ViewHolder viewHolder) {
        this.adapter = notificationAdapter;
        this.notification = notificationModel;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.markSeen(this.notification, this.holder);
        // notification.getInfo() must be non-null here. Only the question id is taken from it, and
        // the trailing false is passed unchanged.
        QuestionManager.openQuestionReviewById(this.adapter.context, this.notification.getInfo().getQuestionId(), false);
    }
}
