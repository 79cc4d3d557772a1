/*
 * Drives a screen that pages through editable quiz questions, a user's manual quizzes and lists of
 * users. Each page is fetched over HTTP into a RecyclerView whose adapter is swapped to suit the
 * mode. The mode lives in currentOption, with previousOption kept so a temporary mode such as
 * favorites, user search or online users can be left again. reloadQuestions reads the mode,
 * together with picFlag, classLetter, language, category and the search fields, to build the
 * request and choose the request path, while three task fields let a new load be dropped or the
 * old one cancelled. On destroy the rows and filters are written as JSON under a key per logged-in
 * user, and the next creation shows them before a fresh reload.
 */
package com.brabevex.wiki.ui.question;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.EQArchiveMore;
import com.brabevex.wiki.model.EQMore;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.SWEQOption;
import com.brabevex.wiki.model.SingleQuestionModel;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.widget.DatePickerHelper;

import app.callback.Callback;
import app.categories.CategoryCache;
import app.request.RequestTask;
import thumb.url.AppUtils;
import app.graph.ImageLoader;
import app.graph.LanguageDialog;
import app.wiki.adapter.MyQuizzesAdapter;
import app.wiki.adapter.QuestionAdapter;
import app.wiki.adapter.WorkerSearchAdapter;
import app.navigation.AccountUtils;
import app.navigation.ManualQuizDialogs;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import logging.core.Logger;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Receives adapter callbacks through QuestionAdapter.EQCallback (user changes, heart counts, tag
 * screens, empty state) and routes header clicks through one onClick switch keyed by view id.
 */
public class EditQuestionFragment extends BaseFragment implements QuestionAdapter.EQCallback, View.OnClickListener {
    private LinearLayoutManager layoutManager;
    private FrameLayout avatarLayout;
    private TextView wokerNameText;
    TextView createdQuestionText;
    TextView createdHeartsText;
    QuestionAdapter questionAdapter;
    MyQuizzesAdapter quizAdapter;
    WorkerSearchAdapter onlineWokersAdapter;
    UserBase wokerUser;
    RecyclerView recyclerView;
    private View rootView;
    Language language;
    Category category;
    /**
     * Running request handles: questionTask for question pages, including taken questions,
     * takenTask for quiz pages and wokersTask for online users; each guards against overlapping
     * loads, and cancelTasks cancels and clears all three.
     */
    private RequestTask questionTask;
    private RequestTask takenTask;
    private RequestTask wokersTask;
    /**
     * picFlag takes one of these values: 1 lists questions with an image, 0 without, -1 all, -2
     * the hearted list; picWithImage and picWithImageCode share the value 1, so either name
     * matches the same state.
     */
    private final int picWithImage = 1;
    private final int picAll = -1;
    private final int picHearted = -2;
    private final int picWithImageCode = 1;
    private final int picWithoutImage = 0;
    private EditText searchEdit;
    private View heartedLayout;
    private View takenLayout;
    /**
     * Page number placed into the question, quiz and user-search URLs; resetPaging puts it back to
     * 1, and the archive stores and restores it.
     */
    final AtomicInteger pageCounter = new AtomicInteger(1);
    TextView onlineText;
    /**
     * Next-page URL for the online-users list; null means the first page is wanted, which also
     * lets loadOnlineWokers start even while an earlier request runs.
     */
    String nextPageUrl;
    /**
     * The listing mode reloadQuestions dispatches on; previousOption below holds the mode to
     * return to when a temporary one ends.
     */
    SWEQOption currentOption;
    SWEQOption previousOption;
    private View withImageLayout;
    private View withoutImageLayout;
    TextView withImageText;
    TextView withoutImageText;
    TextView takenQuestionText;
    /**
     * "x" stands for no class filter: addFilterParams then sends no class pair and
     * updateClassLabel shows the All label.
     */
    String classLetter = "x";
    private View searchBarView;
    private TextView clazzText;
    SwipyRefreshLayout refreshLayout;
    View headerView;
    View recyclerContainer;
    /**
     * -1 means no quiz item is selected; any other value makes back and the search stop button
     * return to the quiz list.
     */
    int selectedPosition = -1;
    private ImageButton categoryButton;
    private ImageButton languageFlagButton;
    private LanguageDialog languagePicker;
    /**
     * Created on the thread that builds the fragment and used to debounce the two text fields with
     * 500 ms delayed runnables.
     */
    final Handler handler = new Handler();
    int picFlag = -1;
    AutoCompleteTextView tagSearchEdit;
    /**
     * Single instances, so removeCallbacks can find and cancel the pending one before it is posted
     * again.
     */
    final Runnable tagSearchRunnable = new ReloadRunnable(this);
    final Runnable searchRunnable = new SearchRunnable(this);
    ExpandableLayout searchTagExpandableLayout;
    private ImageButton expandIndicatorButton;
    EditText fromDateEdit;
    EditText toDateEdit;
    ImageButton searchStopButton;
    private ImageButton tagSearchStopButton;
    ImageButton fromDateStopButton;
    ImageButton toDateStopButton;
    private FloatingActionButton fab;

    /**
     * Asks for the online count with "me" as the URL parameter; OnlineCountCallback receives the
     * result. Called from refreshHeader for a super WOKer user.
     */
    private void loadOnlineCount() {
        setHeaderVisible(true);
        APIManager apiManager = APIManager.build(CommonAPI.ONLINE_COUNT, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        activity.executeRequest(apiManager, new OnlineCountCallback(this));
    }

    /**
     * Sizes the list below the header. isHeaderOpen and isHeaderClosed are exact opposites, so one
     * branch always runs. With an activity header height of 1000, a search bar of 80 and a header
     * of 300, a moved header leaves 920 and a resting one 700. The top margin equals the header
     * height in both cases, and requestLayout applies the changed params.
     */
    final void adjustHeaderHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
        if (isHeaderOpen()) {
            layoutParams.height = ((NavBaseActivity) activity).getHeaderHeight() - searchBarView.getHeight();
        } else if (isHeaderClosed()) {
            layoutParams.height = ((NavBaseActivity) activity).getHeaderHeight() - headerView.getHeight();
        }
        layoutParams.topMargin = headerView.getHeight();
        recyclerContainer.requestLayout();
    }

