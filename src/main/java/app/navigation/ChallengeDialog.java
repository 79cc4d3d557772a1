/*
 * Decides how a tag quiz or manual quiz challenge is launched and, when there are several possible
 * opponents, shows a grid dialog for picking them. The selectX methods either fetch the quiz list
 * when the tag or manual quiz holds a single quiz, or open a list or review screen. The list
 * callbacks call startX back when exactly one quiz arrives. startX uses cached challenge users or
 * loads them through a callback that calls challengeX. challengeX starts directly for zero or one
 * user and otherwise fills the adapter and shows the dialog. create must run first, and each step
 * returns early once the weakly held fragment is gone.
 */
package app.navigation;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.wiki.adapter.QuizUsersAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The dialog that displays when inviting users to tag quizzes and
 * manual quizzes.
 */
public class ChallengeDialog {
    /**
     * Holds the owning fragment, not an activity, and holds it weakly. This class and its
     * callbacks read it, and a null get() means the screen is gone, so no further work should
     * happen.
     */
    WeakReference<BaseFragment> activityRef;
    /**
     * Kept on the instance while the picker dialog is open. The adapter callback and the
     * positive-button listener are both given this instance.
     */
    boolean headToHead;
    WikiTag tag;
    /**
     * Written only just before the picker dialog is shown. The tag is written only on the
     * normal-quiz path.
     */
    Quiz quiz;

    /**
     * Built once in create and reused. It is shown only when two or more opponents are available.
     */
    private AlertDialog dialog;
    private QuizUsersAdapter adapter;

