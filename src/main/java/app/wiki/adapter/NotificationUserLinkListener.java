/*
 * A clickable span for notification text that opens the profile of the notification's user by id,
 * using the adapter's context. It overrides onClick from NoOpClickableSpan.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

class NotificationUserLinkListener extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel model;

    NotificationUserLinkListener(NotificationAdapter adapter, NotificationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View widget) {
        AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
    }
}
