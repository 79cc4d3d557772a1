package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

/**
 * Clickable span that opens the profile of the notification's user, using the adapter's context.
 */
class NotificationAvatarClickListener2
        extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel model;

    NotificationAvatarClickListener2(NotificationAdapter adapter, NotificationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
    }
}
