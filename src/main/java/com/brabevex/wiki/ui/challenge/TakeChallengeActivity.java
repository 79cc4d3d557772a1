/*
 * Runs a head-to-head challenge quiz against an opponent read from the launching intent. Each
 * answer or timeout becomes a QuestionSubmitModel that submitAnswer posts at once and
 * onAnswerRecorded applies to the screen, either immediately or, while still in answering state,
 * later from onQuizResumed through pendingSubmit and pendingIndex (1 parked, 2 applied). Applying
 * it reveals the answer, places both avatars and adds wokbits to two bars scaled to quiz progress;
 * roundState defers the user's bar. At the end, showResult shows percentages and fetches the ACA
 * summary, and hideResult prepares the rematch arguments.
 */
package com.brabevex.wiki.ui.challenge;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.QuestionSubmitModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.effects.BaseTakeQuizActivity;
import com.brabevex.wiki.ui.effects.EotFragment;
import com.brabevex.wiki.ui.eot.animation.LeftMarginAnimation;
import com.brabevex.wiki.ui.eot.animation.ProgressCounterAnimation;
import com.brabevex.wiki.ui.eot.animation.RoundProgressBar;
import com.brabevex.wiki.ui.quiz.QuestionFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.AccountUtils;
import app.navigation.ChallengeNavigator;
import app.navigation.QuizNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Challenge taking activity
 */
public class TakeChallengeActivity extends BaseTakeQuizActivity implements View.OnClickListener {
    /**
     * The opponent listener runs after the opponent's bar animation in updateScores; the user
     * listener is attached when highlightCorrectAnswer animates the user's bar.
     */
    private final Animation.AnimationListener oppBarListener = new ScoreTextAnimListener(this);
    private final Animation.AnimationListener userBarListener = new OtherScoreTextAnimListener(this);


    /**
     * Submission built while the activity was still in answering state; onQuizResumed applies it
     * when pendingIndex is 1.
     */
    private QuestionSubmitModel pendingSubmit;
    /**
     * Copied from quizModel in onCreate; a challengeId of 0 makes showResult skip the ACA request.
     */
    private long challengeId;


    /**
     * roundState values: IDLE after beginListening, PENDING when highlightCorrectAnswer had to
     * wait, DONE once the user's bar has been animated and createFragmentIntent called.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PENDING = 1;
    private final int STATE_DONE = 2;

    private int roundState;


    private long quizId;


    //*************************************************** CHALLENGE VARIABLES************************////
    FrameLayout userAvatarLayout, oppAvatarLayout;
    /**
     * Running wokbit totals, summed over every question applied by updateScores.
     */
    int userWokbits, oppWokbits;

    TextView userWokbitsTV;
    TextView oppWokbitsTV;
    RoundProgressBar userBar, oppBar;
    View userAcaBar, oppAcaBar;


    /**
     * Opponent taken from the "user" intent extra; resetTimer returns null while it is missing.
     */
    private TagWOKer opponent;

    /**
     * Bar percentages last computed by updateScores; they keep their previous values while both
     * totals are zero.
     */
    private int oppProgress, userProgress;
    /**
     * Measured in resetScore and passed to each QuestionFragment.
     */
    private int challengeBarHeight;
    /**
     * Questions on which each side earned wokbits, used for the final percentages in showResult.
     */
    private int oppCorrectCount;
    private int userCorrectCount;


    /**
     * Runs the end-of-round transition: both avatar layouts shift by the extra avatar margin, the
     * ACA bars slide in and the round progress bars slide out, each animation reporting to its own
     * listener. Each loaded animation instance is started on both views of its pair.
     */
    final void startCountdown() {
        int roundRightMargin = getResources().getDimensionPixelSize(R.dimen.aca_avatar_extra_margin);


        Animation oppAnimation = new LeftMarginAnimation(findViewById(R.id.user_linearLayout), roundRightMargin);
        oppAnimation.setFillAfter(true);
        oppAnimation.setAnimationListener(new OnHideUserAvatarAnimListener(this));
        userAvatarLayout.startAnimation(oppAnimation);

        Animation myAnimation = new LeftMarginAnimation(findViewById(R.id.opp_linearLayout), roundRightMargin);
        myAnimation.setFillAfter(true);
        myAnimation.setAnimationListener(new OnHideOppAvatarAnimListener(this));
        oppAvatarLayout.startAnimation(myAnimation);


        Animation upComingAnimation = AnimationUtils.loadAnimation(this, R.anim.left_swipe_fade_in);
        upComingAnimation.setAnimationListener(new ShowHideAcaBarsAnimListener(this));

        userAcaBar.startAnimation(upComingAnimation);
        oppAcaBar.startAnimation(upComingAnimation);

        Animation curAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out_fade_out);
        curAnimation.setAnimationListener(new HideOpponentViewsAnimListener(this));

