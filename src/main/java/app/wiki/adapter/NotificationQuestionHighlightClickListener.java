/*
 * Marks the notification seen, then opens the question review by id with true as the last flag.
 * NotificationQuestionClickListener does the same with false, and both use the adapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class NotificationQuestionHighlightClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    NotificationQuestionHighlightClickListener(NotificationAdapter adapter, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.markSeen(model, holder);
        QuestionManager.openQuestionReviewById(adapter.context, model.getInfo().getQuestionId(), true);
    }
}