    /**
     * Empties the four counter texts and shows only the counter layout matching picFlag; picFlag
     * -2 leaves just heartedLayout visible, and a value outside -2 to 1 hides all four.
     * createdQuestionText keeps its value.
     */
    final void resetCounters() {
        withImageText.setText("");
        withoutImageText.setText("");
        createdHeartsText.setText("");
        takenQuestionText.setText("");
        if (picFlag == picWithImage) {
            withImageLayout.setVisibility(View.VISIBLE);
        } else {
            withImageLayout.setVisibility(View.GONE);
        }
        if (picFlag == picWithoutImage) {
            withoutImageLayout.setVisibility(View.VISIBLE);
        } else {
            withoutImageLayout.setVisibility(View.GONE);
        }
        if (picFlag == picHearted) {
            heartedLayout.setVisibility(View.VISIBLE);
        } else {
            heartedLayout.setVisibility(View.GONE);
        }
        if (picFlag == picAll) {
            takenLayout.setVisibility(View.VISIBLE);
        } else {
            takenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Modes that list questions of any author, or search users, show the generic super WOKer
     * header; every other mode shows the selected user, or else the logged-in user.
     */
    final void refreshHeader() {
        if (currentOption == SWEQOption.SHOW_ALL_QUESTIONS || currentOption == SWEQOption.SEARCH_WOKER ||
                currentOption == SWEQOption.A_CLASS_LAST_CHANGED ||
                currentOption == SWEQOption.B_CLASS_LAST_CHANGED ||
                currentOption == SWEQOption.C_CLASS_LAST_CHANGED) {
            updateClassHeader();
        } else {
            updateUserHeader();
        }
        // For a super WOKer the online counter is made visible and refreshed on each call.
        if (AccountUtils.getLoggedInUser().isSuperWOKer()) {
            onlineText.setVisibility(View.VISIBLE);
            loadOnlineCount();
        }
    }

    /**
     * Returns early when the header is already at the target, so repeated calls don't restart an
     * animation; otherwise it moves from the current offset to the target over 200 ms, with the
     * listeners handling each frame and the end.
     */
    private void animateHeader(float translationY) {
        if (headerView.getTranslationY() == translationY) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(headerView.getTranslationY(), translationY).setDuration(200);
        anim.addUpdateListener(new TranslationUpdateListener(this));
        anim.addListener(new AnimationEndListener(this));
        anim.start();
    }

    /**
     * Cycles the filter on the counter row. The clicked view's tag says which filter to apply, and
     * each branch stores the tag of the next one, so in an own-question list successive clicks
     * apply hearted (tag -2), with image (1), without image (0) and all (-1), then start over.
     * Clicks are ignored while a question request runs or while users are searched.
     */
    private void onFilterClick(View v) {
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (currentOption == SWEQOption.SEARCH_WOKER) {
            return;
        }
        // The tag must hold an Integer; resetTitleState, showTakenState and showFavoriteState set
        // it before the first click.
        int tag = (int) v.getTag();
        // Paging restarts so the filtered list begins at page 1 and no old page arrives
        // afterwards.
        resetPaging();
        switch (tag) {
            case picWithImageCode:
                // Leaving the hearted list: previousOption holds the list that was active before
                // favorites were entered.
                currentOption = previousOption;
                picFlag = picWithImageCode;
                v.setTag(0);
                activity.setTitle(R.string.questions_with_image_line);
                refreshHeader();
                resetCounters();
                reloadQuestions(true);
                break;
            case picWithoutImage:
                currentOption = previousOption;
                picFlag = picWithoutImage;
                activity.setTitle(R.string.questions_without_image_line);
                // When the cycle started inside the favorites list, previousOption is favorites,
                // so the next click goes straight back to hearted and skips the all step.
                if (previousOption == SWEQOption.SHOW_MY_FAVORITE_QUESTIONS) {
                    v.setTag(-2);
                } else {
                    v.setTag(-1);
                }
                refreshHeader();
                resetCounters();
                reloadQuestions(true);
                break;
            case picAll:
                activity.setTitle(R.string.review_questions);
                currentOption = previousOption;
                picFlag = picAll;
                v.setTag(-2);
                refreshHeader();
                resetCounters();
                reloadQuestions(true);
                break;
            case picHearted:
                // Only the three own lists offer the hearted view; the list to return to is saved
                // before the mode switches.
                if (currentOption == SWEQOption.SHOW_MY_QUESTIONS || currentOption == SWEQOption.SHOW_MY_FAVORITE_QUESTIONS || currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS) {
                    previousOption = currentOption;
                    currentOption = SWEQOption.SHOW_MY_FAVORITE_QUESTIONS;
                    picFlag = picHearted;
                    v.setTag(1);
                    activity.setTitle(R.string.favorite_questions_single_line);
                    refreshHeader();
                    resetCounters();
                    reloadQuestions(true);
                    break;
                }
                // outside the own question lists this acts like the "with image" filter
                currentOption = previousOption;
                picFlag = picWithImageCode;
                v.setTag(0);
                activity.setTitle(R.string.questions_with_image_line);
                refreshHeader();
                resetCounters();
                reloadQuestions(true);
                break;
            // Any other tag reloads with the filter unchanged.
            default:
                refreshHeader();
                resetCounters();
                reloadQuestions(true);
                break;
        }
    }

    /**
     * Starts a question page load. Without forceRequest a running load wins and this call is
     * dropped; with it the running load is cancelled and replaced, so an older page can't
     * overwrite a filter change. The Gson type makes the response parse into an
     * EditQuestionHolder, and the task is kept for the next guard check.
     */
    private void requestQuestions(APIManager apiManager, boolean forceRequest) {
        //do not fire another request while one is working
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED && !forceRequest) {
            return;
        }
        //cancel the previous question request
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            questionTask.cancelRequest();
        }
        setHeaderVisible(forceRequest);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, EditQuestionHolder.class, Void.class));
        questionTask = activity.executeRequest(apiManager, new QuestionLoadCallback(this));
    }

    /**
     * Debounces the text it is fed: each non-empty change removes any pending tagSearchRunnable
     * and posts it again 500 ms later, so it runs only after a pause in typing. Text cleared to
     * empty returns early without removing a runnable already posted. The stop button appears so
     * the search can be ended.
     */
    public static void onSearchTextChanged(EditQuestionFragment fragment, Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        fragment.handler.removeCallbacks(fragment.tagSearchRunnable);
        fragment.handler.postDelayed(fragment.tagSearchRunnable, 500L);
        fragment.searchStopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares an add-images listing: collapsing the filter row makes addFilterParams drop the
     * dates, picFlag keeps only questions without images, the category is cleared and the class
     * fixed to A, then header, class label, icon, counters and flag are redrawn. language must be
     * set before the call, because its id is read without a null check.
     */
    final void applyAddImagesFilters() {
        searchTagExpandableLayout.collapse(true);
        picFlag = picWithoutImage;
        category = null;
        classLetter = "A";
        updateClassHeader();
        updateClassLabel();
        updateCategoryIcon();
        resetCounters();
        languagePicker.setSelectedId(language.getId().intValue());
        updateLanguageFlag();
    }

    /**
     * Same 500 ms debounce as onSearchTextChanged, applied to searchRunnable and the tag field's
     * stop button.
     */
    public static void onTagSearchTextChanged(EditQuestionFragment fragment, Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        fragment.handler.removeCallbacks(fragment.searchRunnable);
        fragment.handler.postDelayed(fragment.searchRunnable, 500L);
        fragment.tagSearchStopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one page of quizzes, the logged-in user's when forWoker is false and wokerUser's
     * otherwise, whose presence the caller checks. Any running question request is cancelled first
     * so its result can't land once the list shows quizzes; takenTask then gets the
     * drop-or-replace rule of requestQuestions. Both endpoints parse a list of ManualQuiz.
     */
    void requestQuizzes(boolean forceRequest, boolean forWoker) {
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            questionTask.cancelRequest();
        }
        if (takenTask != null && takenTask
                .getStatus() != AsyncTask.Status.FINISHED && !forceRequest) {
            return;
        }
        if (takenTask != null && takenTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            takenTask.cancelRequest();
        }
        APIManager apiManager;
        // a visible stop button means a search text is active
        if (searchStopButton.getVisibility() == View.VISIBLE) {
            apiManager = APIManager.build(ApiEndpoint.QUIZ_SEARCH);
            apiManager.setAPIVersion(APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me", pageCounter);
            if (forWoker) {
                apiManager.addNamedPair("uid", wokerUser.getId());
            }
            String text = searchEdit.getText().toString().trim();
            if (!text.isEmpty()) {
                apiManager.addNamedPair("text", text);
            }
            // The quiz search names its filters language_id and category_id, unlike the lngid and
            // cid pairs in addFilterParams.
            if (language != null) {
                apiManager.addNamedPair("language_id", language.getId());
            }
            if (category != null) {
                apiManager.addNamedPair("category_id", category.getId());
            }
        } else {
            // Without a search, the created-quizzes endpoint takes the user id, or "me", in the
            // URL.
            apiManager = APIManager.build(ApiEndpoint.MQ_CREATED, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, forWoker ? wokerUser.getId() : "me", pageCounter);
        }
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), Void.class));
        setHeaderVisible(forceRequest);
        takenTask = activity.executeRequest(apiManager, new ManualQuizListCallback(this));
    }

    /**
     * Reads the user to list from the "user_obj" argument; wokerUser keeps its value when the
     * argument is absent.
     */
    private void loadArguments() {
        if (getArguments() != null && getArguments().containsKey("user_obj")) {
            wokerUser = (UserBase) getArguments().getSerializable("user_obj");
        }
    }

    /**
     * Appends a query pair for each active filter; an empty field or null object adds nothing.
     * With text "cell", class "B", picFlag 0 and no tag, dates, language or category, the pairs
     * are text=cell, class=B and pic=0. Dates count only while the filter row is expanded, and pic
     * is sent only for 1 or 0, so the hearted and all states never add it.
     */
    private void addFilterParams(APIManager apiManager) {
        String key = searchEdit.getText().toString().trim();
        WikiTag tagObj = tagSearchEdit.getTag() instanceof WikiTag ? ((WikiTag) tagSearchEdit.getTag()) : null;
        String fromDate = fromDateEdit.getText().toString().trim();
        String toDate = toDateEdit.getText().toString().trim();
        // The user id is sent only in the other-user listing; other modes put the user into the
        // URL or list every author.
        if (wokerUser != null && currentOption == SWEQOption.SHOW_WOKER_QUESTIONS) {
            apiManager.addNamedPair("uid", wokerUser.getId());
        }
        if (!key.isEmpty()) {
            apiManager.addNamedPair("text", key);
        }
        if (tagObj != null) {
            apiManager.addNamedPair("tid", tagObj.getId());
        }
        if (searchTagExpandableLayout.isExpanded() && !fromDate.isEmpty()) {
            apiManager.addNamedPair("min_date", fromDate);
        }
        if (searchTagExpandableLayout.isExpanded() && !toDate.isEmpty()) {
            apiManager.addNamedPair("max_date", toDate);
        }

        if (!classLetter.equals("x")) {
            apiManager.addNamedPair("class", classLetter);
        }
        if (language != null) {
            apiManager.addNamedPair("lngid", language.getId());
        }
        if (category != null) {
            apiManager.addNamedPair("cid", category.getId());
        }
        if (picFlag == picWithImage || picFlag == picWithoutImage) {
            apiManager.addNamedPair("pic", picFlag);
        }
    }

    /**
     * Leaves a quiz text search: empties the field, shows the category button again, hides the
     * stop button, slides the header back and restores the mode held in previousOption.
     */
    private void clearSearch() {
        searchEdit.setText("");
        categoryButton.setVisibility(View.VISIBLE);
        searchStopButton.setVisibility(View.GONE);
        collapseHeader();
        currentOption = previousOption;
    }

    /**
     * Searches the logged-in user's taken tags by text and hands the parsed WikiTag list to
     * WikiTagSearchCallback.
     */
    final void searchTakenTags(String text) {
        APIManager apiManager = APIManager.build(ApiEndpoint.SEARCH_TAKEN_TAGS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.addNamedPair("text", text);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class));
        setHeaderVisible(true);
        activity.executeRequest(apiManager, new WikiTagSearchCallback(this));
    }

    /**
     * The guard only blocks a follow-up page, when nextPageUrl is set, while the previous request
     * still runs; a first-page request goes out regardless, and setNextPageUrl then receives null.
     * Unlike the user search, the response is parsed with a More part.
     */
    private void loadOnlineWokers() {
        if ((nextPageUrl != null && wokersTask != null) && (wokersTask != null && wokersTask
                .getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }
        setHeaderVisible(nextPageUrl == null);
        APIManager apiManager = APIManager.build(CommonAPI.ONLINE_WOKERS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setNextPageUrl(nextPageUrl);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, UserBase.class), More.class));
        wokersTask = activity.executeRequest(apiManager, new UserPageCallback(this));
    }

    /**
     * Searches users by name for the page in pageCounter. The trimmed text is URL-encoded because
     * setUrlParam places it in the URL: "ann lee" becomes "ann+lee" and then "ann%20lee". Every
     * Java platform must support UTF-8, so the ignored catch keeps the raw text only in theory.
     */
    private void searchWokers(String textString) {
        setHeaderVisible(true);
        try {
            textString = URLEncoder.encode(textString.trim(), "UTF-8")
                    // URLEncoder encodes a space as '+'; send it as %20 instead.
                    .replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        APIManager apiManager = APIManager.build(CommonAPI.SEARCH_WOKERS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", textString, pageCounter.get());
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, UserBase.class), Void.class));
        activity.executeRequest(apiManager, new UserListCallback(this));
    }

    /**
     * Switches to the user adapter, page 1 and the user-search hint; the reloadQuestions that
     * follows in onClick then loads online users while the search field is empty.
     */
    final void showOnlineWokers() {
        activity.setTitle(R.string.online_wokers);
        recyclerView.setAdapter(onlineWokersAdapter);
        resetPaging();
        setSearchMode(true);
    }

    /**
     * Returns to page 1 with no next-page URL, cancels and forgets every running request, and
     * re-enables pull-to-refresh in both directions, which restoreArchive turns off while archived
     * rows show.
     */
    final void resetPaging() {
        pageCounter.set(1);
        nextPageUrl = null;
        cancelTasks();
        refreshLayout.setEnabled(true);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    /**
     * Enters user search with true or leaves it with false. Entering stores the mode to return to,
     * lists friends while the field is empty and otherwise searches the typed name from page 1.
     * Leaving puts the question adapter back with the all filter and reloads the saved mode.
     */
    final void toggleWokerSearch(boolean b) {
        setSearchMode(b);
        if (b) {
            previousOption = currentOption;
            currentOption = SWEQOption.SEARCH_WOKER;
            recyclerView.setAdapter(onlineWokersAdapter);
            if (searchEdit.getText().toString().isEmpty()) {
                loadFriends();
            } else {
                resetPaging();
                if (!searchEdit.getText().toString().isEmpty()) {
                    searchWokers(searchEdit.getText().toString());
                }
            }
        } else {
            recyclerView.setAdapter(questionAdapter);
            resetTitleState();
            picFlag = picAll;
            // A saved SEARCH_WOKER becomes own questions, because reloading SEARCH_WOKER calls
            // toggleWokerSearch(true) again and would re-enter user search.
            currentOption = previousOption == SWEQOption.SEARCH_WOKER ? SWEQOption.SHOW_MY_QUESTIONS : previousOption;
            reloadQuestions(true);
        }
    }

    /**
     * Puts the counter row in its default all state; the -2 tag on the clickable row makes its
     * next click open the hearted filter in onFilterClick.
     */
    private void resetTitleState() {
        takenLayout.setVisibility(View.VISIBLE);
        heartedLayout.setVisibility(View.GONE);
        withImageLayout.setVisibility(View.GONE);
        withoutImageLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.hearted_taken_layout).setTag(-2);
        picFlag = picAll;
    }

    /**
     * Central reload. Quiz modes go to requestQuizzes; SHOW_WOKER_QUIZZES without a wokerUser has
     * no case below and falls to the default, which lists the user's own questions. Every other
     * mode builds an APIManager with its filters and page, and the request path is chosen by
     * endpoint at the end. Titles are skipped while picFlag is 1 or 0, because onFilterClick has
     * already set the image filter title.
     */
    final void reloadQuestions(boolean forceRequest) {
        if (currentOption == SWEQOption.SHOW_MY_QUIZZES) {
            requestQuizzes(forceRequest, false);
        } else if (currentOption == SWEQOption.SHOW_WOKER_QUIZZES && wokerUser != null) {
            requestQuizzes(forceRequest, true);
        } else {
            // User modes show the class controls; all others make sure the question adapter and
            // its hint are active.
            if (currentOption == SWEQOption.SEARCH_WOKER || currentOption == SWEQOption.ONLINE_WOKERS) {
                showSearchBar();
            } else {
                showQuestionSearch();
            }
            APIManager apiManager = null;
            switch (currentOption) {
                case SHOW_ALL_QUESTIONS:
                    if (picFlag != picWithImage && picFlag != picWithoutImage) {
                        activity.setTitle(R.string.All_question);
                    }
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    addFilterParams(apiManager);
                    break;
                case SHOW_WOKER_QUESTIONS:
                    if (picFlag != picWithImage && picFlag != picWithoutImage) {
                        activity.setTitle(String.format(getString(R.string.x_woker_question), wokerUser.getName()));
                    }
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    break;
                case SHOW_MY_QUESTIONS:
                    if (picFlag != picWithImage && picFlag != picWithoutImage) {
                        activity.setTitle(R.string.review_questions);
                    }
                    apiManager = APIManager.build(ApiEndpoint.LIST_MY_QUESTIONS);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, "me", pageCounter);
                    break;
                case SHOW_MY_FAVORITE_QUESTIONS:
                    if (picFlag != picWithImage && picFlag != picWithoutImage) {
                        activity.setTitle(R.string.favorite_questions_single_line);
                    }
                    apiManager = APIManager.build(ApiEndpoint.HEARTED_QUESTIONS);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, "me", pageCounter);
                    break;
                // Both taken modes share one endpoint. A super admin viewing another user gets
                // that user's id in the URL and the mode is rewritten to the other-user variant;
                // anyone else, or a view with no wokerUser, gets "me". Both add a descending
                // sort_type pair.
                case SHOW_MY_TAKEN_QUESTIONS:
                case SHOW_WOKER_TAKEN_QUESTIONS:
                    apiManager = APIManager.build(ApiEndpoint.TAKEN_QUESTIONS, APIVersion.API_2_7);
                    addFilterParams(apiManager);
                    if (wokerUser != null && AccountUtils.getLoggedInUser().getLevel().equals(UserPrivilege.SUPER_ADMIN)) {
                        currentOption = SWEQOption.SHOW_WOKER_TAKEN_QUESTIONS;
                        if (picFlag != picWithImage && picFlag != picWithoutImage) {
                            activity.setTitle(String.format(getString(R.string.x_woker_taken), wokerUser.getName()));
                        }
                        URLUtil.setUrlParam(apiManager, wokerUser.getId(), pageCounter);
                    } else {
                        if (picFlag != picWithImage && picFlag != picWithoutImage) {
                            activity.setTitle(R.string.review_questions);
                        }
                        URLUtil.setUrlParam(apiManager, "me", pageCounter);
                    }
                    apiManager.addNamedPair("sort_type", "DESC");
                    break;
                // These two modes build no request here; they hand over to user search or the
                // online list and return before the dispatch below.
                case SEARCH_WOKER:
                    activity.setTitle(R.string.search_wokers);
                    toggleWokerSearch(true);
                    return;
                case ONLINE_WOKERS:
                    if (searchEdit.getText().toString().trim().isEmpty()) {
                        loadOnlineWokers();
                    } else {
                        activity.setTitle(R.string.search_wokers);
                        toggleWokerSearch(true);
                    }

                    return;
                // The three class-change modes skip addFilterParams, so text, tag, date, language
                // and category filters don't apply; each lists one class sorted by
                // class_update_date, descending.
                case C_CLASS_LAST_CHANGED:
                    activity.setTitle(R.string.sw_c_class_last_changed);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    apiManager.addNamedPair("class", "C");
                    apiManager.addNamedPair("sort_by", "class_update_date");
                    apiManager.addNamedPair("sort_type", "DESC");
                    break;
                case B_CLASS_LAST_CHANGED:
                    activity.setTitle(R.string.sw_b_class_last_changed);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    apiManager.addNamedPair("class", "B");
                    apiManager.addNamedPair("sort_by", "class_update_date");
                    apiManager.addNamedPair("sort_type", "DESC");
                    break;
                case A_CLASS_LAST_CHANGED:
                    activity.setTitle(R.string.sw_a_class_last_changed);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    apiManager.addNamedPair("class", "A");
                    apiManager.addNamedPair("sort_by", "class_update_date");
                    apiManager.addNamedPair("sort_type", "DESC");
                    break;
                // Each add-images mode sets language before addFilterParams so the chosen language
                // goes out as lngid, and the header shows the generic super WOKer entry.
                case ADD_ENGLISH_IMAGES:
                    activity.setTitle(R.string.sw_add_english_images);
                    language = new Language(SupportedLanguage.EN);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    updateClassHeader();
                    break;
                case ADD_ARABIC_IMAGES:
                    activity.setTitle(R.string.sw_add_arabic_images);
                    language = new Language(SupportedLanguage.AR);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    updateClassHeader();
                    break;
                case ADD_FRENCH_IMAGES:
                    activity.setTitle(R.string.sw_add_french_images);
                    language = new Language(SupportedLanguage.FR);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    updateClassHeader();
                    break;
                case ADD_SPANISH_IMAGES:
                    activity.setTitle(R.string.sw_add_spanish_images);
                    language = new Language(SupportedLanguage.SP);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    updateClassHeader();
                    break;
                case ADD_SWEDISH_IMAGES:
                    activity.setTitle(R.string.sw_add_swedish_images);
                    language = new Language(SupportedLanguage.SV);
                    apiManager = APIManager.build(ApiEndpoint.BROWSE_ALL_QUESTION);
                    addFilterParams(apiManager);
                    URLUtil.setUrlParam(apiManager, pageCounter);
                    updateClassHeader();
                    break;
                default:
                    activity.setTitle(R.string.review_questions);
                    apiManager = APIManager.build(ApiEndpoint.LIST_MY_QUESTIONS);
                    URLUtil.setUrlParam(apiManager, "me", pageCounter);
                    break;
            }
            // Only the taken modes build on TAKEN_QUESTIONS; that response is a plain list of
            // questions with an EQMore part, so it needs the parser of requestTakenQuestions
            // instead of the holder-based one.
            if (apiManager.getApiURL() == ApiEndpoint.TAKEN_QUESTIONS) {
                requestTakenQuestions(apiManager, forceRequest);
            } else {
                requestQuestions(apiManager, forceRequest);
            }
        }
    }

    /**
     * Shows a placeholder user built with id 0 and the super WOKer label; tapping its avatar opens
     * the options dialog like the user header does.
     */
    private void updateClassHeader() {
        wokerNameText.setText(R.string.SuperWOKer);
        AccountUtils.showAvatarInLayout(activity, AccountUtils.createUserBase(0L, activity.getString(R.string.Super_WOKer), null), avatarLayout, (v) -> showWokerOptions());
    }

    /**
     * The class label and the expand arrow are shown and hidden together.
     */
    private void setExpandVisibility(boolean visible) {
        if (visible) {
            clazzText.setVisibility(View.VISIBLE);
            expandIndicatorButton.setVisibility(View.VISIBLE);
        } else {
            expandIndicatorButton.setVisibility(View.GONE);
            clazzText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows wokerUser when one is set, else the logged-in user, with the same avatar click as the
     * class header.
     */
    private void updateUserHeader() {
        wokerNameText.setText((wokerUser != null ? wokerUser : AccountUtils.getLoggedInUser()).getName());
        AccountUtils.showAvatarInLayout(activity, wokerUser != null ? wokerUser : AccountUtils.getLoggedInUser(), avatarLayout, (v) -> showWokerOptions());
    }

    /**
     * true sets the user-search hint and shows the stop button; false sets the question hint and
     * hides it.
     */
    private void setSearchMode(boolean wokerSearch) {
        searchEdit.setHint(wokerSearch ? R.string.Search_woker : R.string.search_for_question);
        searchStopButton.setVisibility(wokerSearch ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a language dialog to the flag button with the globe as default icon;
     * QuestionListLanguageCallback receives the choice.
     */
    private void initLanguagePicker() {
        languagePicker = LanguageDialog.showForViewsDefault(activity, new QuestionListLanguageCallback(this), false, R.drawable.globe_white_icon, languageFlagButton);
    }

    /**
     * Turns the arrow to 90 degrees when the filter row opens and back to 0 when it closes, over
     * 500 ms.
     */
    final void rotateIndicator(boolean toggleOpen) {
        expandIndicatorButton.animate().setDuration(500)
                .rotation(toggleOpen ? 90 : 0);
    }

    /**
     * Builds both list adapters once, showing the question adapter first; the quiz adapter is
     * swapped in later without being rebuilt. The scroll listener drives paging, and the refresh
     * layout accepts pulls from top and bottom. The top margin is applied in a posted runnable
     * because view heights read before the first layout pass are zero.
     */
    private void initRecycler() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter = new QuestionAdapter(this);
        recyclerView.setAdapter(questionAdapter);
        quizAdapter = new MyQuizzesAdapter(this);
        PaginationScrollListener scrollListener = new PaginationScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerContainer = rootView.findViewById(R.id.recycler_container);
        refreshLayout = (SwipyRefreshLayout) recyclerContainer.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
        recyclerContainer.post(new TopMarginUpdater(this, layoutParams));
    }

    /**
     * Fetches categories for the chosen language, or English when none is set, for
     * CategoryChoiceDialogCallback; any exception is swallowed.
     */
    private void showLanguageDialog() {
        try {
            CategoryCache.fetchCategories(activity, language != null ? language.getId().intValue() : SupportedLanguage.EN.getId(), new CategoryChoiceDialogCallback(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the hearted counter alone, sets the favorites title and picFlag -2, and puts tag 1 on
     * the clickable row so its next click applies the with-image filter.
     */
    final void showFavoriteState() {
        heartedLayout.setVisibility(View.VISIBLE);
        takenLayout.setVisibility(View.GONE);
        withImageLayout.setVisibility(View.GONE);
        withoutImageLayout.setVisibility(View.GONE);
        activity.setTitle(R.string.favorite_questions_single_line);
        rootView.findViewById(R.id.hearted_taken_layout).setTag(1);
        picFlag = picHearted;
    }

    /**
     * Loads the logged-in user's friends into the user list; toggleWokerSearch uses it when user
     * search starts with an empty field.
     */
    private void loadFriends() {
        setHeaderVisible(true);
        APIManager apiManager = APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, UserBase.class), Void.class));
        activity.executeRequest(apiManager, new FriendsListCallback(this));
    }

    /**
     * Opens the options list with the current mode preselected by its index. Normal users get one
     * option set, super WOKers looking at themselves another, and super WOKers looking at someone
     * else a third. In the third set, entries 15 to 17 are format strings filled with that user's
     * name, so that array must hold at least 18 entries. The choice goes to
     * OptionSelectedCallback.
     */
    private void showWokerOptions() {
        int defaultOptionIndex = currentOption.getIndex();
        String[] options = null;
        if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
            options = getResources().getStringArray(R.array.woker_eq_option);
        } else {
            if (wokerUser == null || wokerUser.getId() == AccountUtils.getLoggedInUser().getId()) {
                options = getResources().getStringArray(R.array.sw_eq_option);
            } else {
                options = getResources().getStringArray(R.array.sw_eq_woker_option);
                options[15] = String.format(options[15], wokerUser.getName());
                options[16] = String.format(options[16], wokerUser.getName());
                options[17] = String.format(options[17], wokerUser.getName());
            }

        }
        final AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder((Context) activity);
        alertBuilder.setTitle(R.string.SW_options);
        alertBuilder.setNegativeButton(R.string.cancel_btn, null);
        final AlertDialog dialog = alertBuilder.create();
        DialogHelper.showChoiceDialog(activity, dialog, defaultOptionIndex, new OptionSelectedCallback(this), options);
    }

    /**
     * Only the class label and the arrow are shown here.
     */
    private void showSearchBar() {
        setExpandVisibility(true);
    }

    /**
     * Same state as resetTitleState plus the review title; the -2 tag makes the next click open
     * the hearted filter.
     */
    final void showTakenState() {
        takenLayout.setVisibility(View.VISIBLE);
        heartedLayout.setVisibility(View.GONE);
        withImageLayout.setVisibility(View.GONE);
        withoutImageLayout.setVisibility(View.GONE);
        activity.setTitle(R.string.review_questions);
        rootView.findViewById(R.id.hearted_taken_layout).setTag(-2);
        picFlag = picAll;
    }

    /**
     * Offers the classes from resources with the current letter checked; when classLetter is not
     * in the array, indexOf passes -1 as the checked index. "Show all" goes to
     * ResetDialogClickListener, and a picked class to OptionSelectCallback together with the
     * array.
     */
    private void showClassDialog() {
        final String[] questionClasses = activity.getResources().getStringArray(R.array.question_class_array);
        final AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder((Context) activity);
        alertBuilder.setTitle(R.string.change_question_class);
        alertBuilder.setNegativeButton(R.string.cancel_btn, null);
        alertBuilder.setPositiveButton(R.string.show_All, new ResetDialogClickListener(this));
        final AlertDialog dialog = alertBuilder.create();
        DialogHelper.showChoiceDialog(activity, dialog, Arrays.asList(questionClasses).indexOf(classLetter), new OptionSelectCallback(this, questionClasses), questionClasses);
    }

    /**
     * Cancels whichever of the three requests still run and nulls each field, so later guards see
     * no task and start fresh.
     */
    private void cancelTasks() {
        if (questionTask != null) {
            if (questionTask.getStatus() != AsyncTask.Status.FINISHED) {
                questionTask.cancelRequest();
            }
            questionTask = null;
        }
        if (takenTask != null) {
            if (takenTask.getStatus() != AsyncTask.Status.FINISHED) {
                takenTask.cancelRequest();
            }
            takenTask = null;
        }
        if (wokersTask != null) {
            if (wokersTask.getStatus() != AsyncTask.Status.FINISHED) {
                wokersTask.cancelRequest();
            }
            wokersTask = null;
        }
    }

    /**
     * Same drop-or-replace rule as requestQuestions and the same questionTask, but it parses a
     * list of EditQuestion rows with an EQMore part and hands them to ReviewQuestionsCallback.
     */
    private void requestTakenQuestions(APIManager apiManager, boolean forceRequest) {
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED && !forceRequest) {
            return;
        }
        //cancel the previous question request
        if (questionTask != null && questionTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            questionTask.cancelRequest();
        }
        setHeaderVisible(forceRequest);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, EditQuestionHolder.EditQuestion.class), EQMore.class));
        questionTask = activity.executeRequest(apiManager, new ReviewQuestionsCallback(this));
    }

    /**
     * Switches to the quiz adapter if another one shows, hides the class controls and gives the
     * search field the quiz hint in gold.
     */
    final void showTagSearch() {
        if (!(recyclerView.getAdapter() instanceof MyQuizzesAdapter)) {
            recyclerView.setAdapter(quizAdapter);
        }
        setExpandVisibility(false);
        searchEdit.setHint(R.string.search_for_quiz);
        searchEdit.setHintTextColor(getResources().getColor(R.color.Gold_Yellow));
    }

    /**
     * Acts only while another adapter shows: it restores the question adapter, its hint, title and
     * grey hint colour, and the class controls. With the question adapter already showing, nothing
     * changes.
     */
    private void showQuestionSearch() {
        if (!(recyclerView.getAdapter() instanceof QuestionAdapter)) {
            recyclerView.setAdapter(questionAdapter);
            searchEdit.setHint(R.string.search_for_question);
            activity.setTitle(R.string.created_questions_inline);
            searchEdit.setHintTextColor(getResources().getColor(R.color.LightGrey));
            showSearchBar();
        }
    }

    /**
     * "Open" means the header is translated away from rest, as onRefresh does; translation 0
     * counts as closed.
     */
    final boolean isHeaderOpen() {
        return headerView.getTranslationY() != 0f;
    }

    final boolean isHeaderClosed() {
        return headerView.getTranslationY() == 0f;
    }

    /**
     * Loads the category's icon resized into the button with the all-categories icon as
     * placeholder; with no category that icon is set directly.
     */
    final void updateCategoryIcon() {
        if (category != null) {
            ImageLoader.showUrlResized(activity, category.getIcon(), categoryButton, R.drawable.all_mc_icon);
        } else {
            categoryButton.setImageResource(R.drawable.all_mc_icon);
        }
    }

    /**
     * Classes A to E and G get their own text colour and circle; any other value, such as the "x"
     * sentinel, shows the All label.
     */
    final void updateClassLabel() {
        switch (classLetter) {
            case "A":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.white));
                clazzText.setBackgroundResource(R.drawable.bg_circle_purpule);
                break;
            case "B":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.white));
                clazzText.setBackgroundResource(R.drawable.bg_circle_green);
                break;
            case "C":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.white));
                clazzText.setBackgroundResource(R.drawable.bg_circle_grey);
                break;
            case "D":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.LightGrey));
                clazzText.setBackgroundResource(R.drawable.circle_grey);
                break;
            case "E":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.white));
                clazzText.setBackgroundResource(R.drawable.circle_white);
                break;
            case "G":
                clazzText.setText(classLetter);
                clazzText.setTextColor(getResources().getColor(R.color.Blue));
                clazzText.setBackgroundResource(R.drawable.bg_circle_white);
                break;
            default:
                clazzText.setText(getString(R.string.eq_All));
                clazzText.setTextColor(getResources().getColor(R.color.Blue));
                clazzText.setBackgroundResource(R.drawable.bg_circle_white);
                break;
        }
    }


    /**
     * Shows the flag for the language id, falling back to the globe, and the globe alone when no
     * language is set.
     */
    final void updateLanguageFlag() {
        if (language != null) {
            languageFlagButton.setImageResource(AppUtils.getFlagForCode(language.getId().intValue(), R.drawable.globe_white_icon));
        } else {
            languageFlagButton.setImageResource(R.drawable.globe_white_icon);
        }
    }

    /**
     * Returns true when the back press is consumed. A selected quiz item returns to the quiz list
     * and scrolls back after layout; a quiz list leaves its search and returns to questions;
     * otherwise the question adapter decides.
     */
    @Override
    public boolean shouldHandleBack() {
        if (selectedPosition != -1) {
            searchStopButton.setVisibility(View.GONE);
            showTagSearch();
            recyclerView.post(new PendingScrollRunnable(this));
            return true;
        }

        if (recyclerView.getAdapter() instanceof MyQuizzesAdapter) {
            clearSearch();
            showQuestionSearch();
            return true;
        }
        return questionAdapter.onBackPressed();
    }

    @Override
    public void onPrepareTransition() {
        // Both transition hooks run their work 500 ms later on the list container.
        recyclerContainer.postDelayed(new PrepareTransitionRunnable(this), 500L);
    }

    @Override
    public void onResumeUi() {
        recyclerContainer.postDelayed(new ResumeUiRunnable(this), 500L);
    }


    /**
     * Wraps the current rows and filters in a BaseHttpResponse and stores its JSON under
     * "eq_archive_key" plus the logged-in user's id for restoreArchive. The counter texts are
     * parsed in one try, so the first non-numeric text skips the rest: with picFlag 1 and an empty
     * withImageText, as resetCounters leaves it, neither the created count nor the hearts are
     * saved. Any other failure drops the whole save.
     */
    public void saveArchive() {
        try {
            BaseHttpResponse<List<EditQuestionHolder.EditQuestion>, EQArchiveMore> response = new BaseHttpResponse<>();
            EQArchiveMore oldMore = new EQArchiveMore();
            oldMore.setPage(pageCounter.get());
            oldMore.setUser(wokerUser);
            oldMore.setLanguage(language);
            oldMore.setCategory(category);
            oldMore.setmClass(classLetter);
            try {
                if (picFlag == 1) {
                    oldMore.setTotalQuestion(Integer.parseInt(withImageText.getText().toString()));
                } else if (picFlag == 0) {
                    oldMore.setTotalQuestion(Integer.parseInt(withoutImageText.getText().toString()));
                } else {
                    // With no image filter the taken counter is the total only in the own-taken
                    // list; elsewhere it is stored as the taken count.
                    if (currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS) {
                        oldMore.setTotalQuestion(Integer.parseInt(takenQuestionText.getText().toString()));
                    } else {
                        oldMore.setTakenQuestions((Integer.parseInt(takenQuestionText.getText().toString())));
                    }
                }
                oldMore.setCreatedQuestion((Integer.parseInt(createdQuestionText.getText().toString())));

                oldMore.setCreatedHearts(Integer.parseInt(createdHeartsText.getText().toString()));
            } catch (Exception e) {
            }
            oldMore.setSwOption(currentOption);
            oldMore.setPicFlag(picFlag);
            oldMore.setTitle(activity.getTitleText().toString());
            // Both completely visible positions are kept so restoreArchive can scroll to their
            // midpoint.
            oldMore.setLastVisibleItemPosition(layoutManager.findLastCompletelyVisibleItemPosition());
            oldMore.setFirstVisibleItemPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
            response.setData(questionAdapter.getQuestions());
            response.setMore(oldMore);
            String jsonResult = JsonUtils.toJson(response);
            ConnectionUtils.setWokString(activity, "eq_archive_key" + AccountUtils.getLoggedInUser().getId(), jsonResult);
            Logger.log("Json: %s", jsonResult);
        } catch (Exception e) {
        }
    }

    /**
     * Slides the button down by the bottom bar height plus its own measured height; collapseHeader
     * moves it back to 0.
     */
    public void hideFab() {
        fab.animate().translationY((getResources().getDimensionPixelSize(R.dimen.bottom_nav_height) + fab.getMeasuredHeight()));
    }

    /**
     * Posted from onCreateView. A "qid" argument opens that single question, passing the "opp_obj"
     * user when present, the platform and both heart flags, and hides the button. Otherwise the
     * archive is shown when no mode is set and a forced reload follows; with a mode set it only
     * reloads. Any exception falls back to a reload.
     */
    public void restoreArchive() {

        try {
            if (getArguments() != null && getArguments().containsKey("qid")) {
                long questionId = getArguments().getLong("qid");
                String defaultPlatform = null;
                boolean isQHeart = getArguments().getBoolean("flag_qh");
                boolean isQGHeart = getArguments().getBoolean("flag_qg");
                if (getArguments().getString("place_type") != null) {
                    defaultPlatform = getArguments().getString("place_type");
                }
                if (getArguments() != null && getArguments().containsKey("opp_obj")) {
                    TagWOKer user = (TagWOKer) getArguments().getSerializable("opp_obj");
                    loadSingleQuestion(questionId, user, defaultPlatform, isQHeart, isQGHeart);
                } else {
                    loadSingleQuestion(questionId, null, defaultPlatform, isQHeart, isQGHeart);
                }
                hideFab();
            } else {
                // The archive is read only when no mode is set yet; otherwise the current mode is
                // reloaded as it stands.
                if (currentOption == null) {
                    Type dataType = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, EditQuestionHolder.EditQuestion.class), EQArchiveMore.class);
                    BaseHttpResponse<List<EditQuestionHolder.EditQuestion>, EQArchiveMore> response = (BaseHttpResponse<List<EditQuestionHolder.EditQuestion>, EQArchiveMore>) JsonUtils.fromJson(ConnectionUtils.getWokString(activity, "eq_archive_key" + AccountUtils.getLoggedInUser().getId()), dataType);
                    if (response != null) {
                        // Pull-to-refresh stays off while archived rows show; resetPaging turns it
                        // back on.
                        refreshLayout.setEnabled(false);
                        pageCounter.set(response.getMore().getPage());
                        if (currentOption == SWEQOption.SHOW_MY_QUIZZES) {
                            currentOption = SWEQOption.SHOW_ALL_QUESTIONS;
                        }
                        language = response.getMore().getLanguage();
                        classLetter = response.getMore().getmClass();
                        category = response.getMore().getCategory();
                        updateClassLabel();
                        updateCategoryIcon();
                        updateLanguageFlag();
                        // resetCounters runs after picFlag is restored so the matching counter
                        // layout is visible before its number is filled in.
                        picFlag = response.getMore().getPicFlag();
                        resetCounters();
                        if (picFlag == 1) {
                            withImageText.setText(String.valueOf(response.getMore().getTotalQuestion()));
                        } else if (picFlag == 0) {
                            withoutImageText.setText(String.valueOf(response.getMore().getTotalQuestion()));
                        } else {
                            if (currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS) {
                                takenQuestionText.setText(String.valueOf(response.getMore().getTotalQuestion()));
                            } else {
                                takenQuestionText.setText(String.valueOf(response.getMore().getTakenQuestions()));
                            }
                        }

                        createdHeartsText.setText(String.valueOf(response.getMore().getCreatedHearts()));
                        createdQuestionText.setText("" + response.getMore().getCreatedQuestion());
                        createdHeartsText.setText("" + response.getMore().getCreatedHearts());
                        activity.setTitle(response.getMore().getTitle());
                        questionAdapter.replaceQuestions(response.getData());
                        questionAdapter.notifyDataSetChanged();
                        // Scrolls to the midpoint of the saved visible range with integer
                        // division: first 3 and last 8 give index 5.
                        int index = (response.getMore().getFirstVisibleItemPosition() + response.getMore().getLastVisibleItemPosition()) / 2;
                        recyclerView.scrollToPosition(index);
                    }
                    // The archive only fills the screen early; a forced reload with the restored
                    // page and filters still follows.
                    reloadQuestions(true);
                } else {
                    reloadQuestions(true);
                }
            }
        } catch (Exception e) {
            reloadQuestions(true);
        } finally {
            refreshHeader();
            showSearchBar();
            // Overwriting with an empty string means an archive is used at most once, even when
            // reading it failed.
            ConnectionUtils.setWokString(activity, "eq_archive_key" + AccountUtils.getLoggedInUser().getId(), "");
        }
    }


    /**
     * Drops paging state and running requests, then forces a reload of page 1.
     */
    public void refreshQuestions() {
        resetPaging();
        reloadQuestions(true);
    }

    /**
     * A moved header animates back to rest and the button returns to place; a header at rest only
     * has the list resized.
     */
    public void collapseHeader() {
        if (isHeaderOpen()) {
            animateHeader(0f);
            fab.animate().translationY(0);
        } else {
            adjustHeaderHeight();
        }
    }

    /**
     * @param position position of the question in the list
     * @param qid      question id
     * @param tags     quizzes passed on to the tag screen
     */
    @Override
    public void onQuizUpdated(int position, long qid, List<ManualQuiz> tags) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ADD_TAG);
        intent.putExtra("lang_abbreviation", SupportedLanguage.EN.getLanguageCode());
        intent.putExtra("flag", false);
        intent.putExtra("qid", qid);
        intent.putExtra("question_group", position);
        intent.putExtra("tag_object", (Serializable) tags);
        // Request code 105 brings the result to onActivityResult, which reads "question_group" and
        // "tag_object" back to update the same row.
        startActivityForResult(intent, 105);
    }

    /**
     * Copies the edited fields onto the row already in the adapter instead of reloading: text,
     * icon, category, language, and the class only when the edit supplied one. The update date
     * becomes now and the extra data is cleared. A null adapter, null input or unknown position
     * leaves the list as it is.
     */
    public void updateQuestion(int position, EditQuestionHolder.EditQuestion question) {
        if (questionAdapter == null || question == null) {
            return;
        }
        EditQuestionHolder.EditQuestion editedQuestion = questionAdapter.getQuestion(position);
        if (editedQuestion == null) {
            return;
        }
        editedQuestion.setQtext(question.getQtext());
        editedQuestion.setIcon(question.getIcon());
        editedQuestion.setCid(question.getCid());
        if (question.getMclass() != null) {
            editedQuestion.setMclass(question.getMclass());
        }
        editedQuestion.setLanguageId(question.getLanguageId());
        editedQuestion.setUpdateDate(DateUtils.formatDate(Calendar.getInstance(Locale.getDefault()).getTime()));
        editedQuestion.setQuestionExtra(null);
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one question by id; id 0 is ignored. The stop button is shown, the user id and
     * platform are sent only when given, and SingleQuestionLoadCallback receives the user and both
     * heart flags.
     */
    public void loadSingleQuestion(long questionID, TagWOKer woKer, String defaultPlatform, boolean qheart, boolean qghert) {
        if (questionID == 0) {
            return;
        }
        searchStopButton.setVisibility(View.VISIBLE);
        APIManager apiManager = APIManager.build(ApiEndpoint.GET_SINGLE_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, questionID);
        if (woKer != null) {
            apiManager.addNamedPair("uid", woKer.getId());
        }
        if (defaultPlatform != null) {
            apiManager.addNamedPair("platform", defaultPlatform);
        }
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, SingleQuestionModel.class, Void.class));
        setHeaderVisible(true);
        activity.executeRequest(apiManager, new SingleQuestionLoadCallback(this, woKer, qheart, qghert));
    }

    /**
     * A user switches to that user's questions; null re-reads the argument user and switches to
     * own questions. The new mode also becomes previousOption. The counter row, paging, adapter
     * and search field are reset and the keyboard hidden before a forced reload.
     */
    @Override
    public void onUserUpdated(UserBase user) {
        if (user != null) {
            wokerUser = user;
            currentOption = SWEQOption.SHOW_WOKER_QUESTIONS;
        } else {
            loadArguments();
            currentOption = SWEQOption.SHOW_MY_QUESTIONS;
        }
        previousOption = currentOption;
        setSearchMode(false);
        refreshHeader();
        resetPaging();
        resetTitleState();
        picFlag = picAll;
        recyclerView.setAdapter(questionAdapter);
        AppUtils.hideKeyboard(activity, searchEdit.getWindowToken());
        searchEdit.setText("");
        reloadQuestions(true);
    }

    @Override
    public void showWikiTag(WikiTag wikiTag) {
        WikiLauncher.showTagFragment(this, wikiTag);
    }

    /**
     * A header at rest slides up by its height minus the search bar, leaving the bar visible. When
     * searchTagExpandableLayout.isExpanded() is true, that layout's height stays visible as well. Header
     * 300 px, bar 80 px and expandable 120 px give a translation of -100. A header that has
     * already moved only has the list resized.
     */
    @Override
    public void onRefresh() {
        if (isHeaderClosed()) {
            float headerHeight = -headerView.getHeight() + searchBarView.getHeight();
            if (searchTagExpandableLayout.isExpanded()) {
                headerHeight += searchTagExpandableLayout.getHeight();
            }
            animateHeader(headerHeight);
            hideFab();
        } else {
            adjustHeaderHeight();
        }
    }

    /**
     * Adjusts the hearts counter by one: "7" becomes "8" when increasing and "6" otherwise.
     * Non-numeric text, such as an emptied counter, is left as it is.
     */
    @Override
    public void onLoading(boolean increase) {
        try {
            int hearts = Integer.parseInt(createdHeartsText.getText().toString());
            createdHeartsText.setText(increase ? String.valueOf(hearts + 1) : String.valueOf(hearts - 1));
        } catch (Exception e) {
        }

    }

    @Override
    public WokBaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Stops the refresh spinner when a list has nothing to show.
     */
    @Override
    public void showEmptyState() {
        setHeaderVisible(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Routes results by request code. 105 puts the tag screen's quizzes back on the row and
     * expands it; 109 reloads quizzes from page 1 in a quiz mode; 118 and 119 go to whichever
     * adapter shows, even when no data came back; other codes carrying "question_model" update or
     * insert a question.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            if (requestCode == 105) {
                int position = extras.getInt("question_group");
                // The list returns as the same serializable extra that onQuizUpdated passed in.
                List<ManualQuiz> updatedQuizzes = (List<ManualQuiz>) extras.getSerializable("tag_object");
                EditQuestionHolder.EditQuestion taggedQuestion = questionAdapter.getQuestion(position);
                if (taggedQuestion != null) {
                    if (updatedQuizzes != null && taggedQuestion.getQuestionExtra() != null) {
                        taggedQuestion.getQuestionExtra().setQuizzes(updatedQuizzes);
                    }
                    taggedQuestion.setExpanded(true);
                    questionAdapter.notifyItemChanged(position);
                }
            } else if (requestCode == 109) {
                // Page 1 because the quiz list is replaced, not extended; other modes ignore this
                // code.
                pageCounter.set(1);
                if (currentOption == SWEQOption.SHOW_MY_QUIZZES) {
                    requestQuizzes(true, false);
                } else if (currentOption == SWEQOption.SHOW_WOKER_QUIZZES && wokerUser != null) {
                    requestQuizzes(true, true);
                }
            } else {
                switch (requestCode) {
                    case 118:
                    case 119:
                        if (recyclerView != null) {
                            if (recyclerView.getAdapter() instanceof QuestionAdapter) {
                                ((QuestionAdapter) recyclerView.getAdapter()).onActivityResult(requestCode, resultCode, data);
                            } else if (recyclerView.getAdapter() instanceof MyQuizzesAdapter) {
                                ((MyQuizzesAdapter) recyclerView.getAdapter()).onActivityResult(requestCode, resultCode, data);
                            }
                        }
                        break;
                    default:
                        if (extras.containsKey("question_model")) {
                            EditQuestionHolder.EditQuestion question = new EditQuestionHolder.EditQuestion();
                            CreateQuestionParams params = (CreateQuestionParams) extras.getSerializable("question_model");
                            question.setQtext(params.getText());
                            if (params.getImageInfo() != null) {
                                question.setIcon(params.getImageInfo().getThumburl());
                            }
                            question.setCid(params.getCategoryId());
                            question.setLanguageId(params.getLanguageId().get());
                            question.setMclass(params.getMclass());
                            question.setExplanation(params.getExplanation());
                            question.setAnswerTime(params.getAnswerTime());
                            int groupIndex = params.getGroupPosition();
                            // A form opened for an existing row returns its position; code 13,
                            // sent by the create button, is always handled as a new question.
                            if (groupIndex != -1 && requestCode != 13) {
                                updateQuestion(groupIndex, question);
                            } else if (currentOption == SWEQOption.SHOW_MY_QUESTIONS) {
                                if (language == null || language.getId() == question.getLanguageId()) {
                                    if (category == null || category.getId() == question.getCid()) {
                                        // a new question is only inserted when it matches the current filters
                                        question.setMclass("B");
                                        question.setEditable(true);
                                        questionAdapter.addQuestion(question);
                                        recyclerView.smoothScrollToPosition(0);
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                }
            }
        } else if (recyclerView != null && (requestCode == 119 || requestCode == 118)) {
            if (recyclerView.getAdapter() instanceof QuestionAdapter) {
                ((QuestionAdapter) recyclerView.getAdapter()).onActivityResult(requestCode, resultCode, data);
            } else if (recyclerView.getAdapter() instanceof MyQuizzesAdapter) {
                ((MyQuizzesAdapter) recyclerView.getAdapter()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the online and created counters leave the switch and reach the forced reload at the
        // end; every other case returns on its own.
        switch (v.getId()) {
            case R.id.onlineTV:
                previousOption = currentOption;
                currentOption = SWEQOption.ONLINE_WOKERS;
                showOnlineWokers();
                break;
            case R.id.created_question_TV:
                resetTitleState();
                updateUserHeader();
                picFlag = picAll;
                // The created counter lists another user's questions when a different user is
                // selected, else the logged-in user's own.
                currentOption = wokerUser != null && wokerUser.getId() != AccountUtils.getLoggedInUser().getId()
                        ? SWEQOption.SHOW_WOKER_QUESTIONS : SWEQOption.SHOW_MY_QUESTIONS;
                previousOption = currentOption;
                resetPaging();
                break;
            case R.id.pen_btn:
                DialogHelper.showSimpleAlert(activity, R.string.add_quiz_not_supported_yet);
                return;
            case R.id.cat_IBtn:
                showLanguageDialog();
                return;
            case R.id.hearted_taken_layout:
                onFilterClick(v);
                return;
            case R.id.indicator_pager:
                boolean isExpanded = searchTagExpandableLayout.isExpanded();
                searchTagExpandableLayout.toggle();
                rotateIndicator(!isExpanded);
                return;
            case R.id.cancel_btn:
                activity.onBackPressed();
                return;
            default:
                return;
        }
        reloadQuestions(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates and wires the screen. The start mode comes from the "sw_option" argument, or else
     * from whether a user argument exists. restoreArchive is posted on the list, so it runs after
     * this method has returned and the view hierarchy is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_question, container, false);
        avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatar_layout);
        expandIndicatorButton = (ImageButton) rootView.findViewById(R.id.indicator_pager);
        searchTagExpandableLayout = (ExpandableLayout) rootView.findViewById(R.id.search_tag_expandable_layout);
        searchTagExpandableLayout.setOnExpansionUpdateListener(new ExpansionUpdateHandler(this));
        expandIndicatorButton.setOnClickListener(this);
        takenLayout = rootView.findViewById(R.id.taken_layout);
        heartedLayout = rootView.findViewById(R.id.hearted_layout);
        withImageLayout = rootView.findViewById(R.id.question_with_image_layout);
        withoutImageLayout = rootView.findViewById(R.id.question_without_image_layout);
        onlineText = (TextView) rootView.findViewById(R.id.onlineTV);
        onlineText.setOnClickListener(this);
        createdQuestionText = (TextView) rootView.findViewById(R.id.created_question_TV);
        takenQuestionText = (TextView) rootView.findViewById(R.id.taken_question_TV);
        withImageText = (TextView) rootView.findViewById(R.id.question_with_image_TV);
        withoutImageText = (TextView) rootView.findViewById(R.id.question_without_image_TV);
        createdQuestionText.setOnClickListener(this);
        createdQuestionText.setOnLongClickListener(new CategoryLongClickListener(this));
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Creates a quiz while the quiz list shows, otherwise starts question creation with
        // request code 13, which onActivityResult treats as a new question.
        fab.setOnClickListener(v -> {
            if (recyclerView.getAdapter() instanceof MyQuizzesAdapter) {
                ManualQuizDialogs.showCreateDialog(activity, (String) null, (Callback) new QuizLoadCallback(this));
            } else {
                QuestionManager.startCreateQuestion(activity, 13);
            }
        });
        languageFlagButton = (ImageButton) rootView.findViewById(R.id.language_flag_IV);
        languageFlagButton.setOnClickListener(this);
        categoryButton = (ImageButton) rootView.findViewById(R.id.cat_IBtn);
        categoryButton.setOnClickListener(this);
        onlineWokersAdapter = new WorkerSearchAdapter(this);
        createdHeartsText = (TextView) rootView.findViewById(R.id.created_hearts_TV);
        rootView.findViewById(R.id.hearted_taken_layout).setOnClickListener(this);
        wokerNameText = (TextView) rootView.findViewById(R.id.woker_name_TV);
        headerView = rootView.findViewById(R.id.mHeader);
        searchBarView = rootView.findViewById(R.id.mSearchBar);
        clazzText = (TextView) rootView.findViewById(R.id.clazzTV);
        clazzText.setOnClickListener((v) -> showClassDialog());
        initRecycler();
        avatarLayout.setOnClickListener((v) -> showWokerOptions());
        searchEdit = (EditText) rootView.findViewById(R.id.searchET);
        searchEdit.requestFocus();
        searchEdit.setHint(R.string.search_for_question);
        tagSearchEdit = (AutoCompleteTextView) rootView.findViewById(R.id.tag_search_layout).findViewById(R.id.searchET);
        tagSearchEdit.setHint(R.string.search_by_tag);
        searchStopButton = (ImageButton) rootView.findViewById(R.id.search_stop_btn);
        tagSearchStopButton = (ImageButton) rootView.findViewById(R.id.tag_search_layout).findViewById(R.id.search_stop_btn);
        fromDateEdit = (EditText) rootView.findViewById(R.id.from_date_layout).findViewById(R.id.searchET);
        fromDateEdit.setHint(R.string.date_from);
        // Date fields are not focusable, so a tap opens the date picker instead of the keyboard.
        fromDateEdit.setFocusable(false);
        fromDateEdit.setOnClickListener(v -> DatePickerHelper.show(new StartDateCallback(this)).show(activity.getSupportFragmentManager(), "datePicker"));
        toDateEdit = (EditText) rootView.findViewById(R.id.to_date_layout).findViewById(R.id.searchET);
        toDateEdit.setHint(R.string.date_to);
        toDateEdit.setFocusable(false);
        toDateEdit.setOnClickListener(v -> DatePickerHelper.show(new EndDateCallback(this)).show(activity.getSupportFragmentManager(), "datePicker"));
        fromDateStopButton = (ImageButton) rootView.findViewById(R.id.from_date_layout).findViewById(R.id.search_stop_btn);
        // Clearing a date hides its stop button and reloads at once, since addFilterParams reads
        // the dates on every request.
        fromDateStopButton.setOnClickListener(v -> {
            fromDateEdit.setText("");
            fromDateStopButton.setVisibility(View.GONE);
            reloadQuestions(true);
        });
        toDateStopButton = (ImageButton) rootView.findViewById(R.id.to_date_layout).findViewById(R.id.search_stop_btn);
        toDateStopButton.setOnClickListener(v -> {
            toDateEdit.setText("");
            toDateStopButton.setVisibility(View.GONE);
            reloadQuestions(true);
        });
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        tagSearchEdit.addTextChangedListener(new QuestionTextWatcher(this));
        // A tap with text only empties the field and keeps the keyboard up. A tap on an empty
        // field ends the search and drops the pending debounced runnable, then goes back: to the
        // quiz list when an item is selected, to a quiz reload while the quiz list shows, and
        // otherwise out of user search.
        searchStopButton.setOnClickListener(v -> {
            if (!searchEdit.getText().toString().isEmpty()) {
                searchEdit.setText("");
                AppUtils.showKeyboard((Context) activity);
                return;
            }
            AppUtils.hideKeyboard(activity, searchEdit.getWindowToken());
            searchStopButton.setVisibility(View.GONE);
            searchEdit.setText("");
            handler.removeCallbacks(tagSearchRunnable);
            if (selectedPosition != -1) {
                showTagSearch();
                recyclerView.post(new PendingScrollRunnable(this));
            } else if (recyclerView.getAdapter() instanceof MyQuizzesAdapter) {
                resetPaging();
                reloadQuestions(true);
            } else {
                toggleWokerSearch(false);
            }
        });
        // Clearing the tag also clears the field's tag object, so addFilterParams stops sending a
        // tag id.
        tagSearchStopButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, searchEdit.getWindowToken());
            tagSearchStopButton.setVisibility(View.GONE);
            tagSearchEdit.setText("");
            tagSearchEdit.setTag(null);
            handler.removeCallbacks(searchRunnable);
        });
        loadArguments();
        resetTitleState();
        // Favorites and taken modes set their title and counter layout here; any other passed mode
        // keeps the default all state set by resetTitleState.
        if (getArguments() != null && getArguments().containsKey("sw_option")) {
            currentOption = (SWEQOption) getArguments().getSerializable("sw_option");
            View view;
            if (currentOption == SWEQOption.SHOW_MY_FAVORITE_QUESTIONS) {
                activity.setTitle(R.string.favorite_questions_single_line);
                heartedLayout.setVisibility(View.VISIBLE);
                takenLayout.setVisibility(View.GONE);
                view = rootView.findViewById(R.id.hearted_taken_layout);
                view.setTag(1);
            } else if (currentOption == SWEQOption.SHOW_MY_TAKEN_QUESTIONS) {
                activity.setTitle(R.string.review_questions);
                takenLayout.setVisibility(View.VISIBLE);
                heartedLayout.setVisibility(View.GONE);
                view = rootView.findViewById(R.id.taken_layout);
                view.setTag(1);
            }
        } else {
            this.currentOption = wokerUser != null ? SWEQOption.SHOW_WOKER_QUESTIONS : SWEQOption.SHOW_MY_QUESTIONS;
        }
        previousOption = currentOption;
        showSearchBar();
        recyclerView.post(this::restoreArchive);
        initLanguagePicker();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // The archive is written before the requests are cancelled, while the adapter still holds
        // the rows.
        saveArchive();
        cancelTasks();
        super.onDestroy();
    }

}
