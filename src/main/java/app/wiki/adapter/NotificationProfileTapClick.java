/*
 * Clickable span in a notification that opens the profile of the notification's user through the
 * owning adapter's context. The user is read when the span is tapped, not when it is created.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

import com.brabevex.wiki.model.NotificationModel;

class NotificationProfileTapClick extends NoOpClickableSpan {

    final NotificationAdapter owner;
    final NotificationModel model;

    NotificationProfileTapClick(NotificationAdapter owner, NotificationModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.openProfileByUid(owner.context, model.getUser().getId());
    }

}
