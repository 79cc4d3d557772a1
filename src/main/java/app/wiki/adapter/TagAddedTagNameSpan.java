/*
 * On tap, reads name and lngid from the notification's getInfo() and passes them to
 * WikiLauncher.openTagByNameFromFragment. The context comes from the adapter's
 * dataProvider.getCoreContext() rather than from the adapter's context field.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.WikiLauncher;
import span.NoOpClickableSpan;

/**
 * Clickable span that opens the tag named in the notification from the provider's fragment, using
 * the notification's language id.
 */
class TagAddedTagNameSpan extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel notification;

    TagAddedTagNameSpan(NotificationAdapter notificationAdapter, NotificationModel notificationModel) {
        this.adapter = notificationAdapter;
        this.notification = notificationModel;
    }

    @Override
    public void onClick(View view) {
        // The final argument is always false for this span.
        WikiLauncher.openTagByNameFromFragment(this.adapter.dataProvider.getCoreContext(), this.notification.getInfo().getName(), this.notification.getInfo().getLngid(), false);
    }
}
