/*
 * Handles a tap on a challenge notification. It builds a ManualQuiz from the notification's name
 * and quiz id and copies the challenge id onto the notification's user. It then marks the
 * notification seen through the owning adapter and has the adapter's data provider show the quiz
 * for that user with a null tag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NotificationModel;

class ChallengeClick implements View.OnClickListener {

    final NotificationAdapter owner;
    final NotificationModel model;
    final NotificationAdapter.ViewHolder holder;

    ChallengeClick(NotificationAdapter owner, NotificationModel model,
                   NotificationAdapter.ViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ManualQuiz quiz = new ManualQuiz();
        quiz.setName(model.getInfo().getName());
        quiz.setQzid(model.getInfo().getQuizId());
        // The challenge id must be on the user before that same user object is handed to
        // showTagQuizWithTag below.
        model.getUser().setChallengeId(model.getInfo().getChallengeId());
        owner.markSeen(model, holder);
        owner.dataProvider.showTagQuizWithTag(null, quiz, model.getUser());
    }
}
