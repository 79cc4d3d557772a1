/*
 * Opens the profile of the user attached to a notification when the view it is set on is tapped,
 * using the context held by the adapter that created it.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;

class NotificationAvatarClickListener implements View.OnClickListener {
    final NotificationAdapter host;
    final NotificationModel model;

    NotificationAvatarClickListener( @NonNull NotificationAdapter host, @NonNull NotificationModel model) {
        this.host = host;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openProfileByUid(host.context, model.getUser().getId());
    }
}
