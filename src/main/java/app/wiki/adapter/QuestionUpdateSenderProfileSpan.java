/*
 * A clickable span in a question-update notification. In the adapter's context, it opens the
 * profile of the user with the notification's user id, and tapping it does not mark the
 * notification seen.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;

import app.navigation.AccountUtils;

/**
 * Span that opens the notification user's profile; getUser() must be non-null.
 */
class QuestionUpdateSenderProfileSpan extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel notification;

    QuestionUpdateSenderProfileSpan(NotificationAdapter adapter, NotificationModel notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View widget) {
        // The user is fetched at tap time, so the model must still hold a user then.
        AccountUtils.openProfileByUid(adapter.context, notification.getUser().getId());
    }
}
