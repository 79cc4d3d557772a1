/*
 * Span for a tag-challenge notification row that keeps the adapter and model from binding time. On
 * each tap it sends the model's current user id to AccountUtils.openProfileByUid.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

class TagChallengeSenderProfileSpan extends NoOpClickableSpan {

    final NotificationAdapter adapter;
    final NotificationModel notification;

    TagChallengeSenderProfileSpan(NotificationAdapter adapter, NotificationModel notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View widget) {
        // Opens the profile of the notification's user by id, using the adapter's context.
        AccountUtils.openProfileByUid(adapter.context, notification.getUser().getId());
    }
}
