/*
 * Runs a timed, paged quiz in one activity and leaves the concrete question and result screens to
 * subclasses. showCurrentQuestion puts a fragment in place for the fetched question at
 * currentIndex, show starts its countdown, and createFragmentIntent moves to the next question
 * after a delay, loading the next page when few fetched questions remain. After the last question,
 * showResultFragment shows the result, and a delayed step then swaps in the final layout with the
 * sharing dialog. quizState tracks idle, active, paused (waiting), done and finished, and the
 * pause, resume and result steps each check or change it. When voice commands are enabled,
 * recognized speech is fuzzy-matched against the answers and the read commands, and speech output
 * chains question then answers.
 */
package com.brabevex.wiki.ui.effects;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.model.MQAnswer;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TakeQuizDataModel;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.quiz.QuestionFragment;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.wokquiz.QuizListFragment;

import app.callback.ActivityCallback;
import app.callback.NamedItem;
import app.categories.FacebookManager;
import app.request.RequestTask;
import app.graph.AnalyticsLogger;
import app.graph.ReportDialog;
import app.graph.SharingUtils;
import thumb.url.AppUtils;
import thumb.url.ImageUtil;
import thumb.url.ViewCapture;
import app.wiki.ui.controller.ViewSwitcher;
import app.navigation.AccountUtils;
import app.navigation.ManualQuizDialogs;
import app.navigation.Navigator;
import app.navigation.WikiLauncher;
import app.voice.VoiceController;
import app.voice.VoiceManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.xdrop.fuzzywuzzy.FuzzySearch;
import me.xdrop.fuzzywuzzy.model.ExtractedResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import me.xdrop.fuzzywuzzy.algorithms.TokenSet;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * This is the base activity for showing the question fragment and result fragment
 */
