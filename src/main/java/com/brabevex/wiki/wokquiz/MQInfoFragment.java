/*
 * Shows one manual quiz's details and lets its owner switch to a paged list of the quiz's
 * questions. onCreateView inflates the layout, sends every clickable view to onClick and builds
 * the recycler, swipe layout, scroll listener and adapter. setQuiz must be called after that: it
 * stores the quiz and enters info mode, which refetches full info and binds the held quiz at once.
 * The package-visible quiz and rootView fields let the helper callbacks in this package read and
 * refresh the screen. setQuestionListMode switches between info and list mode, and list paging
 * runs through loadQuestions and setRefreshMode.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.wokquiz.adapter.QuizExtraAdapter;

import app.navigation.AccountUtils;
import app.navigation.ChallengeDialog;
import app.navigation.ManualQuizDialogs;
import app.navigation.QuizNavigator;
import app.graph.ImageLoader;
import app.graph.LanguageDialog;
import app.listener.LoadMoreScrollListener;
import thumb.url.AppUtils;

public class MQInfoFragment extends BaseFragment implements View.OnClickListener {
    private QuizExtraAdapter adapter;
    private RecyclerView recyclerView;
    private LoadMoreScrollListener scrollListener;
    private SwipyRefreshLayout swipeRefresh;

    /**
     * Null until setQuiz runs. openEditQuestion, the language button and onActivityResult test it
     * for null first.
     */
    ManualQuiz quiz;

    /**
     * Set in onCreateView, and every view lookup here goes through it. No other method may run
     * before the view is inflated.
     */
    View rootView;

    /**
     * The layout manager is attached first because setupLayoutManager also creates the scroll
     * listener. setRefreshMode later needs both that listener and the adapter built here.
     */
    private void initViews() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        setupLayoutManager();
        this.swipeRefresh = (SwipyRefreshLayout) this.rootView.findViewById(R.id.swipyrefreshlayout);
        // Starts with both swipe directions. setRefreshMode later switches between BOTH and TOP.
        this.swipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.swipeRefresh.setOnRefreshListener(new InfoRefreshListener(this));
        this.adapter = new QuizExtraAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Requests the full record for the current quiz id and parses it as BaseHttpResponse of
     * ManualQuiz. ManualQuizDetailsCallback handles the result. Both showQuizInfo and a returning
     * question search (request 109) call it.
     */
    private void fetchCompleteInfo() {
        APIManager apiManager = APIManager.build(ApiEndpoint.MQ_COMPLETE_INFO, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, this.quiz.getId());
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class));
        this.activity.executeRequest(apiManager, new ManualQuizDetailsCallback(this));
    }

    private void openReview() {
        ChallengeDialog cDialog = ChallengeDialog.create(this);
        // ChallengeDialog.create may return null. The review only opens when the quiz has at least
        // one taken question, the same test that decides whether showQuizInfo shows the review
        // button.
        if (this.quiz.getTakenQuestions() > 0 && cDialog != null) {
            cDialog.selectManualQuiz(this.quiz);
        }
    }

    private void setupLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        setupScrollListener(linearLayoutManager);
    }

    private void openEditQuestion() {
        // Editing is allowed for a super user or for the quiz owner. The result returns under
        // request code 119, and onActivityResult applies the new category and image.
        if (this.quiz != null && (AccountUtils.getLoggedInUser().isSuperWOKer() || this.quiz.getOwner().getId() == AccountUtils.getLoggedInUser().getId())) {
            Intent intent = new Intent(this.activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_QUESTION);
            intent.putExtra("qzid", this.quiz.getId());
            intent.putExtra("cid", this.quiz.getCategoryID());
            intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(this.quiz.getLanguageId()).getLanguageCode());
            startActivityForResult(intent, 119);
        }
    }

    /**
     * When the view is recreated, onCreateView runs initViews again. An existing listener is then
     * reset to zero items in refresh mode instead of being replaced, and it is attached to the new
     * recycler.
     */
    private void setupScrollListener(LinearLayoutManager linearLayoutManager) {
        if (this.scrollListener == null) {
            this.scrollListener = new QuizQuestionsScrollListener(this, linearLayoutManager);
        } else {
            this.scrollListener.restoreState(0, true);
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Fills the info panel from the given quiz. The percentage is truncated to an int for both the
     * text and the bar, so 72.9 shows as 72. The method ends by setting the language flag.
     */
    void bindQuiz(ManualQuiz quiz) {
        ((TextView) this.rootView.findViewById(R.id.mq_name_tv)).setText(quiz.getName());
        ((TextView) this.rootView.findViewById(R.id.mq_total_taken_TV)).setText(String.valueOf(quiz.getTotalWokerInQuiz()));
        ((TextView) this.rootView.findViewById(R.id.mq_total_qs_TV)).setText(String.valueOf(quiz.getTotalQuestionInQuiz()));
        loadQuizIcon(quiz);
        ((TextView) this.rootView.findViewById(R.id.mq_info_TV)).setText(quiz.getInfo());
        ((TextView) this.rootView.findViewById(R.id.created_date_tv)).setText(DateUtils.formatSystemDate(quiz.getCreatedDate()));
        ((TextView) this.rootView.findViewById(R.id.averageTV)).setText(String.format(getString(R.string.percentage_value_int), new Object[]{Integer.valueOf((int) quiz.getPercentage())}));
        // The animated setProgress(int, boolean) exists only from API 24. Older devices use the
        // plain form.
        if (Build.VERSION.SDK_INT >= 24) {
            ((ProgressBar) this.rootView.findViewById(R.id.average_progress)).setProgress((int) quiz.getPercentage(), true);
        } else {
            ((ProgressBar) this.rootView.findViewById(R.id.average_progress)).setProgress((int) quiz.getPercentage());
        }
        ((TextView) this.rootView.findViewById(R.id.question_with_image_TV)).setText(String.valueOf(quiz.getQuestionWithImage()));
        ((TextView) this.rootView.findViewById(R.id.taken_times_tv)).setText(String.valueOf(quiz.getTakenQuestions()));
        ((TextView) this.rootView.findViewById(R.id.time_tv)).setText(String.format(getString(R.string.time_value), new Object[]{Integer.valueOf(quiz.getAverageTime())}));
        setLanguageIcon(quiz);
    }

    final void loadCategoryIcon(ManualQuiz quiz) {
        // The category id doubles as the image id. all_mc_icon is the fallback.
        ImageLoader.showLongIdImage(this.activity, (ImageView) this.rootView.findViewById(R.id.mq_mc_IV), quiz.getCategoryID(), R.drawable.all_mc_icon);
    }

    /**
     * A non-null icon URL shows the placeholder spinner while the image loads, and
     * IconLoadCallback hides it again. With no URL the app logo is set directly and no spinner
     * appears. The category icon is reloaded in both cases.
     */
    private void loadQuizIcon(ManualQuiz quiz) {
        if (quiz.getIcon() != null) {
            this.rootView.findViewById(R.id.progress_placeholder).setVisibility(View.VISIBLE);
            ImageLoader.showUrlWithCallback(this.activity, quiz.getIcon(), (ImageView) this.rootView.findViewById(R.id.mq_icon), new IconLoadCallback(this));
        } else {
            ((ImageView) this.rootView.findViewById(R.id.mq_icon)).setImageResource(R.mipmap.wikimaster_logo);
        }
        loadCategoryIcon(quiz);
    }

    /**
     * The language id is unboxed with intValue, so the quiz must have a language id set before
     * this runs.
     */
    void setLanguageIcon(ManualQuiz quiz) {
        ((ImageButton) this.rootView.findViewById(R.id.mq_language_btn)).setImageResource(AppUtils.getFlagResource(quiz.getLanguageId().intValue()));
    }

    /**
     * reset is true when list mode opens and false when QuizQuestionsScrollListener asks for more.
     * Only a reset turns refresh mode and the header on before the adapter receives the quiz.
     */
    final void loadQuestions(boolean reset) {
        if (reset) {
            setRefreshMode(true);
            setHeaderVisible(true);
        }
        this.adapter.setQuiz(this.quiz, this, reset);
    }

    /**
     * true allows swiping in both directions and false allows the top only. The scroll listener is
     * then synced to the current item count, and showEmptyState stops the spinner. setApiManager
     * and hideEmptyState call this with false.
     */
    private void setRefreshMode(boolean refresh) {
        SwipyRefreshLayoutDirection direction;
        SwipyRefreshLayout swipyRefreshLayout = this.swipeRefresh;
        if (refresh) {
            direction = SwipyRefreshLayoutDirection.BOTH;
        } else {
            direction = SwipyRefreshLayoutDirection.TOP;
        }
        swipyRefreshLayout.setDirection(direction);
        this.scrollListener.restoreState(this.adapter.getItemCount(), refresh);
        showEmptyState();
    }

    private void setQuestionListMode(boolean listMode) {
        int visibility;
        // fab, confirmation button and recycler are shown only in list mode, and the info layout
        // only outside it.
        this.rootView.findViewById(R.id.fab).setVisibility(listMode ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.confirmation_btn).setVisibility(listMode ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.mq_info_layout).setVisibility(listMode ? View.GONE : View.VISIBLE);
        View recyclerContainer = this.rootView.findViewById(R.id.recycler_container);
        if (listMode) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        recyclerContainer.setVisibility(visibility);
        // List mode hides the play, challenge, spacer and send views and reloads the questions
        // from the start. Leaving list mode goes through showQuizInfo, which shows the spacer and
        // play button again and refetches the info.
        if (listMode) {
            this.rootView.findViewById(R.id.play_btn).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.challenge_btn).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.space).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.send_btn).setVisibility(View.GONE);
            loadQuestions(true);
            return;
        }
        showQuizInfo();
    }

    public void showQuizInfo() {
        // The request starts before binding, so the held quiz appears at once while the fresh copy
        // loads.
        fetchCompleteInfo();
        bindQuiz(this.quiz);
        ((TextView) this.rootView.findViewById(R.id.quiz_creator_TV)).setText(this.quiz.getOwner().getName());
        // INVISIBLE keeps the button's space in the layout when the quiz has no taken questions.
        this.rootView.findViewById(R.id.review_btn).setVisibility(this.quiz.getTakenQuestions() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.rootView.findViewById(R.id.space).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
        // Viewer branch: the quiz has no owner or belongs to someone else. It shows the green
        // count, which starts the quiz, and the challenge button. The owner branch instead shows
        // the yellow count, which opens list mode, along with the edit, publish and send controls.
        // hasOwner is checked first, so getOwner is not called in this condition for an ownerless
        // quiz.
        if (!this.quiz.hasOwner() || this.quiz.getOwner().getId() != AccountUtils.getLoggedInUser().getId()) {
            this.rootView.findViewById(R.id.mq_Q_green_TV).setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.mq_total_qs_TV)).setTextColor(getResources().getColor(R.color.Green));
            this.rootView.findViewById(R.id.mq_Q_yellow_TV).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.edit_btn).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.owner_publish_layout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.challenge_btn).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.send_btn).setVisibility(View.GONE);
        } else {
            this.rootView.findViewById(R.id.owner_publish_layout).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.edit_btn).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.send_btn).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.mq_Q_yellow_TV).setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.mq_total_qs_TV)).setTextColor(getResources().getColor(R.color.Gold_Yellow));
            this.rootView.findViewById(R.id.mq_Q_green_TV).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.challenge_btn).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.send_btn).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setApiManager(APIManager aPIManager) {
        // The argument is not used. The only effect is ending refresh mode.
        setRefreshMode(false);
    }

    public void setQuiz(ManualQuiz quiz) {
        this.quiz = quiz;
        // Any challenge status other than 0 gets the green background. onClick, however, starts a
        // challenge only for status 1.
        this.rootView.findViewById(R.id.challenge_btn).setBackgroundResource(quiz.getChallengeStatus() == 0 ? R.drawable.bg_grey : R.drawable.bg_green);
        setQuestionListMode(false);
    }

    @Override
    public void showEmptyState() {
        // The swipe spinner is stopped together with the base empty state, so a finished load with
        // no items does not leave it spinning.
        super.showEmptyState();
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void hideEmptyState() {
        setRefreshMode(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 109: question search finished, 119: quiz edited
        if (requestCode == 109) {
            fetchCompleteInfo();
        } else if (requestCode == 119 && intent != null && intent.getExtras() != null && this.quiz != null) {
            Bundle bundle = intent.getExtras();
            // -1 marks a missing key, so an edit that did not change the category leaves it as it
            // is.
            long categoryId = bundle.getLong("cid", -1);
            if (categoryId != -1) {
                this.quiz.setCategoryID(categoryId);
            }
            if (bundle.containsKey("img_url")) {
                this.quiz.setPic(bundle.getString("img_url"));
            }
            // Reloads the quiz icon and the category icon, so a new image and a new category both
            // show up.
            loadQuizIcon(this.quiz);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                ManualQuizDialogs.showEditDialog(this.activity, this.quiz, new QuizInfoCallback(this));
                return;
            case R.id.challenge_btn:
                // Only status 1 starts the challenge. Every other status makes the tap do nothing.
                if (this.quiz.getChallengeStatus() == 1) {
                    QuizNavigator.startQuizLoadingDefault(this, this.quiz);
                    return;
                }
                return;
            case R.id.review_btn:
                openReview();
                return;
            case R.id.fab:
                Intent intent = new Intent(this.activity, BaseHeaderActivity.class);
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUESTION_SEARCH);
                intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(this.quiz.getLanguageId()).getLanguageCode());
                intent.putExtra("flag", false);
                intent.putExtra("quiz_model", this.quiz);
                startActivityForResult(intent, 109);
                return;
            case R.id.mq_person_IV:
                ManualQuizDialogs.showQuizUsers(this.activity, this.quiz);
                return;
            // The green question count and the play button both start the default quiz load.
            case R.id.mq_Q_green_TV:
            case R.id.play_btn:
                QuizNavigator.startQuizLoadingByDefault(this, this.quiz);
                return;
            case R.id.mq_language_btn:
                if (this.quiz != null) {
                    // QuizLanguagePickCallback receives the chosen language from this dialog. The
                    // quiz's current language is passed as the preselection.
                    LanguageDialog.showWithoutViews(this.activity, this.quiz.getLanguageId(), new QuizLanguagePickCallback(this), false, R.drawable.globe_blue_icon).display(this.activity);
                    return;
                }
                return;
            case R.id.quiz_creator_TV:
                if (this.quiz.hasOwner()) {
                    AccountUtils.openProfileByUid(this.activity, this.quiz.getOwner().getId());
                    return;
                }
                return;
            case R.id.mq_Q_yellow_TV:
                setQuestionListMode(true);
                return;
            case R.id.confirmation_btn:
                setQuestionListMode(false);
                return;
            case R.id.mq_icon:
                openEditQuestion();
                return;
            case R.id.send_btn:
                DialogHelper.showSimpleAlert(this.activity, R.string.not_supported_yet);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are registered before initViews builds the list. setQuiz can only follow once
        // this method has returned the view.
        this.rootView = inflater.inflate(R.layout.fragment_mq_info, container, false);
        this.rootView.findViewById(R.id.mq_Q_yellow_TV).setOnClickListener(this);
        this.rootView.findViewById(R.id.mq_Q_green_TV).setOnClickListener(this);
        this.rootView.findViewById(R.id.edit_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.confirmation_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.send_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.play_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.challenge_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.fab).setOnClickListener(this);
        this.rootView.findViewById(R.id.quiz_creator_TV).setOnClickListener(this);
        this.rootView.findViewById(R.id.mq_person_IV).setOnClickListener(this);
        this.rootView.findViewById(R.id.mq_icon).setOnClickListener(this);
        this.rootView.findViewById(R.id.review_btn).setOnClickListener(this);
        this.rootView.findViewById(R.id.mq_language_btn).setOnClickListener(this);
        initViews();
        return this.rootView;
    }
}
