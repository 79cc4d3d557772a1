/*
 * Row click for a tag-challenge notification. It writes the challenge id from the notification's
 * info onto its user, marks the notification seen, then asks the adapter's dataProvider to show a
 * tag for that user.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

class TagChallengeViewClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    TagChallengeViewClickListener(NotificationAdapter adapter, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The challenge id is set on the user before the tag opens, so showTagWithTag receives it
        // along with a null tag.
        model.getUser().setChallengeId(model.getInfo().getChallengeId());
        adapter.markSeen(model, holder);
        adapter.dataProvider.showTagWithTag(null, model.getUser());
    }
}
