/*
 * Clickable span in a notification; clicking it looks up the notification's user id and opens that
 * profile with AccountUtils in the adapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

class NotificationUserListener extends NoOpClickableSpan {
    final NotificationModel notification;
    final NotificationAdapter adapter;

    NotificationUserListener(NotificationAdapter adapter, NotificationModel n) {
        this.adapter = adapter;
        notification = n;
    }
    @Override
    public void onClick(View widget) {
        AccountUtils.openProfileByUid(adapter.context, notification.getUser().getId());
    }
}
