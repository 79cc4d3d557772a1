/*
 * Clickable span in a notification's text that opens the profile of the notification's user by id
 * with the NotificationAdapter's context; the notification is not marked seen here.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

class NotificationUserClick extends NoOpClickableSpan {
    final NotificationAdapter owner;
    final NotificationModel model;


    NotificationUserClick(final NotificationAdapter owner, final NotificationModel model) {
        this.owner = owner;
        this.model = model;
    }


    @Override
    public void onClick(final View widget) {
        AccountUtils.openProfileByUid(owner.context, model.getUser().getId());
    }
}