    /**
     * Returns null when the fragment's activity is gone, so callers must check. Inflates the
     * filter layout with a grid whose column count comes from an integer resource. It wires the
     * adapter to TagOpponentCallback and the positive button to QuizDialogListener, each given
     * this instance and the fragment. The dialog is created here but not shown.
     */
    public static ChallengeDialog create(BaseFragment fragment) {
        ChallengeDialog challengeDialog = new ChallengeDialog();
        if (fragment.isActivityGone()) {
            return null;
        }
        WokBaseActivity activity = fragment.getBaseActivity();
        challengeDialog.activityRef = new WeakReference<>(fragment);
        View recycler = LayoutInflater.from(activity)
                .inflate(R.layout.recycler_filter_options, null);
        TextView titleTV = recycler.findViewById(R.id.title_TV);
        // Default title only; the challengeX methods overwrite it each time the dialog is shown.
        titleTV.setText(R.string.review_challenge_with);
        RecyclerView recyclerView = recycler.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(
                activity,
                activity.getResources().getInteger(R.integer.tag_user_colNum)));
        challengeDialog.adapter = new QuizUsersAdapter(
                activity,
                new TagOpponentCallback(challengeDialog, fragment));
        recyclerView.setAdapter(challengeDialog.adapter);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setView(recycler);
        builder.setNegativeButton(R.string.cancel_btn, null);
        builder.setPositiveButton(
                R.string.review_quiz,
                new QuizDialogListener(challengeDialog, fragment));
        challengeDialog.dialog = builder.create();
        return challengeDialog;
    }

    /**
     * Fetches the tag's quizzes with the tag id in the "me" URL parameter while a progress dialog
     * shows. TagQuizListCallback receives the result and is the one that dismisses that progress
     * dialog.
     */
    private void loadTagQuizzes(WikiTag tag, boolean headToHead) {
        APIManager manager = APIManager.build(ApiEndpoint.YOU_TAG_QUIZ, APIVersion.API_2_7);
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        ProgressDialog progressDialog = DialogHelper.showProgressDialog(fragment.getBaseActivity());
        URLUtil.setUrlParam(manager, "me", tag.getId());
        // This type must match TagQuizListCallback's generics, BaseHttpResponse<List<NormalQuiz>,
        // More>, so that the parsed data is the list the callback reads.
        manager.setGsonType(JsonUtils.getParameterizedType(
                BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, NormalQuiz.class), More.class));
        fragment.getBaseActivity().startTask(manager, new TagQuizListCallback(this, tag, headToHead, progressDialog));
    }

    /**
     * Splits on opponent count. No users starts a plain challenge or review. Exactly one stamps
     * the quiz id onto that user and starts against them. Two or more show the picker. Example:
     * three users store headToHead and quiz, load the adapter and show the dialog.
     */
    void challengeManualQuiz(List<TagWOKer> users, ManualQuiz quiz, boolean headToHead) {
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        if (users == null || users.isEmpty()) {
            if (headToHead) {
                ChallengeNavigator.startTagQuizChallenge(fragment, tag, quiz);
            } else {
                QuizNavigator.startQuizReview(fragment, quiz);
            }
        } else if (users.size() == 1) {
            TagWOKer user = users.get(0);
            user.setQuizId(quiz.getId());
            if (headToHead) {
                ChallengeNavigator.startOpponentChallenge(fragment, tag, quiz, user);
            } else {
                QuizNavigator.startTagChallengeWithOpponent(fragment, null, quiz, user);
            }
        } else {
            this.headToHead = headToHead;
            this.quiz = quiz;
            adapter.setUsers(users);
            // The title view is looked up after show(), once the dialog's content has been
            // installed. It is then retitled for head-to-head or review according to the flag.
            dialog.show();
            TextView title = dialog.findViewById(R.id.title_TV);
            title.setText(fragment.getBaseActivity().getString(
                    headToHead ? R.string.head_to_head_with : R.string.review_challenge_with));
        }
    }

    /**
     * Same three-way split as challengeManualQuiz, but the tag is passed to every screen and also
     * stored for the picker.
     */
    final void challengeNormalQuiz(List<TagWOKer> users, WikiTag tag, NormalQuiz quiz, boolean headToHead) {
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        if (users == null || users.isEmpty()) {
            if (headToHead) {
                ChallengeNavigator.startTagQuizChallenge(fragment, tag, quiz);
            } else {
                QuizNavigator.startQuizReviewForTag(fragment, (NamedItem) tag, (Quiz) quiz);
            }
        } else if (users.size() == 1) {
            TagWOKer user = users.get(0);
            user.setQuizId(quiz.getId());
            if (headToHead) {
                ChallengeNavigator.startOpponentChallenge(fragment, tag, quiz, user);
            } else {
                QuizNavigator.startTagChallengeWithOpponent(fragment, tag, quiz, user);
            }
        } else {
            this.tag = tag;
            this.headToHead = headToHead;
            this.quiz = quiz;
            adapter.setUsers(users);
            dialog.show();
            TextView title = dialog.findViewById(R.id.title_TV);
            title.setText(fragment.getBaseActivity().getString(
                    headToHead ? R.string.head_to_head_with : R.string.review_challenge_with));
        }
    }

    /**
     * Same request flow as loadTagQuizzes, keyed by the manual quiz id and parsed as a list of
     * ManualQuiz for ManualQuizListCallback.
     */
    private void loadManualQuizzes(ManualQuiz quiz, boolean headToHead) {
        APIManager manager = APIManager.build(ApiEndpoint.MQ_ME_QUIZZES, APIVersion.API_2_7);
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        ProgressDialog progressDialog = DialogHelper.showProgressDialog(fragment.getBaseActivity());
        URLUtil.setUrlParam(manager, "me", quiz.getId());
        manager.setGsonType(JsonUtils.getParameterizedType(
                BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), More.class));
        fragment.getBaseActivity().startTask(manager, new ManualQuizListCallback(this, headToHead, quiz, progressDialog));
    }

    /**
     * A manual quiz whose total is exactly 1 is fetched so that it can launch directly as
     * head-to-head. Any other total, including 0, opens the manual quiz review screen.
     */
    public void selectManualQuiz(ManualQuiz quiz) {
        if (quiz.getTotalQuizzes() == 1) {
            loadManualQuizzes(quiz, true);
        } else {
            BaseFragment fragment = activityRef.get();
            if (fragment != null) {
                QuizNavigator.openManualQuizReview(fragment, quiz);
            }
        }
    }

    /**
     * When challenge status equals 1, cached challenge users go straight to challengeManualQuiz.
     * Otherwise the activity shows loading while ManualQuizChallengeCallback fetches them by the
     * quiz's qzid. Any other status starts a tag quiz challenge with the stored tag.
     */
    public void startManualQuiz(ManualQuiz quiz, boolean headToHead) {
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        if (quiz.getChallengeStatus() == 1) {
            if (quiz.getChallengeUsers() != null) {
                challengeManualQuiz(quiz.getChallengeUsers(), quiz, headToHead);
            } else {
                // Paired with setLoading(false) in ManualQuizChallengeCallback.onSuccess.
                fragment.getBaseActivity().setLoading(true);
                ManualQuizDialogs.loadUserChallenges(
                        fragment.getBaseActivity(),
                        quiz.getQzid(),
                        new ManualQuizChallengeCallback(this, quiz, headToHead));
            }
        } else {
            ChallengeNavigator.startTagQuizChallenge(fragment, tag, quiz);
        }
    }

    /**
     * A tag holding a single quiz is fetched so that it can launch directly as head-to-head.
     * Otherwise the tag's quiz screen opens.
     */
    public void selectTag(WikiTag tag) {
        if (WikiLauncher.hasSingleQuiz(tag)) {
            loadTagQuizzes(tag, true);
        } else {
            BaseFragment fragment = activityRef.get();
            if (fragment != null) {
                QuizNavigator.startQuizForTag(fragment, tag);
            }
        }
    }

    /**
     * Mirrors startManualQuiz for normal quizzes. It fetches opponents by quiz id through
     * NormalQuizChallengeCallback, which receives the tag.
     */
    public void startNormalQuiz(WikiTag tag, NormalQuiz quiz, boolean headToHead) {
        BaseFragment fragment = activityRef.get();
        if (fragment == null) {
            return;
        }
        if (quiz.getChallengeStatus() == 1) {
            if (quiz.getChallengeUsers() != null) {
                challengeNormalQuiz(quiz.getChallengeUsers(), tag, quiz, headToHead);
            } else {
                fragment.getBaseActivity().setLoading(true);
                QuizNavigator.loadChallengeOpponents(fragment.getBaseActivity(), quiz.getId(),
                        new NormalQuizChallengeCallback(this, quiz, tag, headToHead));
            }
        } else {
            ChallengeNavigator.startTagQuizChallenge(fragment, tag, quiz);
        }
    }

}
