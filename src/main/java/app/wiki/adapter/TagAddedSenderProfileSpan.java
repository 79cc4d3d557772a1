/*
 * Each tap reads the user from the stored notification and passes its id, with the adapter's
 * context, to AccountUtils.openProfileByUid.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

/**
 * Clickable span in a notification row that opens the profile of the notification's user by id.
 */
class TagAddedSenderProfileSpan extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel notification;

    TagAddedSenderProfileSpan(NotificationAdapter notificationAdapter, NotificationModel notificationModel) {
        this.adapter = notificationAdapter;
        this.notification = notificationModel;
    }

    @Override
    public void onClick(View view) {
        // Nothing is cached at construction, so the id reflects the notification's user at tap
        // time.
        AccountUtils.openProfileByUid(this.adapter.context, this.notification.getUser().getId());
    }
}
