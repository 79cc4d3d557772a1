/*
 * Shows reviewed quiz questions one per page in a swipeable pager and loads further pages from the
 * API as the user nears the end. The user can switch between all answers and incorrect or correct
 * ones, heart or report a question, open it in the editor, and flip to a chat and history side.
 * onCreateView rebuilds state from the arguments (a prior response, its paging cursor, its stats
 * and the review status) and calls setupPager, which installs an adapter sized by questionCount.
 * Page changes update the position, the counter, the header icons and the chat. On back, the
 * loaded questions, cursor and review status are packed into the activity result before the
 * activity finishes.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.graph.ImageLoader;
import app.graph.ReportDialog;
import app.graph.WikiCommonInfoPanel;
import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;
import app.wiki.ui.controller.QuizView;

import thumb.url.AppUtils;
import thumb.url.ImageUtil;
import thumb.url.ViewCapture;

import eu.davidea.flipview.FlipView;

import java.io.Serializable;
import java.util.List;

import logging.core.Logger;

import me.grantland.widget.AutofitHelper;
import me.relex.circleindicator.CircleIndicator;

public class QuestionReviewFragment2 extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView counterView;

    private RadioButton allButton, incorrectButton;
    private ImageView categoryImage;

    /**
     * Handed to every page fragment the adapter creates; built in onCreate by initCallbacks.
     */
    private QuizView chatListener;
    /**
     * Receives each page of questions that fetchQuestions requests. It is created once in
     * initCallbacks, so onCreate must run before any fetch.
     */
    private Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> responseCallback;

    /**
     * Taken from the response in the arguments. The adapter reads it by index, and
     * shouldHandleBack stores it back into response.
     */
    List<QRModel> questions;

    // QUIZ
    private Quiz quiz;

    /**
     * Either the response passed in by the caller or a new empty one, so it is non-null once
     * onCreateView has run; it is returned as the activity result on back.
     */
    BaseHttpResponse<List<QRModel>, ReviewMore> response;

    /**
     * position is the pager index of the shown question. questionCount is the adapter's page
     * count; it is set only by setupPager and reset to 0 by selectAnswer.
     */
    int position, questionCount;
    /**
     * Totals for the counter: totalQuestions comes from the page limit, the stats or the quiz's
     * taken questions; totalCorrect comes from the stats, and totalIncorrect is the difference.
     */
    int totalQuestions, totalCorrect, totalIncorrect;
    private CustomViewPager pager;
    private CircleIndicator indicator;
    WikiCommonInfoPanel alertHelper;

    /**
     * isFlipped is true while the chat side is shown; back handling, the counter refresh and
     * setFlipped all branch on it.
     */
    FlipView flipView;
    private ImageButton heartButton, infoButton;
    /**
     * start the pager at the first page after the review mode changes
     */
    private boolean startAtFirst;
    /**
     * questionId caches the id of the last question shown by updateCounter or reported through
     * alertQuestion. categoryId is the last category whose icon was set, and openEditor sends it
     * as cid.
     */
    private long questionId, categoryId;

    /**
     * Comes from the arguments, from saved state or from the challenge, and is written out in
     * onSaveInstanceState.
     */
    WikiTag tag;
    /**
     * When present, fetches use the challenge cursor endpoint instead of the default quiz one.
     */
    private ChallengeModel challenge;

    /**
     * Sends un-heart if the current question is already hearted and heart otherwise, with the
     * question id as the URL parameter and a Void body type. HeartToggleCallback gets the result
     * together with the question. Nothing is sent while no page fragment is active.
     */
    private void toggleHeart() {
        QRModel currentQ = currentQuestion();

        if (currentQ != null) {
            APIManager apiManager = APIManager
                    .build(currentQ.isHearted() ? CommonAPI.UN_HEART_QUESTION : CommonAPI.HEART_QUESTION);

            URLUtil.setUrlParam(apiManager, currentQ.getId());

            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

            activity.startTask(apiManager, new HeartToggleCallback(this, currentQ));
        }
    }

    /**
     * Prefers the cached id, then falls back to the active page's question. It returns 0 when
     * neither is available.
     */
    private long getQuestionId() {
        if (questionId != 0) {
            return questionId;
        }

        Question qModel = currentQuestion();
        if (qModel == null) {
            return 0;
        }

        return qModel.getId();
    }

    private void initCallbacks() {
        chatListener = new QuestionShareListener(this);
        responseCallback = new ReviewPageCallback(this);
    }

    /**
     * Setup the pager with questions
     */
    final void setupPager() {
        // Does nothing until questions exist. The position is clamped into 0..size-1: for example,
        // 12 with 10 questions becomes 9, and with an empty list it becomes -1 and then 0.
        // totalQuestions is seeded from the list size only if nothing set it earlier, and
        // startAtFirst overrides the position after a mode switch.
        if (questions != null) {
            questionCount = questions.size();

            if (position >= questionCount) {
                position = questionCount - 1;
            }

            if (position < 0) {
                position = 0;
            }

            if (totalQuestions == 0) { // add first page only
                totalQuestions = questionCount;
            }

            if (startAtFirst) {
                position = 0;
            }

            setupPagerAt(position);

            // Cleared only after the pager is built, so the first page that arrives after
            // selectAnswer lands at index 0.
            startAtFirst = false;
        }
    }

    /**
     * loading is set when a fetch starts and makes onPageSelected skip further fetches. nextPage
     * is the server cursor, and onPageSelected only fetches while it is non-null.
     */
    boolean loading;
    String nextPage;
    boolean ready;

    /**
     * retrieve the next page of questions from the API
     */
    final void fetchQuestions() {
        loading = true;

        // Challenge reviews go through the cursor endpoint with the challenge id, and other
        // reviews through the default quiz endpoint. Both pass the nextPage cursor and the current
        // reviewStatus.
        if (challenge != null) {
            QuizNavigator.loadQuizReviewWithCursor(activity, quiz, challenge.getChallengeId(), nextPage, reviewStatus, responseCallback);
        } else {
            QuizNavigator.loadQuizQuestionsDefaultStatus(activity, quiz, nextPage, responseCallback, reviewStatus);
        }
    }

    /**
     * Logs reach the chat only when the child fragment is an RQLogChatFragment.
     */
    private void showQuestionLogs(List<QuestionLog> logs) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.rq_log_chat_fragment);
        if (fragment instanceof RQLogChatFragment) {
            ((RQLogChatFragment) fragment).addLogs(logs);
        }
    }

    private void updateTakenQuestions() {
        if (quiz != null) {
            // Keeps the larger value, so taken questions can raise the counter total but never
            // lower it.
            totalQuestions = Math.max(totalQuestions, quiz.getTakenQuestions());
        }
    }

    private ReportDialog createAlertDialog(QRModel mQuestion) {
        // The question's author and super users get the extended dialog, whose edit and history
        // actions go to MenuActionCallback. Everyone else gets the plain report dialog.
        if (AccountUtils.getLoggedInUser().isSuperWOKer() || AccountUtils.getLoggedInUser().equals(mQuestion.getAuthor())) {
            return new ReportDialog(alertCallback, new MenuActionCallback(this),
                    getString(R.string.edit_question), getString(R.string.question_history));
        } else {
            return new ReportDialog(alertCallback);
        }
    }

    /**
     * @param category_id set the image of the current question category
     */
    void setCategoryImage(long category_id) {
        // keep category_id (to match the drawable image when toggle back to the question)
        categoryId = category_id;

        // all_mc_icon is passed to the loader as the fallback drawable for this id.
        ImageLoader.showLongIdImage(activity, categoryImage, category_id, R.drawable.all_mc_icon);
    }

    private void refreshChatFragment(long question_id) {
        Fragment fragment = getChildFragmentManager()
                .findFragmentById(R.id.rq_log_chat_fragment);

        // The chat always shows the active page's question, and nothing happens when no page is
        // instantiated.
        QRModel currentQ = currentQuestion();

        if (currentQ != null) {
            if (fragment instanceof RQLogChatFragment)
                ((RQLogChatFragment) fragment).showQuestion(currentQ);
        }
    }

    void updateHeartIcon(QRModel question) {
        heartButton.setImageResource(question.isHearted() ? R.drawable.rq_heart_yellow : R.drawable.rq_heart_white);
    }

    /**
     * Toggles the sides. Before turning to the chat, it refreshes the chat so it shows the current
     * question.
     */
    void setFlipped(long question_id) {
        if (flipView.isFlipped()) {
            flipView.flip(false); // back to question
        } else {
            refreshChatFragment(question_id);
            flipView.flip(true); // go to chat
        }
    }

    void showQuestionImage(String imageUrl) {
        // Finds the current page's view by its tag "Page_" plus the index, such as "Page_3" for
        // the fourth page. It then shows that page's question_Image view and loads the URL into
        // it.
        ImageView imgView = (ImageView) pager.findViewWithTag("Page_" + pager.getCurrentItem()).findViewById(R.id.question_Image);

        imgView.setVisibility(View.VISIBLE);
        WikiLauncher.loadImage(activity, imageUrl, imgView);
    }

    private void updateCounter(int position) {
        int total;
        // Incorrect and correct modes use the stats totals. All mode uses totalQuestions, raised
        // to at least position + 1: position 14 with totalQuestions 10 shows 15/15. A total of 0
        // makes the counter read 0/0 instead of position + 1.
        switch (reviewStatus) {
            case STATUS_INCORRECT:
                total = totalIncorrect;
                break;
            case STATUS_CORRECT:
                total = totalCorrect;
                break;
            default:
            case STATUS_UNANSWERED:
                total = Math.max(totalQuestions, position + 1);
                // This maybe > questions.size()
                break;
        }

        // HINT: position is index based, but here we add 1 (ONE) :)
        counterView.setText(String.format(getString(R.string.value_per_value), total != 0 ? position + 1 : total, total));

        QRModel currentQuestion = currentQuestion();

        if (currentQuestion == null) {
            return;
        }

        // Caching the id keeps getQuestionId and openEditor pointed at the question last shown.
        questionId = currentQuestion.getId();

        // Update Category Icon
        setCategoryImage(currentQuestion.getCid());
        // Update Heart button state, yellow/white
        updateHeartIcon(currentQuestion);

        // Show/Hide question Explantion "i" button
        infoButton.setVisibility(currentQuestion.getExplanation() == null || currentQuestion.getExplanation().isEmpty() ? View.GONE : View.VISIBLE);

        // Link chat
        if (flipView.isFlipped()) {
            // The chat is refreshed only while its side is visible; setFlipped refreshes it when
            // turning over.
            refreshChatFragment(questionId);
        }
    }

    @Override
    public Fragment getActiveFragment() {
        // The adapter tracks only instantiated pages, so this returns null before an adapter is
        // set or for a page that was destroyed.
        if (pager.getAdapter() instanceof RQPagerAdapter) {
            return ((RQPagerAdapter) pager.getAdapter()).getFragment(position);
        } else {
            return null;
        }
    }

    /**
     * @return the current question model
     */
    final QRModel currentQuestion() {
        // Returns null when no page is active or the page is not a QuestionReviewFragment.
        Fragment fragment = getActiveFragment();
        if (fragment instanceof QuestionReviewFragment) {
            return ((QuestionReviewFragment) fragment).getModel();
        } else {
            return null;
        }
    }

    @Override
    public String getFragmentTag() {
        // Uses the question text as the tag, or null when no page is active.
        QRModel question = currentQuestion();
        return question != null ? question.getText() : null;
    }

    @Override
    public boolean shouldHandleBack() {
        Fragment fragment = getActiveFragment();

        // Back first turns the chat side back over, then lets the active page consume the press.
        // Only when neither handles it is the result built and the activity finished. The method
        // returns true in every case.
        if (flipView.isFlipped()) {
            flipView.flip(false);
            return true;
        } else if (fragment instanceof QuestionReviewFragment && ((QuestionReviewFragment) fragment).shouldHandleBack()) {
            return true;
        } else {
            Intent intent = new Intent();

            // Writes the current cursor into the response's page info, if it has any, so the
            // returned response carries the cursor along with the loaded questions.
            if (response.getMore() != null && response.getMore().getPage() != null) {
                response.getMore().getPage().setNext(nextPage);
            }

            response.setData(questions);

            intent.putExtra("response_mode", response);
            intent.putExtra("review_status", reviewStatus);

            activity.setResult(100, intent);

            finishActivity();
        }

        return true;
    }

    @Override
    protected void onDrawerOpened() {
        // Opens the review for this question id, which is 0 if none can be found.
        QuestionManager.openQuestionReviewById(activity, getQuestionId(), false);
    }

    /**
     * Reopens the editor for the current question without preselecting the category.
     */
    public void reloadQuestions() {
        openEditor(false);
    }

    public ActivityCallback getAlertHost() {
        return activity;
    }

    /**
     * Fragment.getHost() is final, so the report dialog gets this forwarder instead of the
     * fragment itself.
     */
    final ReportDialog.AlertCallback alertCallback = new ReportDialog.AlertCallback() {
        @Override
        public void onSuccess() { QuestionReviewFragment2.this.onSuccess(); }

        @Override
        public void showError(String err) { QuestionReviewFragment2.this.showError(err); }

        @Override
        public ActivityCallback getHost() { return getAlertHost(); }

        @Override
        public void onClick(View v) { QuestionReviewFragment2.this.onClick(v); }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // load the next page when the user gets close to the end of the loaded questions
        if (!loading) {
            // this.position still holds the page being left, so it must be read before it is
            // overwritten below.
            int current = this.position;
            // Fetches only when moving forward, while more pages exist, and from a page within the
            // last four loaded. With 20 questions, moving from 16 to 17 fetches (16 >= 20 - 4),
            // but moving from 15 to 16 does not.
            if (position > current && nextPage != null && current >= questionCount - 4) {
                fetchQuestions();
            }
        }

        this.position = position;
        updateCounter(position);
    }

    public void alertQuestion(QRModel qModel) {
        // Any failure in the capture, the save or the dialog setup is swallowed, so nothing is
        // shown.
        try {
            // Caching the id makes getQuestionId refer to the reported question.
            this.questionId = qModel.getId();

            View currentView = activity.findViewById(android.R.id.content);
            // The content root is made white before the screen is captured.
            currentView.setBackgroundColor(getResources().getColor(R.color.white));

            Bitmap bitmap = ViewCapture.capture(currentView);
            // The saved image's path is given to the dialog's share caption callback.
            String path = ImageUtil.saveImage(activity, bitmap, getString(R.string.app_name));

            ReportDialog reportD = createAlertDialog(qModel);

            // The author of a question gets a toast instead of the report dialog.
            if (qModel.getAuthor() != null && AccountUtils.getLoggedInUser().equals(qModel.getAuthor())) {
                AppUtils.makeStyledToast(activity, R.string.you_cant_alert_your_question, Toast.LENGTH_SHORT);
            } else {
                reportD.showWithCallback(qModel.getId(), new ShareCaptionCallback(this, qModel, path));
            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Review modes stored in reviewStatus, sent with fetches and returned as the review_status
     * extra.
     */
    private final int STATUS_UNANSWERED = -1;
    private final int STATUS_INCORRECT = 0;
    private final int STATUS_CORRECT = 1;

    /**
     * Keep track of reviewStatus, default is STATUS_UNANSWERED,
     * this mean it will open ALL answers questions.
     */
    int reviewStatus = STATUS_UNANSWERED;

    /**
     * @param intentStatus used to modify the question review mode, {@reviewStatus}
     */
    public void selectAnswer(int intentStatus) {
        // Any mode other than all styles the right button as selected and labels it Correct or
        // Incorrect to match. All mode styles the left button instead.
        reviewStatus = intentStatus;

        if (intentStatus != STATUS_UNANSWERED) {
            incorrectButton.setTextColor(Color.WHITE);
            incorrectButton.setBackgroundResource(R.drawable.round_right_blue_selected);

            allButton.setTextColor(activity.getResources().getColor(R.color.Blue));
            allButton.setBackgroundColor(Color.TRANSPARENT);

            incorrectButton.setText(intentStatus == STATUS_CORRECT ? R.string.correct : R.string.incorrect);
        } else {
            allButton.setTextColor(Color.WHITE);
            allButton.setBackgroundResource(R.drawable.round_left_blue_selected);

            incorrectButton.setTextColor(activity.getResources().getColor(R.color.Blue));
            incorrectButton.setBackgroundColor(Color.TRANSPARENT);
        }

        // Mark page as start from 0 "zero!"
        nextPage = null;
        // Resetting the cursor and count and setting startAtFirst make the next setupPager start
        // at index 0.
        questionCount = 0;
        startAtFirst = true;
        setHeaderVisible(true);

        fetchQuestions();

        // Clearing the list and the adapter empties the pager. The response also loses its data
        // and paging info, so shouldHandleBack skips writing a cursor into it.
        if (questions != null) {
            questions.clear();
        }
        pager.setAdapter(null); // null adapter on first

        // null response
        response.setData(null);
        response.setMore(null);
    }

    public void setupPagerAt(int index) {
        // A new adapter is built on each call. The indicator is relinked to the pager before the
        // current item is set, and the counter is refreshed directly.
        pager.setAdapter(new RQPagerAdapter());
        indicator.setViewPager(pager);

        pager.setCurrentItem(index);

        updateCounter(index);// update the counter text
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the quiz and tag saved in onSaveInstanceState, replacing the values onCreate
        // read from the arguments.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("quiz_model")) {
                this.quiz = (Quiz) savedInstanceState.getSerializable("quiz_model");
            }

            if (savedInstanceState.containsKey("tag_object")) {
                this.tag = (WikiTag) savedInstanceState.getSerializable("tag_object");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QRModel currentQuestion = currentQuestion();

        // Results are dropped when no page is active or the intent has no extras.
        if (currentQuestion == null || data == null || data.getExtras() == null) {
            Logger.log("Null Intent");
            return;
        }

        Bundle args = data.getExtras();

        List<QuestionLog> history = (List<QuestionLog>) args.getSerializable("question_logs");

        if (history != null) {
            // New log entries go to the top of the question's history. The chat receives them only
            // while it is shown.
            currentQuestion.getHistory().addAll(0, history); // Add history on the top of logs

            if (flipView.isFlipped()) {
                showQuestionLogs(history);
            }
        }

        // Request 119 is the editor launched by openEditor. Any other request code is forwarded to
        // the active page fragment.
        switch (requestCode) {
            default:
                Fragment classFragment = getActiveFragment();

                if (classFragment instanceof QuestionReviewFragment) {
                    classFragment.onActivityResult(requestCode, resultCode, data);
                }

                break;
            case 119:
                long newCid = args.getLong("cid", -1);
                // -1 means the cid extra was missing, which leaves the icon and the model
                // unchanged.
                if (newCid != -1) {
                    setCategoryImage(newCid);
                    currentQuestion.setCid(newCid);
                }

                if (args.containsKey("img_url")) {
                    String imageUrl = args.getString("img_url");

                    currentQuestion.setImageUrl(imageUrl);
                    showQuestionImage(imageUrl);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.allAns_Btn:
                selectAnswer(STATUS_UNANSWERED); // -1 = all
                break;

            case R.id.incorrectAns_Btn:
                selectAnswer(STATUS_INCORRECT); // 0 = incorrect/correct
                break;

            case R.id.heart_IV:
                toggleHeart();
                break;

            case R.id.cat_IV:
                // Tapping the category icon opens the editor with category_selected set to true.
                openEditor(true);
                break;

            case R.id.info_btn:
                Fragment fragment = getActiveFragment();
                if (fragment instanceof QuestionReviewFragment) {
                    ((QuestionReviewFragment) fragment).toggleExplanation();
                }

                break;
        }
    }

    /**
     * Launches the update-question screen with the question id, its language code and the cached
     * categoryId. The question's tags are added only when it has any. The result comes back
     * through onActivityResult under request 119.
     */
    public void openEditor(boolean categorySelected) {
        QRModel currentQuestion = currentQuestion();

        if (currentQuestion == null) {
            return;
        }

        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_QUESTION);
        intent.putExtra("qid", getQuestionId());
        intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(currentQuestion.getLanguageId()).getLanguageCode());
        intent.putExtra("cid", categoryId);
        intent.putExtra("category_selected", categorySelected);

        if (currentQuestion.getTags() != null && !currentQuestion.getTags().isEmpty()) {
            intent.putExtra("added_tags", (Serializable) currentQuestion.getTags());
        }

        startActivityForResult(intent, 119);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A tag argument takes priority; the challenge's tag is used only when no tag was given.
        if (getArguments() != null && getArguments().containsKey("tag_object")) {
            this.tag = (WikiTag) getArguments().getSerializable("tag_object");
        }

        if (getArguments() != null && getArguments().containsKey("quiz_model")) {
            this.quiz = (Quiz) getArguments().getSerializable("quiz_model");
        }

        if (getArguments() != null && getArguments().containsKey("challenge_obj")) {
            this.challenge = (ChallengeModel) getArguments().getSerializable("challenge_obj");

            if (this.challenge != null && this.tag == null) {
                this.tag = this.challenge.getWikiTag();
            }
        }

        // show manual quiz header background color
        if (this.quiz instanceof ManualQuiz) {
            activity.setBottomPadding(R.color.Green);
        }

        // low profile system bars
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // hide share button in Toolbar
        ImageButton flipBtn = (ImageButton) activity.findViewById(R.id.share_btn);
        flipBtn.setVisibility(View.INVISIBLE);

        // Create alert dialog wrapper
        alertHelper = WikiCommonInfoPanel.create(activity);

        // initialize callbacks
        initCallbacks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_review_container, container, false);

        // FlipView Wrapper to back QuestionReview Module
        flipView = (FlipView) rootView.findViewById(R.id.flip_layout);

        pager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator_pager);

        pager.setOnSwipeOutListener(new SwipeNavListener(this));

        allButton = (RadioButton) rootView.findViewById(R.id.allAns_Btn);
        allButton.setOnClickListener(this);

        incorrectButton = (RadioButton) rootView.findViewById(R.id.incorrectAns_Btn);
        incorrectButton.setOnClickListener(this);
        incorrectButton.setOnLongClickListener(new LongClickListener(this));

        AutofitHelper.create(allButton);
        AutofitHelper.create(incorrectButton);

        // Link UI
        heartButton = (ImageButton) activity.findViewById(R.id.heart_IV);
        // The heart button is looked up in the activity rather than in this fragment's layout,
        // then made visible.
        heartButton.setVisibility(View.VISIBLE);
        heartButton.setOnClickListener(this);

        counterView = (TextView) rootView.findViewById(R.id.question_current_total_TV);
        categoryImage = (ImageView) rootView.findViewById(R.id.cat_IV);
        infoButton = (ImageButton) rootView.findViewById(R.id.info_btn);

        infoButton.setOnClickListener(this);
        categoryImage.setOnClickListener(this);

        // check for response mode
        if (getArguments().containsKey("response_mode")) {
            // A response passed in supplies the cursor, its page limit as the first total and its
            // current page as the first position. A value of 0 leaves the defaults in place.
            this.response = (BaseHttpResponse<List<QRModel>, ReviewMore>) getArguments().getSerializable("response_mode");
        }

        if (this.response != null) {
            if (this.response.getMore() != null && this.response.getMore() != null
                    && this.response.getMore().getPage() != null) {
                // find records from next
                nextPage = this.response.getMore().getPage().getNext();

                if (this.response.getMore().getPage().getLimit() != 0) {
                    totalQuestions = this.response.getMore().getPage().getLimit();
                }

                if (this.response.getMore().getPage().getCurrentPage() != 0) {
                    position = this.response.getMore().getPage().getCurrentPage();
                }
            }

            this.questions = this.response.getData();
        } else {
            this.response = new BaseHttpResponse<>();
        }

        // Defaults to all mode when the caller gave no status.
        reviewStatus = getArguments().getInt("review_status", STATUS_UNANSWERED);

        // fetch response stat
        if (this.response.getMore() != null && this.response.getMore().getStats() != null) {
            // Stats override the page limit. Incorrect is derived: 20 total with 14 correct gives
            // 6.
            this.totalQuestions = this.response.getMore().getStats().getTotalQuestion();
            this.totalCorrect = this.response.getMore().getStats().getTotalCorrect();
            this.totalIncorrect = this.totalQuestions - this.totalCorrect;
        }

        // set taken question
        updateTakenQuestions();

        // The pager is built before this fragment listens for page changes, so the initial
        // setCurrentItem does not pass through onPageSelected.
        setupPager();

        pager.addOnPageChangeListener(this);

        // An api argument becomes the starting cursor and triggers an immediate fetch with the
        // header shown.
        if (getArguments().containsKey("api")) {
            setHeaderVisible(true);
            nextPage = getArguments().getString("api");
            fetchQuestions();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }

        super.onDestroy();
    }

    private AsyncTask<APIManager, Void, String> loadTask;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the quiz and tag are saved; the response, questions and position are read from the
        // arguments again when the view is recreated.
        outState.putSerializable("tag_object", tag);
        outState.putSerializable("quiz_model", quiz);
    }

    public void showError(String errorMsg) {
        // not implemented
    }

    public void onSuccess() {
        AppUtils.makeStyledToast(activity, R.string.alert_done_msg, Toast.LENGTH_LONG);
    }

    /**
     * Builds one QuestionReviewFragment per loaded question and records the live fragments by
     * position so getActiveFragment can reach the shown page.
     */
    private class RQPagerAdapter extends FragmentPagerAdapter {
        final SparseArray<Fragment> fragments;

        public RQPagerAdapter() {
            super(QuestionReviewFragment2.this.getChildFragmentManager());

            fragments = new SparseArray<>();
        }

        @Override
        public int getCount() {
            // The count comes from questionCount rather than questions.size(), so new questions
            // appear only after setupPager updates it.
            return questionCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);

            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionReviewFragment.newInstance(chatListener, questions.get(position), position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names and looks up page fragments by item id. Using question
            // ids lets an existing fragment for a question be reused by a new adapter.
            return questions.get(position).getId();
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }
}