public abstract class BaseTakeQuizActivity extends NavBaseActivity
        implements
        SharingUtils.SharingAction, ReportDialog.AlertCallback, ViewSwitcher, VoiceManager.VoiceManagerListener {

    protected final int shortDelayMillis = 1000;

    // Delay before advancing to the next question [In Milliseconds]
    protected final int longDelayMillis = 2 * 1000;

    protected final float dimAlpha = 0.75f;

    protected final int choiceCount = 2;

    /**
     * Fallback answer time that setupFooterGrid uses when there is no current question or its
     * answer time is zero.
     */
    private final int timeLimitSeconds = 30;

    // Indicates the different states of the the Quiz
    private final int stateIdle = 0, stateActive = 1, stateWaiting = 2, stateDone = 3, stateFinished = 4;

    // The Current state of the quiz
    private int quizState = stateIdle;

    // Milliseconds per second
    protected final double millisPerSecond = 1e3;

    protected final int codeNone = 0;

    protected final int codeFirst = 1;

    protected final int codeSecond = 2;

    /**
     * State Keepers
     */

    // Current Question index [Zero based]
    protected int currentIndex;
    // Total number of questions fetched thus far, might
    // be different from total number of questions in this quiz
    protected int questionCount;
    // Total number of questions
    protected int totalQuestions;

    protected int pendingIndex;

    protected int pendingCode;

    /**
     * Set by advanceCountdown when the last question passes while the result step is already done
     * or a page is still loading; startAnswering clears it.
     */
    public boolean finished;

    /**
     * loadNextPage sets this just before its request; it stops a second request and keeps
     * advanceCountdown from showing the result.
     */
    protected boolean loadingNextPage;

    /**
     * VoiceManager
     */
    private VoiceController voiceManager;

    /**
     * Utterance type for the question text; onSpeechDone uses it to go on to read the answers.
     */
    private final int voiceModeOne = 1;

    /**
     * Utterance type for the answers; when it ends, onSpeechDone mutes voice.
     */
    private final int voiceModeTwo = 2;

    /**
     * Matched by matchCommand against speech and used as a switch label in runRequest, so it must
     * stay a compile-time constant string.
     */
    private final String readQuestionCommand = "quizbot read question";

    private final String readAnswersCommand = "quizbot read answers";

    /**
     * Only checked in onResults while voiceManager.canStartListening() is false; FuzzySearch.ratio
     * above 50 mutes voice.
     */
    private final String stopCommand = "quizbot stop";

    protected NamedItem quizItem;

    /**
     * Score data for the result fragment; while it is null, showResultOrDefer records
     * resultPending instead of updating.
     */
    public ACA currentQuiz;

    protected RequestTask loadTask;

    /**
     * Set when the score could not be pushed into the result fragment because there was no quiz
     * data yet or the activity was finishing.
     */
    public boolean resultPending;

    private TextView counterView;
    // Displays CURRENT_QUESTION/TOTAL_QUESTIONS
    private TextView questionCounterView;

    private TextView titleView;

    private QuestionFragment questionFragment;

    private EotFragment resultFragment;

    private AlertDialog shareDialog;

    /**
     * Created by initSoundPool in onCreate, released and set to null in onDestroy.
     */
    private SoundPool soundPool;

    /**
     * Per-question countdown; null or disposed means no countdown is running, which isVoiceIdle
     * reports.
     */
    private Disposable countdownSubscription;

    /**
     * Last remaining-seconds value from the countdown; resetQuizState zeroes it and setupDrawer
     * checks it.
     */
    int secondsLeft;

    private int correctSoundId, incorrectSoundId;

    /**
     * Supplied by addViews; highlighting, greying and click handling all loop over these views.
     */
    protected List<View> answerViews;

    protected TakeQuizDataModel<AnswerBase> quizModel;

    /**
     * Read from the intent extra flag_back_home; when true, back goes straight home instead of
     * showing the abort dialog.
     */
    protected boolean backToHome;

    protected long startTimeMillis;

    /**
     * Pending timer from createFragmentIntent that calls advanceCountdown; it is replaced on each
     * call and disposed in onDestroy.
     */
    private Disposable delayedAdvance;

    /**
     * Holds the delayed step scheduled after the result fragment is shown.
     */
    private Disposable resultTimer;

    /**
     * Pushes the score into the result fragment, or sets resultPending when there is no quiz data
     * yet or the activity is finishing, so the update can be made later.
     */
    private void showResultOrDefer() {
        if (currentQuiz == null || isFinishing()) {
            resultPending = true;
        } else {
            resultFragment.updateScore(currentQuiz);
        }
    }

    /**
     * Each answer view carries its AnswerBase as its tag; views with no tag are skipped and only
     * the first correct answer is painted.
     */
    private void highlightCorrectAnswer() {
        // Paint the correct answer in green
        for (View answer : answerViews) {
            AnswerBase pendingAnswer = (AnswerBase) answer.getTag();
            if (pendingAnswer != null && pendingAnswer.isCorrect()) {
                answer.setBackgroundResource(R.drawable.bg_green);
                break;
            }
        }
    }

    /**
     * Cancels any previous countdown first so two timers never write to counterView at once.
     */
    private void startCountdown() {
        cancelCountdown();

        // Time for Question in seconds
        final int answerTime = setupFooterGrid();

        // Ticks 0, 1, 2, and so on every second on the main thread; takeUntil passes the tick
        // equal to answerTime and then completes. With answerTime 30 the counter shows 30 down to
        // 0, and onTimeUp runs on completion. Errors are only logged.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeUntil(aLong -> answerTime == aLong)
                .map((Function<Long, Long>) aLong -> answerTime - aLong)
                .subscribe(this::updateSecondsLeft, Timber::d, this::onTimeUp);
    }

    /**
     * True when no countdown exists or it has been disposed, whether by cancelCountdown or by the
     * timer finishing.
     */
    protected boolean isVoiceIdle() {
        return countdownSubscription == null || countdownSubscription.isDisposed();
    }

    @SuppressLint("CheckResult")
    private void resetTimer() {
    }

    private void endQuizSession() {
        shutdownVoice();
        bindQuestion();
    }

    /**
     * Moves to the next question. When within two of the fetched count it prefetches: with
     * questionCount 10, reaching index 8 calls loadNextPage unless a load is already running.
     */
    private void advanceCountdown() {
        ++currentIndex;
        if (!loadingNextPage && (currentIndex + 2) >= questionCount) {
            loadNextPage();
        }
        if (currentIndex < totalQuestions) {
            showCurrentQuestion();
        } else {
            // Past the last question the result is shown, unless the result step is already done
            // or a page is still loading; in those cases only finished is set.
            if (quizState == stateDone || loadingNextPage) {
                finished = true;
            } else {
                showResultFragment();
            }
        }
    }

    /**
     * Manual quizzes get a QuizListFragment, others an EotFragment. When not paused, the delayed
     * result step is scheduled now. When paused, the state becomes stateFinished, so onResume
     * schedules the step instead.
     */
    private void showResultFragment() {
        shutdownVoice();
        resultFragment = isManualQuiz() ? new QuizListFragment() : new EotFragment();
        showResult(resultFragment);
        if (!isAnsweringState()) {
            scheduleDelayedAdvance();
        } else {
            quizState = stateFinished;
        }
    }

    /**
     * Hides the quiz header views and shows the result fragment
     */
    private void setupQuizLayout() {

        // Fades out the counter and the exit button; the attached listeners run when each fade
        // ends.
        findViewById(R.id.counterTV).animate().alpha(0).setListener(new BackButtonRevealListener(this));
        findViewById(R.id.exit_Btn).animate().alpha(0).setListener(new ShareMenuRevealListener(this));
        findViewById(R.id.curr_total_TV).setVisibility(View.GONE);
        findViewById(R.id.review_in_quiz).setVisibility(View.GONE);
        findViewById(R.id.speaker_btn).setVisibility(View.GONE);
        // Keeps the dialog in shareDialog so the header share button reuses it instead of creating
        // another.
        shareDialog = SharingUtils.showSharingDialog(this);
        WikiUiUtils.replaceFragment(this, R.id.nav_drawer_frame_container, resultFragment, false);
    }

    public void clearAnswerClickListeners() {
        // Removes the click listeners from the answer views
        for (View view : answerViews) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Stops the countdown and any speech and clears secondsLeft, so setupDrawer treats the
     * question as not in progress; muteVoice also restarts listening.
     */
    protected void resetQuizState() {
        secondsLeft = 0;
        cancelCountdown();
        ((ImageButton) findViewById(R.id.speaker_btn)).setImageResource(R.drawable.speaker_mute_icon);
        muteVoice();
    }

    /**
     * Called from onWindowFocusChanged while the quiz is still idle.
     */
    private void restartQuestion() {
        resetScore();
        showCurrentQuestion();
    }

    /**
     * Maps each of the four answer layouts to its text view id, then returns the TextView stored
     * on the layout as a tag keyed by that id; any other view gives null.
     */
    @Override
    public TextView findTextView(View answerView) {
        int textViewId;

        switch (answerView.getId()) {

            case R.id.layout_1:
                textViewId = R.id.answer_1;
                break;

            case R.id.layout_2:
                textViewId = R.id.answer_2;
                break;

            case R.id.layout_3:
                textViewId = R.id.answer_3;
                break;

            case R.id.layout_4:
                textViewId = R.id.answer_4;
                break;
            default:
                return null;
        }
        return (TextView) answerView.getTag(textViewId);
    }

    @SuppressLint("CheckResult")
    private void scheduleDelayedAdvance() {
        // Observable.timer emits a single 0 after 2000 ms, so onCountdownTick runs with tick 0,
        // which swaps in the final layout and marks stateDone.
        resultTimer = Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take((long) 2)
                .subscribe(this::onCountdownTick);
    }

    /**
     * beginListening is the subclass hook; pauseVoice then calls voiceManager.startListening so
     * voice commands are accepted during the question.
     */
    private void startAnswering() {
        finished = false;
        beginListening();
        pauseVoice();
    }

    /**
     * Without a fetched question at currentIndex, the next page is requested (unless it already
     * is) and the fragment is left unchanged.
     */
    void showCurrentQuestion() {
        // A null question means the index is beyond the questions fetched so far.
        final Question<AnswerBase> question = updatePendingCount();
        if (question == null) {
            if (!loadingNextPage)
                loadNextPage();
            return;
        }
        questionFragment = createQuestionFragment(question);
        // Shows a one-based position, so index 0 of 12 fills value_per_value with 1 and 12.
        questionCounterView.setText(String.format(getString(R.string.value_per_value), currentIndex + 1, totalQuestions));
        // The last flag is false only for the first question.
        WikiUiUtils.replaceFragment(this, R.id.nav_drawer_frame_container, questionFragment, false, currentIndex != 0);
    }

    private void shutdownVoice() {
        if (voiceManager != null) {
            voiceManager.shutdown();
        }
    }

    /**
     * This will be called in both scenarios
     * <p>
     * when play button is clicked[current question]
     * <p>
     * when the vocal command to read the question is received
     */
    private void speakQuestion() {
        final Question<AnswerBase> question = updatePendingCount();
        // Does nothing when the question is not fetched or voice is disabled; otherwise it shows
        // the active speaker icon and speaks the voiceModeOne utterance.
        if (question != null && voiceManager != null) {
            ((ImageButton) findViewById(R.id.speaker_btn)).setImageResource(R.drawable.speaker_icon);
            voiceManager.speak(voiceModeOne, question.getText());
        }
    }

    /**
     * Reads every answer of the current question, one per line, as a single voiceModeTwo
     * utterance, after which onSpeechDone mutes voice.
     */
    private void speakAnswers() {
        final Question<AnswerBase> question = updatePendingCount();
        StringBuilder answersString = new StringBuilder();
        for (AnswerBase mQuizAnswer : question.getAnswers()) {
            answersString.append(mQuizAnswer.getAnswerText()).append("\n");
        }
        ((ImageButton) findViewById(R.id.speaker_btn)).setImageResource(R.drawable.speaker_icon);
        voiceManager.speak(voiceModeTwo, answersString.toString());
    }

    /**
     * Resumes speech recognition by calling startListening, but only when voice commands are
     * enabled.
     */
    private void pauseVoice() {
        if (voiceManager != null) {
            voiceManager.startListening();
        }
    }

    /**
     * Adds spoken aliases for answer positions 0 to 3: the digit, the English word and a letter,
     * so index 2 adds 3, three and C. Other indexes add nothing, so those answers match only by
     * their text.
     */
    private void addAnswerSynonyms(int answerIndex, List<String> synonyms) {
        String alphabet;
        switch (answerIndex) {
            case 0:
                synonyms.add("1");
                synonyms.add("one");
                alphabet = "A";
                break;
            case 1:
                synonyms.add("2");
                synonyms.add("two");
                alphabet = "B";
                break;
            case 2:
                synonyms.add("3");
                synonyms.add("three");
                alphabet = "C";
                break;
            case 3:
                synonyms.add("4");
                synonyms.add("four");
                alphabet = "D";
                break;
            default:
                return;
        }
        synonyms.add(alphabet);
    }

    /**
     * Runs the matched read command; any other string does nothing.
     */
    private void runRequest(ExtractedResult commandMatch) {
        switch (commandMatch.getString()) {
            case readQuestionCommand:
                speakQuestion();
                break;
            case readAnswersCommand:
                speakAnswers();
                break;
        }
    }

    private void cancelVoiceInput() {
        if (voiceManager != null) {
            voiceManager.stopListening();
        }
    }

    /**
     * Setting the field to null after disposing makes isVoiceIdle report that no countdown is
     * running.
     */
    private void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
    }

    /**
     * Only the first view whose tagged answer id equals the given id is greyed.
     */
    private void greyOutAnswer(long id) {
        // Greys out the answer with the given id
        for (View view : answerViews) {
            AnswerBase mQuizAnswer = (AnswerBase) view.getTag();
            if (mQuizAnswer.getAnswerId() == id) {
                view.setBackgroundResource(R.drawable.bg_grey);
                break;
            }
        }
    }

    /**
     * Stops speech and resets the speaker icon, then resumes listening so voice commands keep
     * working after a reading.
     */
    private void muteVoice() {
        if (voiceManager != null) {
            voiceManager.stopSpeaking();
        }
        ((ImageButton) findViewById(R.id.speaker_btn)).setImageResource(R.drawable.speaker_mute_icon);
        pauseVoice();
    }

    /**
     * Tick 0 replaces the result overlay with the final layout and marks stateDone; any other tick
     * only updates the score or defers it.
     */
    private void onCountdownTick(long tick) {
        Timber.i("OnNext %d", tick);
        if (tick == 0) {
            hideResult(resultFragment);
            setupQuizLayout();
            quizState = stateDone;
        } else {
            showResultOrDefer();
        }
    }

    /**
     * Stores the remaining seconds and shows them; setupDrawer passes 0 to clear the counter.
     */
    private void updateSecondsLeft(long tick) {
        secondsLeft = (int) tick;
        counterView.setText(String.valueOf(tick));
    }

    private void playSound(int soundId) {
        // Play the given sound at the current music volume
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // getSystemService can return null, and then no sound is played.
        if (null == audioManager) {
            return;
        }
        // Silent or vibrate ringer mode, or the user's silent-answer setting, suppresses the
        // sound.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL || WOKerDataRealmHelper.getInstance().getUserExtra().isAnswerSilentMode()) {
            return;
        }
        // Getting the user sound settings
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the sound to the music stream level, so a stream volume of 6 out of 15 plays at
        // 0.4 on both channels.
        float volume = actualVolume / maxVolume;
        // Priority 1, no loop, normal playback rate.
        soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
    }

    protected void playCorrectSound() {
        playSound(correctSoundId);
    }

    protected void playIncorrectSound() {
        playSound(incorrectSoundId);
    }

    /**
     * Starts a question: the countdown from its answer time, the start timestamp, the active
     * state, then listening.
     */
    @Override
    public void show() {
        startCountdown();
        startTimeMillis = System.currentTimeMillis();
        quizState = stateActive;
        startAnswering();
    }

    /**
     * Subclasses build the fragment for a question; showCurrentQuestion keeps it so
     * selectAnswerIndex can click answers by voice.
     */
    protected abstract QuestionFragment createQuestionFragment(Question question);

    protected abstract void beginListening();

    @Override
    public ActivityCallback getHost() {
        return this;
    }

    /**
     * Called by endQuizSession after voice has been shut down.
     */
    protected abstract void bindQuestion();

    @Override
    public void onShareOthers(final AlertDialog dialog) {
        dialog.dismiss();
        SharingUtils.shareText(this, getString(R.string.invite_headline), Html.fromHtml(getString(R.string.share_action_msg)).toString());
        AnalyticsLogger.logShare(this, "other");
    }

    /**
     * Voice selections are ignored until a question fragment exists.
     */
    private void selectAnswerIndex(int answerIndex) {
        if (questionFragment != null) {
            questionFragment.clickAnswer(answerIndex);
        }
    }

    /**
     * Fuzzy-matches the recognized speech against each answer, using its position aliases plus its
     * text, and against the two read commands, with token-set scores from 0 to 100. Returns true
     * only when an answer is clicked. Any exception, including one from having no current
     * question, is printed and gives false.
     */
    private boolean navigateByPrivilege(String query) {
        try {
            List<AnswerBase> answers = updatePendingCount().getAnswers();
            int bestScore = 0, answerIndex, loopIndex = 0;
            AnswerBase bestAnswer = null;
            for (AnswerBase mQuizAnswer : answers) {
                answerIndex = loopIndex;
                List<String> synonyms = new ArrayList<>();
                addAnswerSynonyms(answerIndex, synonyms);
                synonyms.add(mQuizAnswer.getAnswerText());
                int matchScore = FuzzySearch.extractOne(query, synonyms, new TokenSet()).getScore();
                // The strict comparison keeps the earliest answer on a tie, and bestAnswer is set
                // whenever bestScore reaches the threshold below.
                if (matchScore > bestScore) {
                    bestScore = matchScore;
                    bestAnswer = mQuizAnswer;
                }
                loopIndex++;
            }
            ExtractedResult matchResult = matchCommand(query);
            // Nothing happens below 50. With answer 72 and command 60 the answer is clicked; with
            // command 80 and answer 70 the command runs and false is returned; with a tie at 60
            // the answer wins.
            if (Math.max(bestScore, matchResult.getScore()) >= 50) {
                if (matchResult.getScore() > bestScore) {
                    runRequest(matchResult);
                } else {
                    // indexOf maps the best answer back to its position for the fragment.
                    selectAnswerIndex(answers.indexOf(bestAnswer));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the closer of the two read commands together with its token-set score.
     */
    private ExtractedResult matchCommand(String query) {
        ExtractedResult result = FuzzySearch.extractOne(query, Arrays.asList(readQuestionCommand, readAnswersCommand), new TokenSet());
        Timber.i("Command name:%s , score:%d", result.getString(), result.getScore());
        return result;
    }

    protected abstract void handleMenuClick(View v);

    /**
     * Passes -1 when there is no wrong choice, so a null or correct choice only highlights the
     * correct answer.
     */
    protected void onAnswerChosen(AnswerBase clickedAnswer) {
        // Highlight the correct answer and grey out a wrong choice
        revealAnswer(clickedAnswer != null && !clickedAnswer.isCorrect() ? clickedAnswer.getAnswerId() : -1L);
    }

    /**
     * Highlights the correct answer first, then greys out the wrong one unless the id is -1.
     */
    protected void revealAnswer(long wrongAnswerId) {
        highlightCorrectAnswer();
        if (wrongAnswerId != -1L) {
            greyOutAnswer(wrongAnswerId);
        }
    }

    protected abstract void showResult(EotFragment fragment);

    @Override
    public void showError(String error) {
        AppUtils.makeStyledToast(this, error, Toast.LENGTH_SHORT);
    }

    /**
     * Joins all recognition alternatives with tabs so that one fuzzy match covers them together.
     */
    @Override
    public void onResults(ArrayList<String> results) {

        final String query = TextUtils.join("\t", results);
        Timber.i(query);
        // When listening can start, a clicked answer ends handling here; otherwise listening
        // resumes. When it cannot, only the stop phrase is checked.
        if (voiceManager.canStartListening()) {
            if (!navigateByPrivilege(query)) {
                pauseVoice();
            }
        } else {
            int matchScore = FuzzySearch.ratio(query, stopCommand);
            Timber.i("Stop score: %d", matchScore);
            if (matchScore > 50) {
                muteVoice();
            }
        }
    }

    @Override
    public void addViews(List<View> views) {
        answerViews = views;
    }

    @Override
    public void onInviteMail(AlertDialog dialog) {
        // Show a email sharing activity
        dialog.dismiss();
        SharingUtils.sendHtmlEmail(this, getString(R.string.invite_headline), getString(R.string.email_invite_msg));
        AnalyticsLogger.logShare(this, "share_mail");
    }

    protected abstract void hideResult(EotFragment fragment);

    /**
     * Sets this activity as the click listener on every answer view again, reversing
     * clearAnswerClickListeners.
     */
    @Override
    public void hide() {

        for (View answerView : answerViews) {
            answerView.setOnClickListener(this);
        }
    }

    @Override
    public void onFacebook(final AlertDialog dialog) {

        // The link starts as a general share link. For a Quiz item it becomes a per-language quiz
        // link built from the language code and the quiz name with each run of whitespace replaced
        // by an underscore, so World Capitals becomes World_Capitals.
        dialog.dismiss();
        String quizUrl = "https://short.example/share";
        if (quizItem instanceof Quiz) {
            final WikiTag tag = (WikiTag) quizItem;
            final SupportedLanguage language2 = SupportedLanguage.fromId(tag.getLanguageId());
            String quizName = quizItem.getName().replaceAll("\\s+", "_");
            quizUrl = String.format("https://quiz.example/%s/%s", language2.getLanguageCode(), quizName);
        }
        String shareText = Html.fromHtml(String.format(getString(R.string.wmw_share_msg), quizUrl)).toString();
        String quizIconUrl = "https://media.example/images/banners/top_cover_1200x630.png";
        FacebookManager.getInstance().shareLink(this, getString(R.string.share_description), shareText, Uri.parse(quizUrl), Uri.parse(quizIconUrl), new ShareResultCallback(this));
        AnalyticsLogger.logShare(this, "FB");
    }

    /**
     * Builds the same link as onFacebook and tweets the formatted share message with it.
     */
    @Override
    public void onTwitter(final AlertDialog dialog) {

        dialog.dismiss();
        String quizUrl = "https://short.example/share";
        if (quizItem instanceof Quiz) {
            final WikiTag tag = (WikiTag) quizItem;
            final SupportedLanguage language2 = SupportedLanguage.fromId(tag.getLanguageId());
            String quizName = quizItem.getName().replaceAll("\\s+", "_");
            quizUrl = String.format("https://quiz.example/%s/%s", language2.getLanguageCode(), quizName);
        }
        String tweetMsg = Html.fromHtml(String.format(getString(R.string.wmw_share_msg), quizUrl)).toString();
        SharingUtils.shareTweet(this, tweetMsg, quizUrl, false);
        AnalyticsLogger.logShare(this, "twitter");
    }

    @Override
    public void onSuccess() {
        AppUtils.makeStyledToast(this, R.string.alert_done_msg, Toast.LENGTH_LONG);
    }

    /**
     * Chains readings: after the question utterance the answers are read, and after the answers
     * voice is muted and listening resumes.
     */
    @Override
    public void onSpeechDone(int type) {
        if (type == voiceModeOne) {
            speakAnswers();
        } else if (type == voiceModeTwo) {
            muteVoice();
        }
    }

    /**
     * Also uses the argument as a color resource for the counter text; onCreate passes
     * R.color.Green for manual quizzes.
     */
    @Override
    public void setBottomPadding(int dimension) {
        super.setBottomPadding(dimension);
        ((TextView) findViewById(R.id.counterTV)).setTextColor(getResources().getColor(dimension));
    }

    /**
     * Sets the header title
     *
     * @param name
     */
    public void switchUser(String name) {
        titleView.setText(name);
    }

    /**
     * Forwards results to FacebookManager so its share flow receives them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the active fragment handles back itself, nothing else happens. Otherwise backToHome goes
     * straight home, and in any other case a dialog offers abort, report or cancel. The user is
     * read before the dialog so the report callback has it.
     */
    @Override
    public void onBackPressed() {
        final UserBase user = AccountUtils.getLoggedInUser();
        if (!(getActiveFragment() instanceof BaseFragment && ((BaseFragment) getActiveFragment()).shouldHandleBack())) {
            if (backToHome) {
                Navigator.openHome(this, true);
            } else {
                AlertDialog.Builder builder = DialogHelper.createAlertBuilder(this);
                builder.setTitle(R.string.abort_or_report);
                builder.setMessage(R.string.abort_quiz_msg);
                // Runs onTimeUp, the same handler the countdown calls on completion, then stops
                // voice and binds before leaving.
                builder.setPositiveButton(R.string.abort, (dialog, which) -> {
                    // Abort the quiz
                    onTimeUp();
                    endQuizSession();
                    if (backToHome) {
                        Navigator.openHome(this, true);
                    } else {
                        finish();
                    }
                });

                // Captures the screen on a white background, saves it as an image and passes its
                // path with the question to the report dialog; any failure is silently ignored.
                builder.setNeutralButton(R.string.report, (dialog, which) -> {
                    // Capture the screen and report the question
                    final Question<AnswerBase> question = updatePendingCount();
                    if (question != null) {
                        try {
                            final View rootView = this.findViewById(android.R.id.content);
                            rootView.setBackgroundColor(getResources().getColor(R.color.white));
                            final Bitmap bitmap = ViewCapture.capture(rootView);
                            String filePath = ImageUtil.saveImage(this, bitmap, getString(R.string.app_name));
                            Timber.d(filePath);

                            final ReportDialog reportDialog = new ReportDialog(this);
                            reportDialog.showWithCallback(question.getId(), new SnapCaptionCallback(this, user, filePath, question));
                        } catch (Exception e) {
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel_btn, null);
                builder.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sHeader_backBtn:
                super.onBackPressed();
                break;
            case R.id.sHeader_menuBtn:
                openRightDrawer();
                break;
            case R.id.sHeader_share_btn:
                // Creates the sharing dialog on the first tap; setupQuizLayout may already have
                // created it.
                if (shareDialog == null) {
                    shareDialog = SharingUtils.showSharingDialog(this);
                }
                shareDialog.show();
                break;
            // The users list opens through WikiLauncher for WikiTag items and through
            // ManualQuizDialogs for manual quizzes.
            case R.id.aca_user_current_position_TV:
                if (quizItem instanceof WikiTag) {
                    WikiLauncher.openQuizUsers(this, (WikiTag) quizItem);
                } else if (isManualQuiz()) {
                    ManualQuizDialogs.showQuizUsers((WokBaseActivity) this, (Quiz) quizItem);
                }
                break;
            case R.id.review_in_quiz:
                // Passed through debounceClick with 4000 before handleMenuClick runs.
                debounceClick(view, 4000, this::handleMenuClick);
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The header layout must be inflated before the findViewById lookups below can find its
        // views.
        getHeaderStub().setLayoutResource(R.layout.header_take_quiz);
        getHeaderStub().inflate();

        onOptionToggled(false);
        onDrawerToggled(false);

        titleView = (TextView) findViewById(R.id.sHeader_title);
        counterView = (TextView) findViewById(R.id.counterTV);
        // Displays CURRENT_QUESTION/TOTAL_QUESTIONS

        questionCounterView = (TextView) findViewById(R.id.curr_total_TV);

        titleView.setOnLongClickListener(view -> {
            makeSnapshot(this.findViewById(android.R.id.content));
            return true;
        });
        findViewById(R.id.sHeader_share_btn).setOnClickListener(this);

        // backToHome changes only when the extra is present.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("flag_back_home")) {
            backToHome = getIntent().getExtras().getBoolean("flag_back_home", false);
        }
        quizModel = (TakeQuizDataModel<AnswerBase>) getIntent().getSerializableExtra("quiz_model");

        switchUser(quizModel.getName());
        quizItem = quizModel.getRootItem();
        if (isManualQuiz()) {
            // For manual quizzes the total is the number of remaining questions, so a 20-question
            // quiz with 5 taken gives 15.
            totalQuestions = ((ManualQuiz) quizItem).getTotalQuestionInQuiz() - ((ManualQuiz) quizItem).getTakenQuestions();
            setBottomPadding(R.color.Green);
        }

        if (quizItem != null) {
            String name = quizItem.getName();
            TextFormatUtils.formatText(name);
            switchUser(name);
        }
        // The total is at least the number already fetched: a manual total of 15 with 20 loaded
        // gives 20, and a non-manual quiz with 10 loaded gives 10 because totalQuestions starts at
        // 0.
        totalQuestions = Math.max(totalQuestions, quizModel.getQuestions().size());
        questionCount = quizModel.getQuestions().size();
        ImageButton reviewBtn = (ImageButton) findViewById(R.id.review_in_quiz);
        reviewBtn.setOnClickListener(this);
        // The review button stays in the layout but is hidden when the user ignores quiz pausing.
        reviewBtn.setVisibility(WOKerDataRealmHelper.getInstance().getUserExtra().isIgnoreQuizPausing() ? View.INVISIBLE : View.VISIBLE);
        ImageButton playButton = (ImageButton) findViewById(R.id.speaker_btn);
        playButton.setOnClickListener(this);
        // When voice commands are disabled, voiceManager stays null and the null-checked voice
        // helpers do nothing.
        if (WOKerDataRealmHelper.getInstance().getUserExtra().isVoiceCommandEnabled()) {
            voiceManager = new VoiceManager(this, AccountUtils.getLoggedInUser().getTokenLangId());
            voiceManager.setListener(this);
            // The speaker button is shown only for non-Arabic languages
            if (SupportedLanguage.fromId(AccountUtils.getLoggedInUser().getTokenLangId()) != SupportedLanguage.AR) {
                playButton.setVisibility(View.VISIBLE);
                findViewById(R.id.sHeader_share_mock_mock).setVisibility(View.VISIBLE);
                // Replaces the activity listener set above, so the button toggles between reading
                // the question and muting.
                playButton.setOnClickListener(view -> {
                    if (!voiceManager.isSpeaking()) {
                        speakQuestion();
                    } else {
                        muteVoice();
                    }
                });
            }
        }
        // Set up the sound pool
        initSoundPool();
    }

    @Override
    protected void onDestroy() {
        // Stops every timer, the unfinished page request, sound and voice so none of them runs
        // after the activity is destroyed.
        resetQuizState();
        cancelCountdown();
        if (delayedAdvance != null) {
            delayedAdvance.dispose();
        }
        if (resultTimer != null) {
            resultTimer.dispose();
        }
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelRequest();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        shutdownVoice();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pauseQuiz();
        super.onPause();
    }

    /**
     * Only an active quiz moves to waiting; other states are kept. muteVoice restarts listening,
     * so cancelVoiceInput must run after it to leave recognition stopped.
     */
    protected void pauseQuiz() {
        if (quizState == stateActive) {
            quizState = stateWaiting;
        }
        muteVoice();
        cancelVoiceInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing resumes while the result fragment is shown.
        if (getActiveFragment() instanceof EotFragment) {
            return;
        }
        // A paused question continues through setupDrawer, and a result step deferred while paused
        // (stateFinished) is now scheduled.
        if (quizState == stateWaiting) {
            setupDrawer();
        } else if (quizState == stateFinished) {
            scheduleDelayedAdvance();
        }
    }

    protected abstract void onQuizResumed();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first focus while still idle, the score is reset and the current question shown;
        // once show has moved the state on, focus changes do nothing here.
        if (hasFocus) {
            if (quizState == stateIdle) {
                restartQuestion();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void createFragmentIntent() {
        // Disposes any earlier pending advance so a single answer cannot advance twice, then
        // advances after longDelayMillis, 2000 ms.
        if (delayedAdvance != null) {
            delayedAdvance.dispose();
        }
        delayedAdvance = Completable.timer(longDelayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::advanceCountdown);
    }

    protected void setupDrawer() {
        // If the timer already ran out or no countdown is live, the counter is cleared, the state
        // returns to active and the subclass resumes the quiz; otherwise only listening restarts.
        if (secondsLeft == 0 || isVoiceIdle()) {
            updateSecondsLeft(0L);
            quizState = stateActive;
            onQuizResumed();
        } else {
            pauseVoice();
        }

    }

    protected abstract void onTimeUp();

    @TargetApi(21)
    protected void initMenuSearch() {
        // Uses the builder on API 21 and later, tagging the sounds as game sonification.
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setAudioAttributes(aa).build();
    }

    @SuppressWarnings("deprecation")
    protected void loadFooterData() {
        // Legacy constructor for older devices: up to 5 simultaneous streams on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    protected void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initMenuSearch();
        } else {
            loadFooterData();
        }

        // Both sounds are loaded once here; their ids are used by playCorrectSound and
        // playIncorrectSound.
        correctSoundId = soundPool.load(this, R.raw.correct_answer, 1);
        incorrectSoundId = soundPool.load(this, R.raw.incorrect_answer, 1);
    }

    /**
     * Answer time of the current question, or the default limit
     *
     * @return time limit in seconds
     */
    protected int setupFooterGrid() {
        final Question<AnswerBase> question = updatePendingCount();
        return (question != null && question.getAnswerTime() != 0)
                ? question.getAnswerTime()
                : timeLimitSeconds;

    }

    protected final Question<AnswerBase> updatePendingCount() {

        // Returns null when there is no model or list or the index is out of range, so index 10
        // with 10 fetched gives null, which callers treat as needing the next page.
        if (quizModel == null || quizModel.getQuestions() == null || currentIndex < 0 || currentIndex >= quizModel.getQuestions().size()) {
            return null;
        }
        return quizModel.getQuestions().get(currentIndex);
    }

    protected void loadNextPage() {
        // Without a next-page URL there is nothing more to fetch, and loadingNextPage is left
        // unchanged.
        if (quizModel.getNextPage() == null) {
            return;
        }
        // Set before the request so advanceCountdown and showCurrentQuestion do not send another.
        loadingNextPage = true;

        APIManager manager = APIManager.build(CommonAPI.GET_API, APIVersion.API_2_7);
        manager.setNextPageUrl(quizModel.getNextPage());
        Type type;

        // The response type is a paged TakeQuizDataModel whose answers are MQAnswer for manual
        // quizzes and Question.QuizAnswer otherwise.
        if (isManualQuiz()) {
            type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(TakeQuizDataModel.class, MQAnswer.class), More.class);
        } else {
            type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(TakeQuizDataModel.class, Question.QuizAnswer.class), More.class);
        }
        manager.setGsonType(type);
        executeRequest(manager, new QuestionPageCallback(this));
    }

    protected boolean isManualQuiz() {
        return quizItem instanceof ManualQuiz;
    }

    protected abstract void resetScore();

    /**
     * True only in the paused state; showResultFragment uses it to defer the result step until
     * onResume.
     */
    protected boolean isAnsweringState() {
        return quizState == stateWaiting;
    }

}
