/*
 * Quiz-taking screen that turns each answer tap or timeout into a submission request and counts
 * correct answers. At the end it shows the user's score bar and fills the end-of-test fragment's
 * arguments. Taps reach onClick from four answer layouts whose view tags hold the AnswerBase.
 * onAnswerSelected measures the elapsed time, records the outcome and submits it to the
 * manual-quiz or normal-quiz endpoint. pendingCode holds the correct-answer count and is compared
 * with totalQuestions for the all-correct result. pendingIndex becomes 1 when the next step must
 * wait, and onQuizResumed then carries it out.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.Intent;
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
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.QuestionSubmitModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.effects.BaseTakeQuizActivity;
import com.brabevex.wiki.ui.effects.EotFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.AccountUtils;
import app.navigation.QuizNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import timber.log.Timber;

public class TakeQuizActivity extends BaseTakeQuizActivity implements View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        // Each of the four answer layouts carries its AnswerBase as the view tag; any other id
        // falls through to the base class.
        switch (v.getId())
        {
            case R.id.exit_Btn:
                onBackPressed();
                break;

            case R.id.layout_1:
            case R.id.layout_2:
            case R.id.layout_3:
            case R.id.layout_4:
                onAnswerSelected((AnswerBase)v.getTag());
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate (Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    protected void resetScore () {}

    @Override
    protected void handleMenuClick (View v)
    {
        // The quiz is paused first. If voice is not idle, the current question is treated as timed
        // out and submitted with no answer before the review opens.
        pauseQuiz();
        if (!isVoiceIdle())
        {
            onTimeUp();
        }
        // The tag is passed on only when the quiz item is a WikiTag; for other quizzes the review
        // callback gets null.
        WikiTag tag;
        if (quizItem instanceof WikiTag)
        {
            tag = (WikiTag)quizItem;
        }
        else
        {
            tag = null;
        }
        setLoading(true);
        // Loading is shown before the review request, and the quiz sent with it may be null when
        // showResultOrDefer finds no quiz model.
        QuizNavigator.loadQuizReviewPage(this, showResultOrDefer(), currentIndex, new ReviewResponseCallback(this, tag, v));
    }

    @Override
    public void onActivityResult (int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    @Override
    protected void onTimeUp ()
    {
        // A timeout is submitted as an unanswered question; failures are logged so this path does
        // not throw.
        try {
            onAnswerSelected(null);
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    private void submitAnswer (QuestionSubmitModel questionsubmitmodel)
    {
        APIManager apimanager;
        // Manual quizzes always send aid and status. Normal quizzes leave out the -1 markers of a
        // timed-out question, so a timeout there sends only tid, qzid, qid and time.
        if (isManualQuiz())
        {
            apimanager = APIManager.build(ApiEndpoint.MQ_SUBMIT, APIVersion.API_2_7);
            apimanager.addNamedPair("mqid", Long.valueOf(quizItem.getId()));
            apimanager.addNamedPair("aid", Long.valueOf(questionsubmitmodel.getAnswerId()));
            apimanager.addNamedPair("status", Integer.valueOf(questionsubmitmodel.getStatus()));
        }
        else {
            apimanager = APIManager.build(ApiEndpoint.QUIZ_ANSWER_SUBMIT, APIVersion.API_2_7);
            apimanager.addNamedPair("tid", Long.valueOf(quizItem.getId()));
            if (questionsubmitmodel.getAnswerId() != -1L)
                apimanager.addNamedPair("aid", Long.valueOf(questionsubmitmodel.getAnswerId()));
            if (questionsubmitmodel.getStatus() != -1)
                apimanager.addNamedPair("status", Integer.valueOf(questionsubmitmodel.getStatus()));
        }
        // Both endpoints share the me URL parameter, the submission token, the quiz model id, the
        // question id and the seconds taken. The reply body is parsed as empty.
        URLUtil.setUrlParam(apimanager, new Object[] { "me" });
        apimanager.setSubmissionToken(quizModel.getSubmissionToken());
        apimanager.addNamedPair("qzid", Long.valueOf(quizModel.getId()));
        apimanager.addNamedPair("qid", Long.valueOf(questionsubmitmodel.getQuestionId()));
        apimanager.addNamedPair("time", Float.valueOf(questionsubmitmodel.getTime()));
        apimanager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        // The running task is kept in loadTask, and CompletionResponseCallback receives the reply.
        loadTask = startTask(apimanager, new CompletionResponseCallback(this));
    }

    @Override
    protected void bindQuestion ()
    {
        // Remember where an unfinished manual quiz stopped, keyed per user and quiz
        if (currentIndex > 0 && isManualQuiz() && quizModel != null && quizModel.getQuestions() != null && quizModel.getQuestions().size() < totalQuestions){
            // State is saved only after the first question and while fewer questions are loaded
            // than the total. The base key is an md5 of the user id and quiz id. Keys derived from
            // it with question_count and quiz_id store the loaded count and the qzid beside the
            // next page.
            String s = ConnectionUtils.md5OfJoined(new Object[] { Long.valueOf(AccountUtils.getLoggedInUser().getId()), Long.valueOf(quizItem.getId()) });
            ConnectionUtils.setArchivedString(this, s, quizModel.getNextPage());
            ConnectionUtils.setArchivedInt(this, ConnectionUtils.md5OfJoined(new Object[] { s, "question_count" }), quizModel.getQuestions().size());
            ConnectionUtils.setArchivedLong(this, ConnectionUtils.md5OfJoined(new Object[] { s, "quiz_id" }), ((ManualQuiz)quizItem).getQzid());
        }
    }

    @Override
    protected void beginListening ()
    {
        // Zero means no step is deferred when listening begins.
        pendingIndex = 0;
    }

    @Override
    protected void onQuizResumed ()
    {
        // Carries out the step that onAnswerSelected deferred while the screen was still
        // answering.
        if (pendingIndex == 1)
        {
            createFragmentIntent();
        }
    }

    /**
     * Builds the result quiz. A manual quiz is the quiz item itself, updated in place. Otherwise a
     * new NormalQuiz is copied from quizModel, and the result is null when neither exists.
     * allCorrect is true only when pendingCode equals totalQuestions, e.g. 10 of 10.
     */
    final Quiz showResultOrDefer ()
    {
        Quiz quiz;
        if (isManualQuiz())
        {
            quiz = (ManualQuiz)quizItem;
            quiz.setTotalQuestions(totalQuestions);
            quiz.setAllCorrect(pendingCode == totalQuestions);
        }
        else
        if (quizModel != null)
        {
            quiz = new NormalQuiz();
            quiz.setId(quizModel.getId());
            quiz.setName(quizModel.getName());
            quiz.setTotalQuestions(totalQuestions);
            quiz.setAllCorrect(pendingCode == totalQuestions);
        }
        else
        {
            return null;
        }
        return quiz;
    }

    @Override
    protected QuestionFragment createQuestionFragment (Question question)
    {
       return  QuestionFragment.newInstance(question, isManualQuiz(), currentIndex);
    }

    @Override
    protected void showResult (EotFragment eotfragment)
    {
        APIManager apimanager;
        // The AQA URL gets me, the item id and the qzid for a manual quiz. A normal quiz uses the
        // item id and the model id, or only the model id when no quiz item is set.
        if (isManualQuiz())
        {
            apimanager = APIManager.build(ApiEndpoint.MQ_AQA, APIVersion.API_2_7);
            URLUtil.setUrlParam(apimanager, new Object[] { "me", Long.valueOf(quizItem.getId()), Long.valueOf(((ManualQuiz)quizItem).getQzid()) });
        }
        else {
            apimanager = APIManager.build(ApiEndpoint.AQA, APIVersion.API_2_7);
            if (quizItem != null) {
                URLUtil.setUrlParam(apimanager, new Object[] { "me", Long.valueOf(quizItem.getId()), Long.valueOf(quizModel.getId()) });
            }
            else {
                URLUtil.setUrlParam(apimanager, new Object[] { "me", Long.valueOf(quizModel.getId()) });
            }
        }
        View view = findViewById(R.id.user_aqa_bar);
        view.setVisibility(View.VISIBLE);
        View view1 = view.findViewById(R.id.aqa_layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_swipe_fade_in);
        animation.setAnimationListener(new ClearAnimationOnEndListener(this, view1));
        view1.startAnimation(animation);
        TextView textview = (TextView)view.findViewById(R.id.aca_usr_wokbits_earned_TV);
        TextView textview1 = (TextView)view.findViewById(R.id.aca_user_current_position_TV);
        TextView textview2 = (TextView)view.findViewById(R.id.aca_position_gain_TV);
        TextView textview3 = (TextView)view.findViewById(R.id.user_percentage_TV);
        textview3.setVisibility(View.VISIBLE);
        // The percentage is truncated, not rounded, so 2 of 3 gives 66%. With 0 questions, 0/0 is
        // NaN and the int cast gives 0%.
        textview3.setText((int)(((float)pendingCode / (float)totalQuestions) * 100F) + "%");
        textview1.setOnClickListener(this);
        // Only a perfect score colours the percentage gold.
        if (pendingCode == totalQuestions)
        {
            textview3.setTextColor(getResources().getColor(R.color.Gold_Yellow));
        }
        FrameLayout framelayout = (FrameLayout)view.findViewById(R.id.user_avatar_layout);
        ((CircleImageView)framelayout.findViewById(R.id.avatar_pic)).setBorderColor(getResources().getColor(R.color.Green));
        AccountUtils.showCurrentUserAvatarClickable(this, framelayout, new ExitClickListener(this));
        // The ACA reply goes to ScoreResponseCallback together with the three text views and the
        // end fragment it fills.
        apimanager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ACA.class, Void.class));
        apimanager.setAPIVersion(APIVersion.API_2_7);
        startTask(apimanager, new ScoreResponseCallback(this, textview, textview1, textview2, eotfragment));
    }

    @Override
    protected void hideResult (EotFragment eotfragment)
    {
        Bundle bundle;
        Quiz quiz;
        bundle = new Bundle();
        // For a WikiTag item, totalQuestions is recorded as both asked and answered with one WOKer
        // before it is added under tag_object. The result quiz, possibly null, goes under
        // quiz_model.
        quiz = showResultOrDefer();
        if (quizItem instanceof WikiTag) {
            ((WikiTag)quizItem).setTotalQuestion(totalQuestions);
            ((WikiTag)quizItem).setTotalAnsweredQuestion(totalQuestions);
            ((WikiTag)quizItem).setTotalWOKers(1);
            bundle.putSerializable("tag_object", quizItem);
        }
        bundle.putSerializable("quiz_model", quiz);
        bundle.putBoolean("is_quiz", true);
        bundle.putBoolean("flag_back_home", backToHome);
        eotfragment.setArguments(bundle);
        return;
    }

    public void onAnswerSelected(AnswerBase answerbase)
    {
        // Elapsed time is taken before any state changes; e.g. 4250 ms becomes 4.25 seconds below.
        long l = System.currentTimeMillis() - startTimeMillis;
        resetQuizState();
        // A null here stops with nothing submitted; the second call below supplies the question
        // whose id is sent.
        if (updatePendingCount() == null)
        {
            return;
        }
        float f = (float)(((double)l) / 1000D);
        QuestionSubmitModel questionsubmitmodel = new QuestionSubmitModel();
        Question question = updatePendingCount();
        questionsubmitmodel.setQuestionId(question.getId());
        if (answerbase != null) {
            questionsubmitmodel.setAnswerId(answerbase.getAnswerId());
            questionsubmitmodel.setTime(f);
            if (answerbase.isCorrect()) {
                questionsubmitmodel.setStatus(1);
                // Each correct answer adds one to pendingCode, which later drives allCorrect and
                // the score percentage.
                pendingCode = 1 + pendingCode;
                playCorrectSound();
            } else {
                questionsubmitmodel.setStatus(0);
                playIncorrectSound();
            }
        }else {
            // No answer: the question ran out of time
            questionsubmitmodel.setStatus(-1);
            questionsubmitmodel.setAnswerId(-1L);
            // For a timeout, the time comes from setupFooterGrid rather than the measured
            // milliseconds.
            questionsubmitmodel.setTime(setupFooterGrid());
        }
        clearAnswerClickListeners();
        onAnswerChosen(answerbase);
        submitAnswer(questionsubmitmodel);
        // Outside the answering state the next step runs at once; otherwise pendingIndex 1 defers
        // it to onQuizResumed.
        if (!isAnsweringState()) {
            createFragmentIntent();
        } else {
            pendingIndex = 1;
        }
    }
}
