/*
 * A clickable span in a question-upgrade notification that opens the notification user's profile
 * by id in the adapter's context. Tapping it does not mark the notification seen.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

/**
 * Clickable span that opens the profile of the notification's user, using the adapter's context.
 */
class QuestionUpgradeSenderProfileSpan
        extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel model;

    QuestionUpgradeSenderProfileSpan(NotificationAdapter adapter, NotificationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // getUser() must be non-null when the span is tapped.
        AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
    }
}
