/*
 * Starts the quiz carried by a notification. The model is marked seen, and its user receives the
 * info's quiz id before being handed to showTag. The pending count is then fetched again.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.NotificationModel;

class NotificationQuizClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    NotificationQuizClickListener(NotificationAdapter adapter, NotificationModel model, NotificationAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.markSeen(model, holder);
        model.getUser().setQuizId(model.getInfo().getQuizId());
        adapter.dataProvider.showTag(model.getUser());

        adapter.context.fetchPendingCount();
        // Dropping the listener and greying the button stops further taps on this row from
        // starting the quiz again.
        holder.actionButton.setOnClickListener(null);
        holder.actionButton.setBackgroundResource(R.drawable.bg_grey);
    }
}
