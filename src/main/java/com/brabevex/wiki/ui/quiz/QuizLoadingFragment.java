/*
 * Shows the quiz header and a progress bar that fills over a fixed countdown while the quiz data
 * loads, then hands that data to the quiz screen. onCreateView picks the path from the runtime
 * type of quizItem: a ManualQuiz or a WikiTag gets its header bound and a fetch started with the
 * matching callback; for any other value, null included, nothing is fetched. The package-private
 * methods are the steps the request callbacks drive: refreshManualQuiz and refreshTagQuiz fetch
 * the item again, and onQuizLoaded and loadTagQuizzes ask for the questions that end up in
 * quizModel. startQuiz is where the countdown and the data meet, using quizModel and
 * startWhenReady as the shared state.
 */
package com.brabevex.wiki.ui.quiz;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.MQAnswer;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TakeQuizDataModel;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.ActivityCallback;
import app.callback.NamedItem;
import app.graph.ImageLoader;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;

/**
 * QUIZ_LOADING: a countdown over the tag or manual quiz header ("tag_object") while the quiz is
 * fetched (START_QUIZ for a tag, MQ_START for a manual quiz, after the WOKer token is refreshed in
 * the quiz's language). When both the countdown and the data are done, TakeQuizActivity starts and
 * this screen closes.
 */
public class QuizLoadingFragment extends BaseFragment {
    /**
     * The shortest time this screen stays up: the progress bar runs from 0 to 100 over these 4000
     * ms, even when the data comes back sooner.
     */
    private static final int COUNTDOWN_MS = 4000;

    /**
     * Raw on purpose: it holds a TakeQuizDataModel of MQAnswer (manual quiz) or of QuizAnswer (tag).
     */
    @SuppressWarnings("rawtypes")
    TakeQuizDataModel quizModel;
    /**
     * The "tag_object" argument, or null without arguments; its runtime type alone decides which
     * request chain onCreateView starts.
     */
    NamedItem quizItem;
    /**
     * Set when the countdown ended before the data arrived; the data callbacks then start the quiz.
     */
    boolean startWhenReady;
    ActivityCallback endpoint;