        userBar.startAnimation(curAnimation);
        oppBar.startAnimation(curAnimation);
    }

    /**
     * Builds a HomeChallenges describing this same challenge (opponent, opponent's quiz id,
     * challenge id and, for a tag quiz, the tag), used as the rematch target and the challenge_obj
     * argument. Returns null when the quiz item or opponent is missing.
     */
    final ChallengeModel resetTimer() {
        if (quizItem == null || opponent == null) {
            return null;
        }

        HomeChallenges challenges = new HomeChallenges();

        if (quizItem instanceof WikiTag) {
            challenges.setWikiTag((WikiTag) quizItem);
        }

        challenges.setQuizId(opponent.getQuizId());
        challenges.setChallengeId(challengeId);
        challenges.setOpp(opponent);

        return challenges;
    }

    /**
     * Percentage of the quiz reached, counting the current question, in integer division:
     * currentIndex 2 of 5 questions gives 100 * 3 / 5 = 60.
     */
    private int endQuizSession() {
        return (100 * (currentIndex + 1) / (totalQuestions));
    }

    /**
     * Makes the challenge bar visible and binds both round progress bars; onCreate calls it before
     * any score animation reads userBar or oppBar.
     */
    private void advanceCountdown() {

        View challengeLayout = findViewById(R.id.challenge_bar_layout);
        challengeLayout.setVisibility(View.VISIBLE);

        userBar = (RoundProgressBar) findViewById(R.id.usr_bar);

        oppBar = (RoundProgressBar) findViewById(R.id.opp_bar);

    }

    /**
     * Puts the opponent's avatar on the first answer view whose tagged AnswerBase has the id the
     * opponent chose for the current question; nothing is shown without a current question or
     * opponent result.
     */
    private void showResultFragment() {
        /* show the opponent's picture on the answer they chose */
        AnswerBase answer;
        for (View layout : answerViews) {
            answer = (AnswerBase) layout.getTag();
            if (answer == null) {
                continue;
            }
            if (updatePendingCount() != null && updatePendingCount().getOppResult() != null &&
                    updatePendingCount().getOppResult().getAnswerID() == answer.getAnswerId()) {
                showOppPicture(layout);
                break;
            }
        }
    }

    /**
     * Animates both bars over one second from their current progress; only the opponent's
     * animation carries a listener, OnHideRoundAnimListener.
     */
    private void setupQuizLayout() {
        int oldProgress = userBar.getProgress();
        Animation animation = new ProgressCounterAnimation(userBar, findViewById(R.id.user_linearLayout), oldProgress);
        animation.setDuration(1000);
        userBar.startAnimation(animation);

        Animation oppAnimation = new ProgressCounterAnimation(oppBar, findViewById(R.id.opp_linearLayout), oppBar.getProgress());
        oppAnimation.setDuration(1000);
        oppAnimation.setAnimationListener(new OnHideRoundAnimListener(this));
        oppBar.startAnimation(oppAnimation);
    }

    /**
     * Fallback score for a correct answer when the server sends none: 150 divided by the answer
     * time, with times under 0.75 s clamped so the maximum is 200. For 0.5 s the time becomes 0.75
     * and the score 200; 1.5 s gives 100 and 3 s gives 50.
     */
    private int computeWokbits(float time) {
        float aTime = time < 0.75f ? 0.75f : time;
        return Math.round(15 / aTime * 10);
    }

    /**
     * Animates roundBar from its current progress to newProgress over one second, the counter
     * animation also moving tv toward the given wokbits total.
     */
    private void animateProgressBar(RoundProgressBar roundBar
            , View parentView, int newProgress, TextView tv, int wokbits, Animation.AnimationListener listener) {
        Animation userAnimation = new ProgressCounterAnimation(roundBar, parentView, roundBar.getProgress(), newProgress, tv, wokbits);
        userAnimation.setAnimationListener(listener);
        userAnimation.setDuration(1000);
        roundBar.startAnimation(userAnimation);
    }


    /**
     * Posts one answer to the submit endpoint matching the quiz kind: a tag quiz sends tid, a
     * manual quiz sends mqid, and any other item sends nothing. The reply is parsed as a
     * BaseHttpResponse of QuestionSubmitModel for QuestionSubmitCallback, with the task kept in
     * loadTask.
     */
    private void submitAnswer(QuestionSubmitModel model) {
        APIManager challengeSubmitMng;
        String field = "tid";
        long val;

        if (quizItem instanceof WikiTag) {
            challengeSubmitMng = APIManager.build(ApiEndpoint.CHALLENGE_SUBMIT, APIVersion.API_2_7);
            field = "tid";
            val = quizItem.getId();
        } else if (isManualQuiz()) {
            challengeSubmitMng = APIManager.build(ApiEndpoint.MQ_CHALLENGE_SUBMIT, APIVersion.API_2_7);
            field = "mqid";
            val = quizItem.getId();
        } else {
            return;
        }

        challengeSubmitMng.addNamedPair(field, val);
        URLUtil.setUrlParam(challengeSubmitMng, "me");

        challengeSubmitMng.setSubmissionToken(quizModel.getSubmissionToken());

        challengeSubmitMng.addNamedPair("qzid", quizId);
        challengeSubmitMng.addNamedPair("chid", challengeId);
        challengeSubmitMng.addNamedPair("qid", model.getQuestionId());
        challengeSubmitMng.addNamedPair("time", model.getTime());

        // -1 marks a timed-out question, so aid and status are left out of the request rather than
        // sent as -1.
        if (model.getAnswerId() != -1) {
            challengeSubmitMng.addNamedPair("aid", model.getAnswerId());
        }
        if (model.getStatus() != -1) {
            challengeSubmitMng.addNamedPair("status", model.getStatus());
        }
        challengeSubmitMng.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, QuestionSubmitModel.class, Void.class));

        loadTask = executeRequest(challengeSubmitMng, new QuestionSubmitCallback(this));
    }

    /**
     * Adds one question's outcome to both totals and moves the opponent's bar. Only a correct
     * answer (status 1) earns the user points, preferring the server's wokbits over
     * computeWokbits.
     */
    private void updateScores(QuestionSubmitModel wm) {
        int myWokbits = 0;
        if (wm.getStatus() == 1) {
            if (wm.getWokbits() != null) {
                myWokbits = wm.getWokbits();
            } else {
                myWokbits = computeWokbits(wm.getTime());
            }
        }
        int maxB;
        Question<AnswerBase> pending = updatePendingCount();
        // Without a current question nothing is added, not even the points just computed.
        if (pending == null) {
            return;
        }

        this.userWokbits += myWokbits;
        this.oppWokbits += (pending.getOppResult() != null ? pending.getOppResult().getWokbits() : 0);

        // The leader's bar is set to the quiz progress and the other scaled to it: after question
        // 3 of 5 with the user on 300 and the opponent on 150, userProgress is 60 * 300 / 300 = 60
        // and oppProgress is 60 * 150 / 300 = 30.
        maxB = Math.max(this.userWokbits, this.oppWokbits);

        // With both totals at zero the division is skipped and the previous progress values stay.
        if (maxB > 0) {
            userProgress = (endQuizSession() * userWokbits) / maxB;
            oppProgress = (endQuizSession() * this.oppWokbits) / maxB;

        }


        // Only the opponent's bar moves here; the user's bar moves later in
        // highlightCorrectAnswer, which reads userProgress.
        animateProgressBar(oppBar, findViewById(R.id.opp_linearLayout), oppProgress, oppWokbitsTV, this.oppWokbits, oppBarListener);

        // A side counts as correct when it earned wokbits on this question.
        if (myWokbits > 0) {
            this.userCorrectCount++;
        }
        if (pending.getOppResult() != null && pending.getOppResult().getWokbits() > 0) {
            this.oppCorrectCount++;
        }
    }


    /**
     * Dismisses the notification whose id arrived in the notification_num extra; without that key
     * nothing is cancelled.
     */
    private void cancelNotification(Bundle intentExtra) {
        if (intentExtra != null && intentExtra.containsKey("notification_num")) {
            int notificationNumber = intentExtra.getInt("notification_num");
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notificationNumber);
        }
    }

    /**
     * Each answer layout carries its opponent avatar frame as a keyed tag; a layout id outside the
     * four answer slots leaves no frame and nothing is shown.
     */
    private void showOppPicture(View layout) {
        FrameLayout oppAvatarLayout = null;
        switch (layout.getId()) {
            case R.id.layout_1:
                oppAvatarLayout = (FrameLayout) layout.getTag(R.id.opp_pic_1);
                break;
            case R.id.layout_2:
                oppAvatarLayout = (FrameLayout) layout.getTag(R.id.opp_pic_2);
                break;
            case R.id.layout_3:
                oppAvatarLayout = (FrameLayout) layout.getTag(R.id.opp_pic_3);
                break;
            case R.id.layout_4:
                oppAvatarLayout = (FrameLayout) layout.getTag(R.id.opp_pic_4);
                break;
        }

        if (oppAvatarLayout != null) {
            oppAvatarLayout.setVisibility(View.VISIBLE);
            AccountUtils.showAvatarInLayout(this, opponent, oppAvatarLayout, null);
        }
    }

    /**
     * Applies a submitted answer to the screen: reveals the answer, places both avatars, then
     * updates scores. revealAnswer gets the user's choice only when an answer was picked and it
     * was not correct; a correct or timed-out answer passes -1.
     */
    private void onAnswerRecorded(QuestionSubmitModel pending) {
        long answerId = -1;
        if (pending.getAnswerId() != -1 && pending.getStatus() != 1) {
            answerId = pending.getAnswerId();
        }
        revealAnswer(answerId);
        showUserPictureForAnswer(pending.getAnswerId());
        showResultFragment();
        updateScores(pending);

        // 2 marks the submission as applied, so onQuizResumed, which replays only when
        // pendingIndex is 1, does not apply it again.
        pendingIndex = 2;
    }

    /**
     * Same slot-to-tag lookup as showOppPicture, but for the current user's avatar frame.
     */
    private void showUserPicture(View layout) {
        FrameLayout usrAvatarLayout = null;
        switch (layout.getId()) {
            case R.id.layout_1:
                usrAvatarLayout = (FrameLayout) layout.getTag(R.id.usr_pic_1);
                break;
            case R.id.layout_2:
                usrAvatarLayout = (FrameLayout) layout.getTag(R.id.usr_pic_2);
                break;
            case R.id.layout_3:
                usrAvatarLayout = (FrameLayout) layout.getTag(R.id.usr_pic_3);
                break;
            case R.id.layout_4:
                usrAvatarLayout = (FrameLayout) layout.getTag(R.id.usr_pic_4);
                break;
        }

        if (usrAvatarLayout != null) {
            usrAvatarLayout.setVisibility(View.VISIBLE);
            AccountUtils.showCurrentUserAvatarClickable(this, usrAvatarLayout, null);
        }
    }

    /**
     * Shows the user's avatar on the first answer view whose AnswerBase has answerId; views
     * without a tagged answer are skipped.
     */
    private void showUserPictureForAnswer(long answerId) {
        AnswerBase answer;
        for (View layout : answerViews) {
            answer = (AnswerBase) layout.getTag();
            if (answer == null) {
                continue;
            }
            if (answer.getAnswerId() == answerId) {
                showUserPicture(layout);
                break;
            }
        }
    }

    @Override
    protected void bindQuestion() {
    }

    /**
     * Called for a new question: clears the round state and marks no submission as parked.
     */
    @Override
    protected void beginListening() {
        roundState = STATE_IDLE;
        pendingIndex = 0;
    }

    /**
     * Finishes work deferred during answering: a parked submission is applied if questions remain,
     * and a highlight left PENDING is retried.
     */
    @Override
    protected void onQuizResumed() {
        if (pendingSubmit != null && currentIndex < totalQuestions && pendingIndex == 1) {
            onAnswerRecorded(pendingSubmit);
        }

        if (roundState == STATE_PENDING) {
            highlightCorrectAnswer();
        }
    }

    /**
     * A timeout submits the question as unanswered; any exception is printed and swallowed instead
     * of leaving this method.
     */
    @Override
    protected void onTimeUp() {
        try {
            onAnswerSelected(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the Quiz passed to the review screen: a tag quiz gets a new NormalQuiz under the
     * opponent's quiz id, a manual quiz reuses the quiz item, and any other item yields null.
     * All-correct holds when pendingCode, raised once per correct answer, equals totalQuestions.
     */
    protected Quiz showResultOrDefer() {
        Quiz quiz = null;
        if (quizItem instanceof WikiTag) {
            quiz = new NormalQuiz();
            quiz.setId(opponent.getQuizId());
            quiz.setName(quizItem.getName());
            quiz.setTotalQuestions(totalQuestions);
            quiz.setAllCorrect(pendingCode == totalQuestions);
        } else if (isManualQuiz()) {
            quiz = (Quiz) quizItem;
            ((ManualQuiz) quiz).setQzid(quizId);
            ((ManualQuiz) quiz).setTakenQuestions(totalQuestions);
            ((ManualQuiz) quiz).setAllCorrect(pendingCode == totalQuestions);
        }

        return quiz;
    }

    /**
     * When not answering and the round is not yet DONE, animates the user's bar to userProgress,
     * marks DONE and calls createFragmentIntent; in every other case roundState becomes PENDING so
     * onQuizResumed retries.
     */
    public void highlightCorrectAnswer() {
        if (!isAnsweringState() && roundState != STATE_DONE) {
            animateProgressBar(userBar, findViewById(R.id.user_linearLayout), userProgress, userWokbitsTV, this.userWokbits, userBarListener);
            roundState = STATE_DONE;
            createFragmentIntent();
        } else {
            roundState = STATE_PENDING;
        }
    }

    /**
     * Maps an answer slot layout to the answer TextView stored on it as a keyed tag; other layout
     * ids return null.
     */
    @Override
    public TextView findTextView(View layout) {
        TextView textView = null;
        switch (layout.getId()) {
            case R.id.layout_1:
                textView = (TextView) layout.getTag(R.id.answer_1);
                break;
            case R.id.layout_2:
                textView = (TextView) layout.getTag(R.id.answer_2);
                break;
            case R.id.layout_3:
                textView = (TextView) layout.getTag(R.id.answer_3);
                break;
            case R.id.layout_4:
                textView = (TextView) layout.getTag(R.id.answer_4);
                break;
        }

        return textView;
    }

    /**
     * Hands each QuestionFragment the challenge bar height measured in resetScore, plus the
     * manual-quiz flag and current index.
     */
    @Override
    protected QuestionFragment createQuestionFragment(Question model) {
        return QuestionFragment.newInstance(challengeBarHeight, model, isManualQuiz(), currentIndex);
    }

    public void setPendingSubmit(QuestionSubmitModel pendingSubmit) {
        this.pendingSubmit = pendingSubmit;
    }

    //******************************************************* L&F *******************

    @Override
    protected void showResult(EotFragment ignored) {
        // Builds the final screen: the bars animate to their last values, each score text is
        // swapped for a correct-answer percentage, a clear winner's percentage gets a tween, and
        // unless challengeId is 0 the ACA summary is requested for ChallengeResultCallback to fill
        // the given views.
        userAcaBar = findViewById(R.id.user_aca_bar);
        oppAcaBar = findViewById(R.id.opp_aca_bar);
        setupQuizLayout();

        final TextView usrWokbitsEarnedTV = (TextView) findViewById(R.id.aca_usr_wokbits_earned_TV);
        final TextView oppWokbitsEarnedTV = (TextView) findViewById(R.id.aca_opp_wokbits_earned_TV);


        TextView currentPosition = (TextView) findViewById(R.id.aca_user_current_position_TV);
        currentPosition.setOnClickListener(this);

        TextView oppLevelTV = (TextView) findViewById(R.id.aca_opp_current_position_TV);

        TextView h22hTV = (TextView) findViewById(R.id.aca_h2h_TV);
        h22hTV.setOnClickListener(this);

        TextView positionGainTV = (TextView) findViewById(R.id.aca_position_gain_TV);

        TextView wokbitsTV = (TextView) findViewById(R.id.user_percentage_TV);
        wokbitsTV.setVisibility(View.VISIBLE);
        userWokbitsTV.setVisibility(View.GONE);

        //show percentage
        int per = (int) ((float) userCorrectCount / totalQuestions * 100f);
        // The percentage is truncated: 2 correct of 3 gives (int) 66.66 = 66%. A full score turns
        // the text gold.
        wokbitsTV.setText(per + "%");
        if (userCorrectCount == totalQuestions) {
            wokbitsTV.setTextColor(getResources().getColor(R.color.Gold_Yellow));
        }

        // This local view shadows the oppWokbitsTV field; the field's wokbit counter is the one
        // hidden on the next line.
        TextView oppWokbitsTV = (TextView) findViewById(R.id.opp_percentage_TV);
        oppWokbitsTV.setVisibility(View.VISIBLE);
        this.oppWokbitsTV.setVisibility(View.GONE);

        //show percentage
        per = (int) ((float) oppCorrectCount / totalQuestions * 100f);
        oppWokbitsTV.setText(per + "%");
        if (oppCorrectCount == totalQuestions) {
            oppWokbitsTV.setTextColor(getResources().getColor(R.color.Gold_Yellow));
        }

        // Only a non-tied result with some points animates, and only on the leader's percentage; 0
        // to 0 or an equal score animates neither.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tween);
        if (this.userWokbits > 0 || this.oppWokbits > 0) {
            if (this.userWokbits != this.oppWokbits) {
                if (this.userWokbits > this.oppWokbits) {
                    wokbitsTV.startAnimation(animation);
                } else {
                    oppWokbitsTV.startAnimation(animation);
                }
            }
        }

        if (challengeId == 0) {
            return;
        }

        // Tag quizzes use the ACA endpoint and every other item the manual-quiz variant.
        ApiEndpoint e = ApiEndpoint.ACA;
        if (quizItem instanceof WikiTag) {
        } else {
            e = ApiEndpoint.MQ_ACA;
        }

        APIManager manager = APIManager.build(e, APIVersion.API_2_7);
        manager.setAPIVersion(APIVersion.API_2_7);
        // Path parameters are the "me" segment, the opponent id, the quiz item id and the
        // challenge id, in that order.
        URLUtil.setUrlParam(manager, "me", opponent.getId(), quizItem.getId(), challengeId);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ACA.class, Void.class));
        executeRequest(manager, new ChallengeResultCallback(this, usrWokbitsEarnedTV, oppWokbitsEarnedTV, h22hTV, currentPosition
                , oppLevelTV, positionGainTV, ignored));
    }

    /**
     * Handles a tap on an answer or a timeout (null). The question is scored and submitted right
     * away, then applied to the screen now or, while still in answering state, later through
     * pendingSubmit and onQuizResumed.
     */
    public void onAnswerSelected(AnswerBase selectedAnswer) {
        long totalTime = System.currentTimeMillis() - startTimeMillis;

        resetQuizState();

        if (updatePendingCount() == null) {
            return;
        }

        // Elapsed milliseconds become seconds, e.g. 2350 ms gives 2.35.
        float time = (float) (totalTime / 1000d);
        QuestionSubmitModel model = new QuestionSubmitModel();
        model.setQuestionId(updatePendingCount().getId());

        if (selectedAnswer != null) {
            model.setAnswerId(selectedAnswer.getAnswerId());
            model.setTime(time);

            if (selectedAnswer.isCorrect()) {
                model.setStatus(1);
                pendingCode++;
                playCorrectSound();
            } else {
                model.setStatus(0);
                playIncorrectSound();
            }
        } else {
            // A timeout is sent with status and answer id -1, which submitAnswer omits, and with
            // the time from setupFooterGrid.
            model.setStatus(-1);
            model.setAnswerId(-1);
            model.setTime(setupFooterGrid());
        }

        clearAnswerClickListeners();

        submitAnswer(model);

        // A wrong or timed-out answer triggers highlightCorrectAnswer at once; a correct one skips
        // that call here.
        if (!isAnsweringState()) {
            onAnswerRecorded(model);
            if (model.getStatus() != 1) {
                highlightCorrectAnswer();
            }
        } else {
            // pendingIndex 1 is the marker onQuizResumed checks before replaying this model.
            pendingSubmit = model;
            pendingIndex = 1;
        }


    }

    /**
     * Fills the end fragment's arguments: a tag quiz marks the tag fully answered with
     * totalQuestions and serializes both tag and quiz, while a manual quiz sends only the quiz.
     * is_quiz false, the rematch model and flag_back_home follow, then both avatars open the
     * matching profile on click.
     */
    @Override
    protected void hideResult(EotFragment ignored) {
        Bundle args = new Bundle();

        Quiz quiz = null;
        if (quizItem instanceof WikiTag) {
            quiz = new NormalQuiz();
            quiz.setId(opponent.getQuizId());
            quiz.setName(quizItem.getName());
            quiz.setTotalQuestions(totalQuestions);
            quiz.setAllCorrect(pendingCode == totalQuestions);
            ((WikiTag) quizItem).setTotalQuestion(totalQuestions);
            ((WikiTag) quizItem).setTotalAnsweredQuestion(totalQuestions);
            ((WikiTag) quizItem).setTotalWOKers(1);
            ((WikiTag) quizItem).setAch(1);

            args.putSerializable("tag_object", (Serializable) quizItem);
            args.putSerializable("quiz_model", (Serializable) quiz);
        } else if (isManualQuiz()) {
            quiz = (Quiz) quizItem;
            ((ManualQuiz) quiz).setQzid(quizId);
            ((ManualQuiz) quiz).setTakenQuestions(totalQuestions);
            ((ManualQuiz) quiz).setAllCorrect(pendingCode == totalQuestions);
            args.putSerializable("quiz_model", (Serializable) quiz);
        }

        args.putBoolean("is_quiz", false);

        // Left out when resetTimer returns null, that is, without a quiz item or opponent.
        ChallengeModel model = resetTimer();
        if (model != null) {
            args.putSerializable("challenge_obj", model);
        }

        args.putBoolean("flag_back_home", backToHome);
        ignored.setArguments(args);

        final TakeChallengeActivity activity = this;
        AccountUtils.showCurrentUserAvatarClickable(activity, userAvatarLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.openOwnProfile(activity);
            }
        });

        AccountUtils.showAvatarInLayout(activity, opponent, oppAvatarLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.openProfileByUid(activity, opponent.getId());
            }
        });
    }

    /**
     * Pauses the quiz, submits the current question as timed out when isVoiceIdle is false, and
     * loads the challenge review, with ChallengeReviewCallback receiving the clicked view.
     */
    @Override
    protected void handleMenuClick(View v) {
        pauseQuiz();
        if (!isVoiceIdle()) {
            onTimeUp();
        }
        setLoading(true);
        QuizNavigator.loadQuizReviewForUser(this,
                showResultOrDefer(), quizModel.getChid(), currentIndex, new ChallengeReviewCallback(this, v));
    }

    /**
     * The head-to-head text starts a new challenge from resetTimer's model, answer slots submit
     * the AnswerBase tagged on the tapped view, and other ids go to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aca_h2h_TV:
                ChallengeModel model = resetTimer();
                if (model != null) {
                    ChallengeNavigator.startChallenge(this, model);
                }
                break;
            case R.id.layout_1:
            case R.id.layout_2:
            case R.id.layout_3:
            case R.id.layout_4:
                onAnswerSelected((AnswerBase) v.getTag());

                break;
            case R.id.exit_Btn:
                onBackPressed();
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    /**
     * Binds the score views, bars and avatar frames, colours the user's avatar border green and
     * the opponent's blue, reads the opponent before showing its avatar, clears the launching
     * notification and copies the challenge and quiz ids from quizModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        userWokbitsTV = (TextView) findViewById(R.id.usr_wokbits_TV);
        oppWokbitsTV = (TextView) findViewById(R.id.opp_wokbits_TV);
        advanceCountdown();

        userAvatarLayout = (FrameLayout) findViewById(R.id.user_avatar_layout);
        oppAvatarLayout = (FrameLayout) findViewById(R.id.opp_avatar_layout);

        CircleImageView usrAvatar = (CircleImageView) userAvatarLayout.findViewById(R.id.avatar_pic);
        usrAvatar.setBorderColor(getResources().getColor(R.color.Green));

        CircleImageView oppAvatar = (CircleImageView) oppAvatarLayout.findViewById(R.id.avatar_pic);
        oppAvatar.setBorderColor(getResources().getColor(R.color.Blue));

        opponent = (TagWOKer) getIntent().getSerializableExtra("user");


        AccountUtils.showCurrentUserAvatarClickable(this, userAvatarLayout, null);
        AccountUtils.showAvatarInLayout(this, opponent, oppAvatarLayout, null);

        cancelNotification(getIntent().getExtras());

        challengeId = quizModel.getChid();
        quizId = quizModel.getId();
    }

    /**
     * Measures the challenge bar for createQuestionFragment; getHeight returns 0 if the view has
     * not been laid out yet.
     */
    @Override
    protected void resetScore() {
        View challengeLayout = findViewById(R.id.challenge_bar_layout);
        challengeBarHeight = challengeLayout.getHeight();
    }


}
