/*
 * Span click handler that opens the notification user's profile by uid through AccountUtils with
 * the adapter's context, reading the user id only when the span is clicked.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

class NotificationProfileListener extends NoOpClickableSpan {
    final NotificationModel notification;
    final NotificationAdapter adapter;
    NotificationProfileListener(NotificationAdapter adapter, NotificationModel n) {
        this.adapter = adapter;
        notification = n;
    }
    @Override
    public void onClick(View widget) {
        AccountUtils.openProfileByUid(adapter.context, notification.getUser().getId());
    }
}
