/*
 * Shows a four-second countdown screen before a challenge starts. A cover flow bounces through
 * candidate tags while a circular progress bar fills and a number counts down. onCreate reads the
 * arguments and builds the voice manager, and onCreateView sets up the header and cover flow.
 * setupCoverFlow then either starts the countdown on the single tag it was given or asks
 * QuizNavigator for tags through TagsCallback. startCountdown preloads the challenge for
 * currentTag and drives onTick every 250 ms on the main thread. When the timer completes,
 * beginChallenge either launches the challenge from quizData or requests it again, and loadTask,
 * currentTag and movingBack carry state between these steps.
 */
package com.brabevex.wiki.ui.challenge;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.MQAnswer;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.model.TakeQuizDataModel;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.callback.Callback;
import app.callback.NamedItem;
import app.request.RequestTask;
import app.wiki.adapter.TagUserCoverFlowAdapter;
import app.navigation.AccountUtils;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;
import app.voice.VoiceController;
import app.voice.VoiceManager;
import app.graph.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChallengeLoadingFragment extends BaseFragment implements VoiceManager.VoiceManagerListener{
    /**
     * Timer step in milliseconds, used both as the Observable interval period and as the delay
     * before the progress animation starts.
     */
    private final int tickIntervalMs = 250;
    /**
     * Countdown length: the timer runs until the mapped elapsed time passes this, and the progress
     * bar fills over the same span.
     */
    private final int totalDurationMs = 4000;

    private ImageView tagIconView;

    private TextView tagNameView;

    TextView userNameView;

    FancyCoverFlow coverFlow;

    private CircularProgressBar progressBar;

    private TextView countdownView;

    /**
     * A WikiTag or ManualQuiz source decides the header, and a ManualQuiz also switches the
     * request endpoint and the green theme.
     */
    NamedItem quizSource;
    /**
     * When non-null, setupCoverFlow runs in single-tag mode.
     */
    TagWOKer initialTag;
    /**
     * Tag whose challenge loadChallenge requests and beginChallenge passes on; cycleTag or
     * advanceOrFinish can replace it.
     */
    TagWOKer currentTag;
    /**
     * Read by beginChallenge to decide whether to start at once; it is not assigned in this class.
     */
    TakeQuizDataModel<AnswerBase> quizData;
    List<TagWOKer> tags;

    private Disposable tickSubscription;
    /**
     * Pending challenge request; while it is not FINISHED, loadChallenge ignores new calls and
     * releaseResources cancels it.
     */
    private RequestTask loadTask;
    private VoiceController voiceManager;
    /**
     * Bounce direction shared by onTick and cycleTag; false steps toward the end of the list, true
     * toward the start.
     */
    private boolean movingBack;
    /**
     * -1 means no task id was given, and then no task_id pair is sent.
     */
    private int taskId;

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Each argument falls back to null, or -1 for the task id, when no arguments bundle is
        // set.
        quizSource = getArguments() != null ? (NamedItem) getArguments().getSerializable("tag_object") : null;
        initialTag = getArguments() != null ? (TagWOKer) getArguments().getSerializable("w2_obj") : null;
        taskId = getArguments() != null ? getArguments().getInt("task_id", -1) : -1;

        // Hides the shared header title and turns the drawer and option controls off while this
        // screen is shown.
        activity.findViewById(R.id.sHeader_title).setVisibility(View.GONE);

        activity.onDrawerToggled(false);
        activity.onOptionToggled(false);

        if (isManualQuiz()) {
            activity.setBottomPadding(R.color.Green);
        }

        // Needs a logged-in user, since the voice manager is built with that user's token language
        // id.
        voiceManager = new VoiceManager(activity, AccountUtils.getLoggedInUser().getTokenLangId());
        voiceManager.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_challenge_loading, container, false);

        tagIconView = (ImageView) view.findViewById(R.id.tag_icon);
        tagNameView = (TextView) view.findViewById(R.id.tag_name_TV);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        progressBar = (CircularProgressBar) view.findViewById(R.id.donutProgress);
        countdownView = (TextView) view.findViewById(R.id.donutProgressTV);

        // A WikiTag shows its name and icon, and a ManualQuiz also turns the root background
        // green; any other source leaves the inflated header unchanged.
        if (quizSource instanceof WikiTag) {
            showTagHeader((WikiTag) quizSource);
        } else if (isManualQuiz()) {
            showManualQuizHeader((ManualQuiz) quizSource);
            view.findViewById(R.id.rootLayout).setBackgroundColor(getResources().getColor(R.color.Green));
        }

        coverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        // Unselected items keep full alpha but lose saturation and shrink to 30%, with no
        // rotation, so the centred tag stands out.
        coverFlow.setUnselectedAlpha(1.0f);
        coverFlow.setUnselectedSaturation(0.0f);
        coverFlow.setUnselectedScale(0.3f);
        coverFlow.setSpacing(10);
        coverFlow.setMaxRotation(0);
        coverFlow.setScaleDownGravity(0.1f);
        coverFlow.setActionDistance(Integer.MAX_VALUE);

        // Runs after coverFlow and userNameView are bound, because single-tag mode writes to both
        // right away.
        setupCoverFlow();

        if (voiceManager != null && WOKerDataRealmHelper.getInstance().getUserExtra().isVoiceCommandEnabled()) {
            // Play the voice hint only the first time
            if (!ConnectionUtils.getWokBoolean(activity, "Voice_option_spoke")) {
                promptVoiceCommand();

                ConnectionUtils.setWokBoolean(activity, "Voice_option_spoke", true);
            }

            // Tap the button to replay the voice command
            view.findViewById(R.id.voice_command_btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.voice_command_btn).setOnClickListener(v -> promptVoiceCommand());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        releaseResources();

        super.onDestroy();
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    @Override
    public boolean isLoading() {
        // Shows an internet-down dialog whose OK button shuts down voice and finishes the
        // activity; it returns true whether or not the dialog was shown.
        if (!isActivityGone()) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
            builder.setMessage(ConnectionUtils.getRandomInternetDownMessage(activity));
            builder.setPositiveButton(R.string.ok_btn, (dialog, which) -> ChallengeLoadingFragment.this.stopVoiceRecognition());

            builder.show();
        }

        return true;
    }

    public void setupCoverFlow() {
        // Single-tag mode wraps initialTag in a one-item list so the adapter and onTick handle the
        // same list shape as in multiple mode.
        if (initialTag != null) { // single tag mode
            // custom list with current tag selected to be center
            tags = new ArrayList<>(1);
            tags.add(initialTag);

            // setup adapter to use w2 profile instead
            coverFlow.setAdapter(new TagUserCoverFlowAdapter(activity, tags));

            // select current tag to be zoomed in
            currentTag = initialTag;
            userNameView.setText(currentTag.getName());

            // start countdown before moving to next screen
            startCountdown();

        } else { // multiple tags mode
            // Multiple-tag mode hands off to TagsCallback, and the countdown is not started here.
            QuizNavigator.loadTagChallengeUsers(activity, quizSource, new TagsCallback(this));
        }
    }

    /*
     * Starts the countdown and moves to the next screen when it ends
     *
     */
    final void startCountdown() {
        // The interval emits 0, 1, 2 and so on, mapped to 0, 250, 500 ms. takeUntil also passes
        // the first value above 4000, so onTick runs for 0 through 4250 ms (18 ticks), and
        // completion then calls beginChallenge; errors are only logged.
        final ChallengeLoadingFragment fragment = this;

        // Preloading with a null callback means a failed tag check only reselects a tag and never
        // shows the cannot-start dialog.
        loadChallenge(null); // preload challenge in background

        // start animating progress
        progressBar.postDelayed(() -> fragment.progressBar.setProgressWithAnimation(100.0f, totalDurationMs), tickIntervalMs);

        // run the jump animation every 250 milliseconds
        tickSubscription = Observable.interval(0L, tickIntervalMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map((Function<Long, Long>) part -> part * tickIntervalMs)
                .takeUntil(part -> part > totalDurationMs)
                .subscribe((Consumer<Long>) part -> fragment.onTick((long) part), (Consumer<Throwable>) Timber::d, () -> fragment.beginChallenge());
    }

    final void openQuiz() {
        // Reached from advanceOrFinish when a load that carried a callback finds no tag with
        // non-zero ids.
        QuizNavigator.showCannotStartDialog(this, quizSource);
    }

    private boolean isManualQuiz() {
        return quizSource instanceof ManualQuiz;
    }

    final void stopVoiceRecognition() {
        if (voiceManager != null) {
            // Shuts voice down before finishing the activity; after beginChallenge this repeats
            // the shutdown already done in releaseResources.
            voiceManager.shutdown();
        }

        finishActivity();
    }

    @Override
    public void onResults(ArrayList<String> results) {
        // do nothing
    }

    @Override
    public void onSpeechDone(int resId) {
        // do nothing
    }

    //--------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------

    private void promptVoiceCommand() {
        voiceManager.speakResource(110, R.string.choose_the_correct_answer_use_voice_command);
    }

    @SuppressWarnings("unchecked")
    private void beginChallenge() {
        // Releasing first stops the timer and clears an unfinished loadTask, so the loadChallenge
        // below passes its in-flight guard and sends a fresh request; a preload still running at
        // the end of the countdown is dropped and restarted.
        releaseResources();

        // With quizData already set, the challenge starts and this activity finishes; otherwise
        // TakeQuizCallback receives the result of a new request.
        if (quizData != null) {
            QuizNavigator.startTakeChallenge(this, currentTag, quizData);
            stopVoiceRecognition();

        } else {
            loadChallenge(new TakeQuizCallback(this));
        }
    }

    /**
     * Load challenge based on #currentTag.
     * Note: This method should be called first - outside #beginChallenge() since loading challenge takes some time.
     */
    @SuppressWarnings("unchecked")
    private void loadChallenge(Callback<TakeQuizDataModel<AnswerBase>> callback) {
        // still fetching data ignore any further request
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A call made while a request is pending is dropped together with its callback, so
            // that callback never fires.
            return;
        }

        // not valid - pick another tag if in multiple mode
        if (currentTag == null || currentTag.getId() == 0 || currentTag.getQuizId() == 0) {
            // Only a call with a callback, which comes from beginChallenge, can end in the
            // cannot-start dialog.
            advanceOrFinish(callback != null);
            return;
        }

        APIManager apiManager;

        // Both branches parse a BaseHttpResponse with More as its second type. Only the
        // TakeQuizDataModel answer type differs, MQAnswer for manual quizzes and
        // Question.QuizAnswer otherwise, matching the endpoint.
        if (isManualQuiz()) {
            apiManager = APIManager.build(ApiEndpoint.MQ_CHALLENGE_START, APIVersion.API_2_7);
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    new Type[]{JsonUtils.getParameterizedType(TakeQuizDataModel.class, MQAnswer.class), More.class}));
        } else {
            apiManager = APIManager.build(ApiEndpoint.CHALLENGE_START, APIVersion.API_2_7);
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    new Type[]{JsonUtils.getParameterizedType(TakeQuizDataModel.class, Question.QuizAnswer.class), More.class}));
        }

        // Fills the path from the tag id and quiz id, both checked non-zero above.
        URLUtil.setUrlParam(apiManager, "me", currentTag.getId(), currentTag.getQuizId());

        if (taskId != -1) {
            apiManager.addNamedPair("task_id", Integer.valueOf(taskId));
        }

        // QuizDataCallback gets the caller's callback, which is null for the preload.
        loadTask = activity.executeRequest(apiManager, new QuizDataCallback(this, callback));
    }

    /**
     * Select next tag in the list to be visible in the middle.
     *
     * @param tags     current list
     * @param position current selected tag position
     */
    void cycleTag(List<TagWOKer> tags, int position) {
        // Steps the position 16 times, reversing at either end. Example: three tags from position
        // 0 moving forward run 1, 2, 1, 0 and repeat, so after 16 steps the result is index 0
        // again.
        for (int count = 1; count <= 16; count++) {
            if (position == 0) {
                movingBack = false;

            } else if (position == tags.size() - 1) {
                movingBack = true;
            }

            if (movingBack) {
                position--;
            } else {
                position++;
            }
        }

        currentTag = tags.get(position); // select next tag to be shown in the middle
    }

    /**
     * Release unmanaged resources.
     */
    private void releaseResources() {
        // cancel async task if any
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Cancelling and clearing the task lets a later loadChallenge send a new request; a
            // finished task is left as is.
            loadTask.cancelRequest();
            loadTask = null;
        }

        // shutdown voice manager
        if (voiceManager != null) {
            voiceManager.shutdown();
        }

        // stop timer
        if (tickSubscription != null) {
            // Disposing stops later onTick calls as well as the completion call to beginChallenge.
            tickSubscription.dispose();
        }
    }

    /**
     * Cycles the tags and updates the countdown based on elapsed time.
     *
     * @param elapsedTime current elapsed time in milliseconds.
     */
    private void onTick(long elapsedTime) {
        Timber.d("Tick : %s", Long.valueOf(elapsedTime));

        // cycle tags if multiple
        if (tags.size() > 1) {
            // Reverses at the ends, so four tags are selected 0, 1, 2, 3, 2, 1, 0 and so on, one
            // step per 250 ms tick.
            if (coverFlow.getSelectedItemPosition() == 0) {
                movingBack = false;

            } else if (coverFlow.getSelectedItemPosition() == tags.size() - 1) {
                movingBack = true;
            }

            int newPosition = movingBack ? coverFlow.getSelectedItemPosition() - 1 : coverFlow.getSelectedItemPosition() + 1;
            coverFlow.setSelection(newPosition, true);

            // show tag name at bottom of image
            TagWOKer user = tags.get(coverFlow.getSelectedItemPosition());
            userNameView.setText(user.getName());
        }

        // show countdown every second
        if (elapsedTime % 1000 == 0) {
            int timeRemaining = 4 - ((int) elapsedTime / 1000);

            countdownView.setText(timeRemaining >= 0 ? String.valueOf(timeRemaining) : "...");
        }
    }

    private void showManualQuizHeader(ManualQuiz quiz) {
        String name = quiz.getName();
        TextFormatUtils.formatText(name);
        tagNameView.setText(name);

        // Without an icon, the image is looked up by category id, with all_mc_icon as the default
        // drawable.
        if (quiz.getIcon() != null) {
            WikiLauncher.loadImage(activity, quiz.getIcon(), tagIconView);

        } else {
            ImageLoader.showLongIdImage(activity, tagIconView, quiz.getCategoryID(), R.drawable.all_mc_icon);
        }
    }

    void showTagHeader(WikiTag tag) {
        if (tag == null) {
            return;
        }

        // show tag name & icon
        String name = tag.getName();
        tagNameView.setText(TextFormatUtils.formatText(name));
        WikiLauncher.loadImage(activity, tag.getIcon(), tagIconView);
    }

    /**
     * Picks the first tag with a non-zero id and quiz id and preloads it without a callback, so the
     * caller's callback is not passed on. If no such tag exists and cancelOnEnd is set, the
     * cannot-start dialog is shown; otherwise nothing happens.
     */
    final void advanceOrFinish(boolean cancelOnEnd) {
        if (tags != null && !tags.isEmpty()) {
            for (TagWOKer tag : tags) {
                if (tag.getId() != 0 && tag.getQuizId() != 0) {
                    currentTag = tag;
                    loadChallenge(null);
                    return;
                }
            }
        }

        // cancelOnEnd is true only when loadChallenge had a callback, so a failed preload stays
        // silent and beginChallenge loads again later.
        if (cancelOnEnd) {
            openQuiz();
        }
    }

}
