/*
 * A clickable span that opens the notification user's profile by id through AccountUtils, using
 * the adapter's context. Its behaviour matches NotificationUserLinkListener.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

class NotificationUserProfileClickListener extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel model;

    NotificationUserProfileClickListener(NotificationAdapter adapter, NotificationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View widget) {
        AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
    }
}
