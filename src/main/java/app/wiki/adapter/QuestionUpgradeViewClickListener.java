/*
 * Handles a click on a question-upgrade notification row. It marks the notification seen with its
 * holder, then opens, in the owner's context, the review for the question id from the notification
 * info, with false as the last argument.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.QuestionManager;

/**
 * The adapter is told about the click before the question review opens.
 */
class QuestionUpgradeViewClickListener
        implements View.OnClickListener {
    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    QuestionUpgradeViewClickListener(NotificationAdapter owner, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.markSeen(model, holder);
        // Opens the review for the question the notification refers to.
        QuestionManager.openQuestionReviewById(owner.context, model.getInfo().getQuestionId(), false);
    }
}
