/*
 * Opens the question a notification refers to. The notification is first marked seen through the
 * adapter and holder, then the question review is opened by id with false as the last flag; the
 * highlight variant passes true instead.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

class NotificationQuestionClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    NotificationQuestionClickListener(NotificationAdapter adapter, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.markSeen(model, holder);
        QuestionManager.openQuestionReviewById(adapter.context, model.getInfo().getQuestionId(), false);
    }
}