    /**
     * The "task_id" argument, -1 when absent; only other values are sent as a "task_id" pair with
     * MQ_START or START_QUIZ.
     */
    private int taskId;
    private ImageView tagIconView;
    private TextView tagNameView;
    private ProgressBar progressBar;
    /**
     * Kept so that onDestroy, showLoadError and showUnavailable can stop the countdown.
     */
    private ObjectAnimator countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate rather than onCreateView so quizItem and taskId are set before the view
        // binds the header and starts the fetch.
        quizItem = getArguments() != null ? (NamedItem) getArguments().getSerializable("tag_object") : null;
        taskId = getArguments() != null ? getArguments().getInt("task_id", -1) : -1;
        endpoint = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_loading, container, false);
        tagIconView = (ImageView) view.findViewById(R.id.tag_icon);
        tagNameView = (TextView) view.findViewById(R.id.tag_name_TV);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);

        // The loading state is switched on before any request goes out; finishLoading,
        // loadQuizAnswers and both error paths switch it off.
        setLoading(true);
        if (quizItem instanceof ManualQuiz) {
            bindQuizInfo();
            fetchData(new ManualQuizWokerCallback(this));
        } else if (quizItem instanceof WikiTag) {
            updateTagView();
            fetchData(new WikiTagWokerCallback(this));
        }
        // The countdown starts after the fetch, so both run side by side and either one may finish
        // first.
        startCountdown();
        return view;
    }

    private void startCountdown() {
        progressBar.setMax(100);
        // Animates the bar's "progress" property through its setter, from 0 up to the max of 100
        // set just above.
        countdown = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        countdown.setDuration(COUNTDOWN_MS);
        // ObjectAnimator.cancel calls the listener's onAnimationCancel and then onAnimationEnd, so
        // this listener gets an end event even when the countdown is stopped early.
        countdown.addListener(new CancelAwareAnimatorListener(this));
        countdown.start();
    }

    @Override
    public void onDestroy() {
        if (countdown != null) {
            // Stops the animator so it no longer drives the progress bar once the fragment is
            // gone.
            countdown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Starts the quiz once its data is there; otherwise it starts as soon as the data arrives.
     */
    @SuppressWarnings("unchecked")
    void startQuiz() {
        // Nothing is started or finished once the host activity is gone.
        if (isActivityGone()) {
            return;
        }
        if (quizModel == null) {
            // The countdown finished first; the flag lets the data path start the quiz when
            // quizModel arrives.
            startWhenReady = true;
            return;
        }
        // The flag is cleared before navigating, so a later call does not find it still set and
        // start the quiz again.
        startWhenReady = false;
        QuizNavigator.startTakeQuiz(this, quizModel);
        // Closes the loading screen so back from the quiz does not return here.
        finishActivity();
    }

    void showLoadError() {
        // Stops the progress and the countdown before the dialog, so the bar does not keep filling
        // behind the error.
        setLoading(false);
        if (countdown != null) {
            countdown.cancel();
        }
        if (!isActivityGone()) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
            builder.setMessage(ConnectionUtils.getRandomInternetDownMessage(activity));
            // The only way out of the dialog closes the whole screen; the load is not retried.
            builder.setPositiveButton(R.string.ok_btn, (dialog, which) -> finishActivity());
            builder.show();
        }
    }

    /**
     * The quiz has no questions to take.
     */
    void showUnavailable(String name) {
        setLoading(false);
        if (countdown != null) {
            countdown.cancel();
        }
        if (!isActivityGone()) {
            // The dialog gets the tag or manual quiz itself, not the name passed in.
            QuizNavigator.showCannotStartDialog(this, quizItem);
        }
    }

    void finishLoading() {
        setLoading(false);
    }

    /**
     * The manual quiz header: name and icon (or its category's icon).
     */
    void bindQuizInfo() {
        // Only called when quizItem is a ManualQuiz; any other type would throw
        // ClassCastException.
        ManualQuiz quiz = (ManualQuiz) quizItem;
        tagNameView.setText(quiz.getName());
        if (quiz.getIcon() != null) {
            WikiLauncher.loadImage(activity, quiz.getIcon(), tagIconView);
        } else {
            // With no icon of its own, the image is looked up by the quiz's category id, and
            // all_mc_icon is used as the fallback drawable.
            ImageLoader.showLongIdImage(activity, tagIconView, quiz.getCategoryID(), R.drawable.all_mc_icon);
        }
    }

    /**
     * The questions and answers are in quizModel: loading is over.
     */
    void loadQuizAnswers() {
        setLoading(false);
    }

    /**
     * The first page of a manual quiz comes with its data; the next pages (quizModel's next page)
     * are fetched by the quiz screen, so nothing more is loaded here.
     */
    void loadQuestions() {
    }

    /**
     * The manual quiz was fetched again: its questions are requested.
     */
    void onQuizLoaded() {
        // The header is bound again from the quiz as it was fetched a second time.
        bindQuizInfo();
        APIManager apiManager = APIManager.build(ApiEndpoint.MQ_START, APIVersion.API_2_7);
        // The URL takes the path value "me" followed by the quiz id.
        URLUtil.setUrlParam(apiManager, "me", ((ManualQuiz) quizItem).getId());
        if (taskId != -1) {
            apiManager.addNamedPair("task_id", Integer.valueOf(taskId));
        }
        // The reply is parsed as BaseHttpResponse of TakeQuizDataModel<MQAnswer> with a More part,
        // which matches the raw quizModel holding MQAnswer for a manual quiz.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(TakeQuizDataModel.class, MQAnswer.class), More.class));
        activity.executeRequest(apiManager, new TakeQuizDataCallback(this));
    }

    void updateTagView() {
        WikiTag tag = (WikiTag) quizItem;
        // Returns before touching the views when there is no tag.
        if (tag == null) {
            return;
        }
        tagNameView.setText(tag.getName());
        WikiLauncher.loadImage(activity, tag.getIcon(), tagIconView);
    }

    void loadTagQuizzes() {
        WikiTag tag = (WikiTag) quizItem;
        APIManager apiManager = APIManager.build(ApiEndpoint.START_QUIZ, APIVersion.API_2_7);
        // The URL takes "me", then the tag id, then the tag's quiz id, in that order.
        URLUtil.setUrlParam(apiManager, "me", tag.getId(), tag.getQuizId());
        if (taskId != -1) {
            apiManager.addNamedPair("task_id", Integer.valueOf(taskId));
        }
        // Same shape as the manual quiz request, but the model's type argument is
        // Question.QuizAnswer.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(TakeQuizDataModel.class, Question.QuizAnswer.class), More.class));
        activity.executeRequest(apiManager, new QuizAnswerFetchCallback(this));
    }

    /**
     * Called after the tag was fetched again. A tag quiz is taken alone, so there is no opponent
     * to load here (the challenge screen does that).
     */
    void loadTagChallenge() {
    }

    /**
     * The token is now in the tag's language: the tag is fetched again (TAG_DETAILS_BY_ID).
     */
    void refreshTagQuiz() {
        WikiTag tag = (WikiTag) quizItem;
        APIManager apiManager = APIManager.build(ApiEndpoint.TAG_DETAILS_BY_ID, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", tag.getId());
        // Void as the third type argument: this reply carries only the WikiTag, with no extra
        // part.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
        activity.executeRequest(apiManager, new TagFetchCallback(this));
    }

    /**
     * The token is now in the quiz's language: the manual quiz is fetched again (MQ_COMPLETE_INFO).
     */
    void refreshManualQuiz() {
        APIManager apiManager = APIManager.build(ApiEndpoint.MQ_COMPLETE_INFO, APIVersion.API_2_7);
        // Unlike the other requests, the URL takes only the quiz id, without "me".
        URLUtil.setUrlParam(apiManager, ((ManualQuiz) quizItem).getId());
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class));
        activity.executeRequest(apiManager, new ManualQuizFetchCallback(this));
    }
}
