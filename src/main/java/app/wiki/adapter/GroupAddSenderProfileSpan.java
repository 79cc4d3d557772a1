/*
 * A clickable text span in a group-add notification that opens the profile of the notification's
 * user in the adapter's context. Unlike the row click, tapping it does not mark the notification
 * seen.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;

import app.navigation.AccountUtils;

class GroupAddSenderProfileSpan extends NoOpClickableSpan {

  final NotificationAdapter adapter;
  final NotificationModel model;

  GroupAddSenderProfileSpan(NotificationAdapter adapter, NotificationModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View widget) {
    // The notification must carry a user, since its ID picks the profile to open.
    AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
  }
}
