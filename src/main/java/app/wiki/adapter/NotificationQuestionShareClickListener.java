/*
 * Marks the notification seen, then opens the question review with the question id, the notifying
 * user and the fixed "WW" argument. It passes false as the last flag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class NotificationQuestionShareClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    NotificationQuestionShareClickListener(NotificationAdapter adapter, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.markSeen(model, holder);
        QuestionManager.openQuestionReview(adapter.context, model.getInfo().getQuestionId(), model.getUser(), "WW", false);
    }
}
