/*
 * Receives the opponents loaded for a manual quiz, caches them on the quiz and hands them to
 * ChallengeDialog.challengeManualQuiz with the saved head-to-head flag.
 */
package app.navigation;

import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class ManualQuizChallengeCallback implements Callback<List<TagWOKer>> {
    final ChallengeDialog owner;
    final ManualQuiz quiz;
    final boolean headToHead;

    ManualQuizChallengeCallback(ChallengeDialog owner, ManualQuiz quiz, boolean headToHead) {
        this.owner = owner;
        this.quiz = quiz;
        this.headToHead = headToHead;
    }

    @Override
    public void onError(String errMsg) {
        CallbackHelper.startCallbackWith(this, errMsg);
    }

    @Override
    public void onSuccess(List<TagWOKer> tagWOKers) {
        // Caching lets a later startManualQuiz find non-null users and skip this fetch.
        quiz.setChallengeUsers(tagWOKers);
        owner.challengeManualQuiz(tagWOKers, quiz, headToHead);

        // Clears the loading state set in startManualQuiz after the challenge step has run. It is
        // skipped if the fragment is gone.
        BaseFragment fragment = owner.activityRef.get();
        if (fragment == null) {
            return;
        }
        fragment.getBaseActivity().setLoading(false);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
