/*
 * Tapping a notification's tag marks the notification seen. It then builds a WikiTag from the
 * notification info that holds only the id, the name and a total question count of 1, and opens
 * the quiz users screen for it through WikiLauncher.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class NotificationTagClickListener implements View.OnClickListener {

  final NotificationAdapter adapter;
  final NotificationModel model;
  final NotificationAdapter.ViewHolder holder;

  NotificationTagClickListener(NotificationAdapter adapter, NotificationModel model,
                               NotificationAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.model = model;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.markSeen(model, holder);
    WikiTag tag = new WikiTag();
    tag.setId(model.getInfo().getTagId());
    tag.setTotalQuestion(1);
    tag.setName(model.getInfo().getName());
    WikiLauncher.openQuizUsers(adapter.context, tag);
  }
}
