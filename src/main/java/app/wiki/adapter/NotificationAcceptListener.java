/*
 * Accept-button handler for a notification row: it marks the notification seen through the
 * adapter, then opens the review screen for the notification's question id.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class NotificationAcceptListener implements View.OnClickListener {
    final NotificationModel notification;
    final NotificationAdapter.ViewHolder holder;
    final NotificationAdapter adapter;

    NotificationAcceptListener(NotificationAdapter adapter, NotificationModel n, NotificationAdapter.ViewHolder vh) {
        this.adapter = adapter;
        notification = n;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        // Marking seen happens before the review screen is opened.
        adapter.markSeen(notification, holder);
        QuestionManager.openQuestionReviewById(adapter.context, notification.getInfo().getQuestionId(), false);
    }
}
