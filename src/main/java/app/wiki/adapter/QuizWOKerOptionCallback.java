/*
 * Handles what the user picks in the option dialog for a user entry in TagUserAdapter. When
 * challenge is picked on the logged-in user's own entry, a manual quiz goes to showManualQuizMode
 * with true and any other quiz goes to hideTag. For another user, a manual quiz goes to
 * showTagQuizWithTag with the tag and user; any other quiz goes to showTagAt with 28 when the
 * active fragment is a TagArticleFragment, and to showTag otherwise. Picking profile opens that
 * user's profile by id.
 */
package app.wiki.adapter;

import app.navigation.AccountUtils;
import app.navigation.WOKerOptionDialog;

import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.fragments.TagArticleFragment;

/**
 * Starts a quiz or challenge with the chosen user, or opens that user's profile.
 */
class QuizWOKerOptionCallback extends WOKerOptionDialog.SimpleWOKerOptionCallback {

    final TagUserAdapter host;
    final Quiz quiz;
    final TagUserAdapter.Callback callback;
    final WikiTag tag;

    QuizWOKerOptionCallback(final TagUserAdapter host,
                            final Quiz quiz, final TagUserAdapter.Callback callback, final WikiTag tag) {
        this.host = host;
        this.quiz = quiz;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onChallengeSelected(final TagWOKer tagWOKer) {
        if (tagWOKer.getId() == AccountUtils.getLoggedInUser().getId()) {
            if (quiz instanceof ManualQuiz) {
                callback.showManualQuizMode((ManualQuiz) quiz, true);
            } else {
                callback.hideTag(tag);
            }
        } else {
            if (quiz instanceof ManualQuiz) {
                callback.showTagQuizWithTag(tag, quiz, tagWOKer);
            } else if (host.activity.getActiveFragment() instanceof TagArticleFragment) {
                callback.showTagAt(tagWOKer, 28);
            } else {
                callback.showTag(tagWOKer);
            }
        }
    }

    @Override
    public void onProfileSelected(final TagWOKer tagWOKer) {
        AccountUtils.openProfileByUid(host.activity, tagWOKer.getId());
    }
}
