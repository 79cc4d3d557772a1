/*
 * Starts the head-to-head challenge screen. Every public method ends in an Intent for
 * BaseHeaderActivity carrying the H2H fragment type, the challenge under "tag_object" and the quiz
 * under "quiz_model", which is null when no quiz is given. The quiz and opponent variants first
 * build a fresh HomeChallenges from their arguments, then hand it to the fragment-based launcher.
 */
package app.navigation;

import android.content.Intent;

import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

public class ChallengeNavigator {
    public static void startChallenge(WokBaseActivity activity, ChallengeModel challenge) {
        startChallengeActivity(activity, challenge, null);
    }

    /**
     * Same extras as the fragment path, but started from the activity itself; only startChallenge
     * reaches it, so the quiz is always null here.
     */
    private static void startChallengeActivity(WokBaseActivity activity, ChallengeModel challenge, Quiz model) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.H2H);
        intent.putExtra("tag_object", challenge);
        intent.putExtra("quiz_model", model);
        activity.startActivity(intent);
    }

    public static void startFragmentChallenge(BaseFragment fragment, ChallengeModel challenge) {
        startFragmentChallengeWithQuiz(fragment, challenge, null);
    }

    /**
     * The Intent is built from the fragment's host activity, while startActivity is called on the
     * fragment.
     */
    public static void startFragmentChallengeWithQuiz(BaseFragment fragment, ChallengeModel challenge, Quiz model) {
        Intent intent = new Intent(fragment.getActivity(), BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.H2H);
        intent.putExtra("tag_object", challenge);
        intent.putExtra("quiz_model", model);
        fragment.startActivity(intent);
    }

    public static void startQuizChallenge(BaseFragment fragment, Quiz quiz) {
        HomeChallenges challenge = new HomeChallenges();
        // Only the quiz id is copied into the challenge; the full quiz still travels separately as
        // the quiz_model extra.
        challenge.setQuizId(quiz.getId());
        startFragmentChallengeWithQuiz(fragment, challenge, quiz);
    }

    public static void startTagQuizChallenge(BaseFragment fragment, WikiTag tag, Quiz quiz) {
        HomeChallenges challenge = new HomeChallenges();
        challenge.setWikiTag(tag);
        challenge.setQuizId(quiz.getId());
        startFragmentChallengeWithQuiz(fragment, challenge, quiz);
    }

    public static void startOpponentChallenge(BaseFragment fragment, WikiTag wikiTag, Quiz model,
                                              TagWOKer opponent) {
        HomeChallenges challenge = new HomeChallenges();
        challenge.setOpp(opponent);
        challenge.setWikiTag(wikiTag);
        // Quiz and challenge ids are taken from the opponent, not from model; model is only
        // attached as the quiz_model extra.
        challenge.setQuizId(opponent.getQuizId());
        challenge.setChallengeId(opponent.getChallengeId());
        startFragmentChallengeWithQuiz(fragment, challenge, model);
    }

    public static void startOpponentChallengeWithoutQuiz(BaseFragment fragment, WikiTag wikiTag,
                                                         TagWOKer opponent) {
        HomeChallenges challenge = new HomeChallenges();
        challenge.setOpp(opponent);
        challenge.setWikiTag(wikiTag);
        challenge.setQuizId(opponent.getQuizId());
        challenge.setChallengeId(opponent.getChallengeId());
        // Same challenge as startOpponentChallenge, launched with a null quiz_model.
        startFragmentChallenge(fragment, challenge);
    }
}
