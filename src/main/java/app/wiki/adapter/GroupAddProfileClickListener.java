/*
 * Handles a click on a group-add notification row. It marks the notification seen through the
 * adapter, then opens the profile of the notification's user by id in the adapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;

class GroupAddProfileClickListener implements View.OnClickListener {

  final NotificationAdapter adapter;
  final NotificationModel model;
  final NotificationAdapter.ViewHolder holder;

  GroupAddProfileClickListener(NotificationAdapter adapter, NotificationModel model,
                             NotificationAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.model = model;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // The notification is marked read before the profile opens.
    adapter.markSeen(model, holder);
    // getUser() must be non-null by this point.
    AccountUtils.openProfileByUid(adapter.context, model.getUser().getId());
  }
}
