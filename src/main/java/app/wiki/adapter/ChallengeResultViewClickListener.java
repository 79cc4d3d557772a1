/*
 * Handles a click on a challenge-result notification row by forwarding the challenge to the
 * adapter's data provider as part of the notification's user.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

/**
 * Marks the notification seen, then opens its challenge.
 */
class ChallengeResultViewClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    ChallengeResultViewClickListener( @NonNull NotificationAdapter adapter, @NonNull NotificationModel model, @NonNull NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The challenge id is copied onto the user first, because only the user is passed on.
        model.getUser().setChallengeId(model.getInfo().getChallengeId());
        // The notification is marked seen before navigation starts, and the holder is passed along
        // with the model.
        adapter.markSeen(model, holder);
        // The first argument is null, so the user object, which now carries the challenge id, is
        // the only link to the challenge.
        adapter.dataProvider.showTagWithTag(null, model.getUser());
    }
}
