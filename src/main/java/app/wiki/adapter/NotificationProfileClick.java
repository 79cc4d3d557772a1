/*
 * Click listener for a notification's user area. It marks the notification seen, dismisses the
 * data provider when one is set, and then opens a chat with the notification's user for a result
 * under request code 103.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.ChatNavigator;

class NotificationProfileClick implements View.OnClickListener {
    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;


    NotificationProfileClick(final NotificationAdapter owner, final NotificationModel model, final NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }


    @Override
    public void onClick(final View v) {
        owner.markSeen(model, holder);
        // When dataProvider is null only the dismiss is skipped; the chat still opens.
        if (owner.dataProvider != null) {
            owner.dataProvider.dismiss();
        }
        ChatNavigator.openChatForResult(owner.context, model.getUser(), 103);
    }
}
