/*
 * Handles a tap on a notification's action button. It marks the notification seen and builds a
 * ManualQuiz from the name and quiz id in the notification info. It then asks the adapter's
 * dataProvider to show that quiz and refreshes the pending count.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NotificationModel;

import app.callback.NamedItem;

class QuizCreateClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final NotificationModel notification;
    final NotificationAdapter.ViewHolder holder;

    @Override
    public void onClick(View v) {
        this.adapter.markSeen(this.notification, this.holder);
        ManualQuiz manualQuiz = new ManualQuiz();
        manualQuiz.setName(this.notification.getInfo().getName());
        manualQuiz.setId(this.notification.getInfo().getQuizId());
        this.adapter.dataProvider.showWikiItem((NamedItem) manualQuiz);
        this.adapter.context.fetchPendingCount();
        // Removing the listener and greying the button makes a second tap on this holder do
        // nothing.
        this.holder.actionButton.setOnClickListener(null);
        this.holder.actionButton.setBackgroundResource(R.drawable.bg_grey);
    }

    QuizCreateClickListener(NotificationAdapter adapter, NotificationModel notificationModel, NotificationAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.notification = notificationModel;
        this.holder = viewHolder;
    }
}
