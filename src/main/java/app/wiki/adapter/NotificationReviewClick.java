/*
 * Click listener that marks a notification seen and then hands a review URI to
 * ConnectionUtils.launchAppForUri. The URI carries the notification user's id and first name and
 * the battle id from its info, plus is_battle_finished set to true.
 */
package app.wiki.adapter;

import android.net.Uri;
import android.view.View;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.model.NotificationModel;

class NotificationReviewClick implements View.OnClickListener {
    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;


    NotificationReviewClick(final NotificationAdapter owner, final NotificationModel model, final NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }


    @Override
    public void onClick(final View view) {
        owner.markSeen(model, holder);
        // Values go in through Uri.Builder.appendQueryParameter, which percent-encodes them, so a
        // first name containing spaces or symbols stays a single parameter.
        ConnectionUtils.launchAppForUri(owner.context, new Uri.Builder().scheme("quizking").authority("review").appendQueryParameter("opp_id", String.valueOf(model.getUser().getId()))
                .appendQueryParameter("opp_name", model.getUser().getFirstName()).appendQueryParameter("battle_id", String.valueOf(model.getInfo().getBattleId()))
                .appendQueryParameter("is_battle_finished", String.valueOf(true)).build());
    }
}
