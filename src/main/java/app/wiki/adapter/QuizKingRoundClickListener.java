package app.wiki.adapter;

import android.net.Uri;
import android.view.View;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.model.NotificationModel;

class QuizKingRoundClickListener implements View.OnClickListener {
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;
    final NotificationAdapter owner;

    QuizKingRoundClickListener(final NotificationAdapter owner, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The notification is marked seen before the link is launched.
        owner.markSeen(model, holder);
        // For a user with id 42 and battle id 7, the query becomes opp_id=42, opp_name set to the
        // first name, battle_id=7 and is_battle_finished=false. appendQueryParameter encodes each
        // value, so a first name with spaces stays a valid URI.
        Uri reviewUri = new Uri.Builder()
                .scheme("quizking")
                .authority("review")
                .appendQueryParameter("opp_id", String.valueOf(model.getUser().getId()))
                .appendQueryParameter("opp_name", model.getUser().getFirstName())
                .appendQueryParameter("battle_id", model.getInfo().getBattleId() + "")
                .appendQueryParameter("is_battle_finished", String.valueOf(false))
                .build();
        ConnectionUtils.launchAppForUri(owner.context, reviewUri);    }
}
