/*
 * Clickable text span that opens the profile of the user attached to a notification, using the
 * adapter's context; it extends NoOpClickableSpan and overrides only onClick.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

class NotificationAvatarListener extends NoOpClickableSpan {
    final NotificationModel notification;
    final NotificationAdapter adapter;

    NotificationAvatarListener(NotificationAdapter adapter, NotificationModel n) {
        this.adapter = adapter;
        notification = n;
    }
    @Override
    public void onClick(View view) {
        AccountUtils.openProfileByUid(adapter.context, notification.getUser().getId());
    }
}
