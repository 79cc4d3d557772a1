/*
 * Click handler for a tag-added notification row. It marks the notification seen through the
 * adapter, then opens the question review for the question id in the notification's info, using
 * the adapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class TagAddedQuestionViewClickListener implements View.OnClickListener {
    final NotificationModel notification;
    final NotificationAdapter.ViewHolder holder;
    final NotificationAdapter adapter;

    /**
     * The holder is kept only so it can be handed to markSeen along with the notification.
     */
    TagAddedQuestionViewClickListener(NotificationAdapter adapter, NotificationModel n, NotificationAdapter.ViewHolder holder_) {
        this.adapter = adapter;
        notification = n;
        holder = holder_;
    }

    /**
     * Marks the notification seen before opening its question review. Passes true, where
     * NotificationAcceptListener passes false.
     */
    @Override
    public void onClick(View view) {
        adapter.markSeen(notification, holder);
        QuestionManager.openQuestionReviewById(adapter.context, notification.getInfo().getQuestionId(), true);
    }
}
