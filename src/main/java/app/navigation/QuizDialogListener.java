/*
 * Dialog click handler that starts a quiz from the given fragment for the tag and quiz held in a
 * ChallengeDialog, whichever button was pressed.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;

import app.callback.NamedItem;

final class QuizDialogListener implements DialogInterface.OnClickListener {
    final ChallengeDialog request;
    final BaseFragment host;

    QuizDialogListener(ChallengeDialog request, BaseFragment host) {
        this.request = request;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.request.headToHead) {
            ChallengeNavigator.startTagQuizChallenge(this.host, this.request.tag, this.request.quiz);
        } else {
            // In the non head-to-head branch the tag is passed only for a NormalQuiz; any other
            // quiz type gets a null tag.
            QuizNavigator.startQuizReviewForTag(this.host, (NamedItem) (this.request.quiz instanceof NormalQuiz ? this.request.tag : null), (Quiz) this.request.quiz);
        }
    }
}
