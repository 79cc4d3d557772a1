/*
 * Handles a click on a question-flip notification row. It marks the notification seen, then opens
 * a review of its question, passing the question id together with the notification's user.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class QuestionFlipViewClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel notification;
    final NotificationAdapter.ViewHolder holder;

    QuestionFlipViewClickListener(NotificationAdapter adapter, NotificationModel notification, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.notification = notification;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Marked seen before the question review opens, with "WF" as the source and false as the
        // last flag.
        adapter.markSeen(notification, holder);
        // Unlike the update and upgrade handlers, this uses openQuestionReview with the user
        // object rather than openQuestionReviewById, and also passes "WF".
        QuestionManager.openQuestionReview(adapter.context, notification.getInfo().getQuestionId(),
                notification.getUser(), "WF", false);
    }
}
