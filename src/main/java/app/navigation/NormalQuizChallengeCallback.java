/*
 * Receives the opponents loaded for a normal quiz, caches them on the quiz and hands them, with
 * the saved tag and head-to-head flag, to ChallengeDialog.challengeNormalQuiz.
 */
package app.navigation;

import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class NormalQuizChallengeCallback implements Callback<List<TagWOKer>> {
    final ChallengeDialog owner;
    final NormalQuiz quiz;
    final WikiTag tag;
    final boolean headToHead;

    NormalQuizChallengeCallback(ChallengeDialog owner, NormalQuiz quiz, WikiTag tag, boolean headToHead) {
        this.owner = owner;
        this.quiz = quiz;
        this.tag = tag;
        this.headToHead = headToHead;
    }

    @Override
    public void onError(String errMsg) {
        CallbackHelper.startCallbackWith(this, errMsg);
    }

    @Override
    public void onSuccess(List<TagWOKer> tagWOKers) {
        // Caching lets a later startNormalQuiz find non-null users and skip this fetch.
        quiz.setChallengeUsers(tagWOKers);
        owner.challengeNormalQuiz(tagWOKers, tag, quiz, headToHead);

        // Clears the loading state set in startNormalQuiz after the challenge step has run. It is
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
