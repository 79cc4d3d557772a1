/*
 * Handles a tap on a manual-quiz notification's action button. It marks the notification seen,
 * builds a ManualQuiz from its info, stores the quiz id on the notification's user and has the
 * data provider show it. It then asks the context to refetch the pending count and disables the
 * button.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NotificationModel;

class ManualQuizClick implements View.OnClickListener {

    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    ManualQuizClick(NotificationAdapter owner, NotificationModel model,
                    NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.markSeen(model, holder);
        ManualQuiz quiz = new ManualQuiz();
        quiz.setName(model.getInfo().getName());
        quiz.setQzid(model.getInfo().getQuizId());
        model.getUser().setQuizId(quiz.getQzid());
        owner.dataProvider.showWikiItemWithTag(quiz, model.getUser());
        owner.context.fetchPendingCount();
        // Removing the listener and greying the button stops this cell from opening the quiz again
        // on a second tap.
        holder.actionButton.setOnClickListener(null);
        holder.actionButton.setBackgroundResource(R.drawable.bg_grey);
    }
}
