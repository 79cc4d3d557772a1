/*
 * Click listener that opens a notification's deep link and then marks the notification seen. The
 * link string from the model's info is parsed into a Uri and routed by DeepLinkRouter with the
 * adapter's context. Only after that does markSeen update the model and holder.
 */
package app.wiki.adapter;

import android.net.Uri;
import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.DeepLinkRouter;

class NotificationDeepLinkClick implements View.OnClickListener {
    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;


    NotificationDeepLinkClick(final NotificationAdapter owner, final NotificationModel model, final NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }


    @Override
    public void onClick(final View view) {
        DeepLinkRouter.handleUri(owner.context, Uri.parse(model.getInfo().getDeepLink()));
        owner.markSeen(model, holder);
    }
}
