/*
 * Searches for tags or, in quiz mode, for manual quizzes, and attaches chosen results to a
 * question. The question_group argument sets the mode: noId (-1) means tag mode, and any other
 * value means quiz mode, which also loads created quizzes and shows a create-quiz button. Typing
 * schedules runSearch, which resets paging and calls searchTags (a WikiSearchTask) or
 * searchQuizzes (an API request). onTagsLoaded and onSearchResponse fill the adapter from results,
 * and selecting a result sends an add request. Finishing or pressing back returns tags,
 * questionLogs, pos and question_group as an OK result.
 */
package com.brabevex.wiki.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.request.RequestTask;
import app.request.WikiSearchTask;
import app.listener.PagingScrollListener;
import thumb.url.AppUtils;
import app.wiki.adapter.SearchAdapter;
import app.navigation.AccountUtils;
import app.navigation.ManualQuizDialogs;
import app.navigation.WikiLauncher;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.core.Logger;

import org.json.JSONObject;

public class TagSearchFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Main-thread handler used for the search debounce; removeCallbacks works because
     * searchRunnable is one stable instance.
     */
    final Handler handler = new Handler();
    private final int initialCount = 0;
    private final int noId = -1;
    /**
     * Current search task, kept so a new search or onDestroy can cancel it.
     */
    private WikiSearchTask searchTask;
    /**
     * Latest add-tag request; onTagSelected ignores taps until it finishes, so adds do not
     * overlap.
     */
    private RequestTask tagRequest;
    /**
     * Selected tags, or quizzes in quiz mode. It is seeded from the tag_object argument and is
     * non-null after onCreate.
     */
    List<NamedItem> tags;
    SwipyRefreshLayout refreshLayout;
    List<QuestionLog> questionLogs;
    private EditText searchField;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public SearchAdapter adapter;
    private PagingScrollListener scrollListener;
    private FlowLayout tagsLayout;
    private boolean isQuestionEdit;
    private FloatingActionButton fab;
    private ImageButton stopButton;
    /**
     * Next result page for quiz search; while null, the next response replaces the adapter
     * contents instead of appending.
     */
    protected String nextPageUrl;
    private long questionId;
    String langAbbreviation;
    /**
     * Page index for tag search: 0 makes the next results replace the list, and onTagsLoaded
     * increments it per page.
     */
    int pageNumber = 0;
    private int position;
    /**
     * noId selects tag mode; any other value selects quiz mode and yellow chips.
     */
    private int questionGroup = noId;
    private final Runnable searchRunnable = this::runSearch;

    public static void addQuiz(TagSearchFragment tagSearchFragment, ManualQuiz manualQuiz) {
        tagSearchFragment.confirmAddQuiz(manualQuiz);
    }

    /**
     * If tags already contains the quiz (by its equals), the user is offered removal of the
     * question from it instead. Otherwise mqid and qid are posted to QUIZ_ADD_QUESTION.
     */
    private void confirmAddQuiz(final ManualQuiz quizModel) {
        if (tags.contains(quizModel)) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
            builder.setMessage(R.string.question_already_in_quiz);
            builder.setPositiveButton(R.string.Delete, (dialogInterface, i) -> removeQuestionFromQuiz(quizModel));
            builder.setNegativeButton(R.string.Keep, null);
            builder.show();
            return;
        }
        APIManager build = APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(build, "me");
        build.addNamedPair("mqid", Long.valueOf(quizModel.getId()));
        build.addNamedPair("qid", Long.valueOf(questionId));
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.executeRequest(build, new AddToQuizCallback(this, quizModel));
    }

    /**
     * Key includes the logged-in user's id, so each account has its own flag.
     */
    private String addToQuizPrefKey() {
        return "add_to_quiz_before_" + AccountUtils.getLoggedInUser().getId();
    }

    /**
     * The flag is stored before the dialog shows, so each user sees the hint at most once.
     */
    final void showAddToQuizHint() {
        if (!ConnectionUtils.getArchivedBoolean(activity, addToQuizPrefKey(), false)) {
            ConnectionUtils.setArchivedBoolean(activity, addToQuizPrefKey(), true);
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
            builder.setTitle(R.string.add_to_quiz);
            builder.setMessage(R.string.add_to_quiz_first_msg);
            builder.setPositiveButton(R.string.ok_btn, null);
            builder.show();
        }
    }

    private void searchQuizzes(String query) {
        // Users with isSuperWOKer use QUIZ_SEARCH; everyone else uses QUIZ_SEARCH_CREATED.
        APIManager build = APIManager.build(AccountUtils.getLoggedInUser().isSuperWOKer() ? ApiEndpoint.QUIZ_SEARCH : ApiEndpoint.QUIZ_SEARCH_CREATED, APIVersion.API_2_7);
        URLUtil.setUrlParam(build, "me");
        build.addNamedPair("text", query);
        build.addNamedPair("lngid", Integer.valueOf(SupportedLanguage.fromLanguageCode(langAbbreviation).getId()));
        build.setNextPageUrl(nextPageUrl);
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), More.class));
        activity.executeRequest(build, new TagSearchResultCallback(this));
    }

    /**
     * Called from readArgumentsAndLoad in quiz mode, so the list is filled before any search.
     */
    private void loadCreatedQuizzes() {
        setHeaderVisible(true);
        APIManager build = APIManager.build(ApiEndpoint.MQ_CREATED, APIVersion.API_2_7);
        URLUtil.setUrlParam(build, "me");
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), More.class));
        activity.executeRequest(build, new CreatedQuizzesCallback(this));
    }

    private void removeQuestionFromQuiz(NamedItem namedItem) {
        APIManager build = APIManager.build(ApiEndpoint.QUIZ_REMOVE_QUESTION, APIVersion.API_2_7);
        // Unlike the add call, the quiz and question ids go through setUrlParam rather than named
        // pairs.
        URLUtil.setUrlParam(build, "me", namedItem.getId(), questionId);
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.executeRequest(build, new QuestionRemoveCallback(this, namedItem));
    }

    @Override
    public boolean shouldHandleBack() {
        // Back returns the current selection as an OK result, the same as the finish button.
        finishWithResult();
        return true;
    }

    protected void clearSearchInput() {
        searchField.setText("");
        AppUtils.showKeyboard(activity);
    }

    /**
     * Draws a chip for each preselected item; addSelectedTag passes addToQuiz=false, so these
     * chips get a remove action only if the user canRemoveTag.
     */
    protected void addSelectedTags() {
        if (this.tags != null && !this.tags.isEmpty()) {
            Iterator<NamedItem> it = this.tags.iterator();
            while (it.hasNext()) {
                addSelectedTag(it.next());
            }
        }
    }

    protected int nextPageNumber() {
        return pageNumber + 1;
    }

    protected String getSearchText() {
        return searchField.getText().toString().trim();
    }

    protected boolean hasSearchText() {
        return !TextUtils.isEmpty(searchField.getText().toString().trim());
    }

    /**
     * Blank or whitespace-only text does nothing, so clearing the field leaves the current results
     * in place.
     */
    public void runSearch() {
        String search = searchField.getText().toString().trim();
        if (!search.isEmpty()) {
            setHeaderVisible(true);
            cancelSearchAndReset();
            startSearch(search);
        }
    }

    /**
     * Clears the adapter only if nextPageUrl was already null, then drops any next page and
     * disables the bottom refresh.
     */
    public void resetSearchPaging() {
        if (nextPageUrl == null) {
            adapter.clearItems();
        }
        nextPageUrl = null;
        setRefreshEnabled(false);
    }

    public void initViews(View view) {
        searchField = (EditText) view.findViewById(R.id.searchET);
        searchField.requestFocus();
        searchField.addTextChangedListener(this);
        setSearchHint(R.string.please_add_tags_from_wikipedia);
        ImageButton searchLogo = (ImageButton) view.findViewById(R.id.search_logo);
        if (searchLogo != null) {
            searchLogo.setOnClickListener(v -> runSearch());
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(activity, this::onTagSelected);
        recyclerView.setAdapter(adapter);
        scrollListener = new LoadMoreScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        // Starts bottom-only; cancelSearchAndReset switches it to BOTH.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        final TagSearchFragment WikipediaSearchFragment = this;
        // A pull from the top resets paging to the first page before refreshing; a bottom pull
        // keeps the paging state and loads the next page.
        refreshLayout.setOnRefreshListener(direction -> {
            if (direction != SwipyRefreshLayoutDirection.BOTTOM) {
                cancelSearchAndReset();
            }
            onRefreshRequested();
        });
        view.findViewById(R.id.finish_btn).setOnClickListener(this);
        tagsLayout = (FlowLayout) view.findViewById(R.id.tagsLayout);
        stopButton = (ImageButton) view.findViewById(R.id.search_stop_btn);
        stopButton.setOnClickListener(this);
        // Must run before the flag check below, since langAbbreviation is read from the arguments.
        readArgumentsAndLoad(view);
        ImageButton lagFlag = (ImageButton) view.findViewById(R.id.lang_Btn);
        // No language, or English, keeps the layout's default flag image.
        if (!(langAbbreviation == null || langAbbreviation.equals(SupportedLanguage.EN.getLanguageCode()))) {
            lagFlag.setImageResource(WikiUiUtils.getFlagDrawable(SupportedLanguage.fromLanguageCode(langAbbreviation).getId()));
        }
        view.postDelayed(() -> AppUtils.toggleKeyboard(WikipediaSearchFragment.activity, WikipediaSearchFragment.searchField.getWindowToken()), 1000);
    }

    /**
     * Shows the header while the request runs and parses the reply as a WikiTag. The task goes
     * into tagRequest to gate further selections.
     */
    public void sendAddTag(APIManager build, NamedItem node) {
        setHeaderVisible(true);
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
        tagRequest = activity.executeRequest(build, new AddTagCallback(this, build, node));
    }

    /**
     * With no pending next page the data replaces the list; otherwise it is appended. E.g. first
     * page: nextPageUrl null → setItems; if that response has a next link, the following page
     * appends.
     */
    public void onSearchResponse(BaseHttpResponse<List<NamedItem>, More> paginatedResponse) {
        if (nextPageUrl == null) {
            adapter.setItems(paginatedResponse.getData());
        } else {
            adapter.addItems(paginatedResponse.getData());
        }
        setHeaderVisible(false);
        refreshLayout.setRefreshing(false);
        // When the response lacks more or page info, nextPageUrl keeps its old value.
        if (!(paginatedResponse.getMore() == null || paginatedResponse.getMore().getPage() == null)) {
            nextPageUrl = paginatedResponse.getMore().getPage().getNext();
        }
        // No next page left, so refresh is disabled and no further page is requested.
        if (nextPageUrl == null) {
            setRefreshEnabled(false);
        }
    }

    /**
     * The chip's view tag is the item's id, so removeSelectedTag can find it with findViewWithTag.
     * Null items and null names are skipped.
     */
    public void addTagView(final NamedItem namedItem, boolean addToQuiz) {
        if (!(namedItem == null || namedItem.getName() == null)) {
            SpannableString spannableString = new SpannableString(namedItem.getName());
            TextView tv = new TextView(activity);
            tv.setTag(namedItem.getId());
            int padding = (int) activity.getResources().getDimension(R.dimen.RQ_tags_padding);
            tv.setLayoutParams(new FlowLayout.LayoutParams(padding, padding));
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(spannableString);
            tv.setTextSize(0, getResources().getDimension(R.dimen.txt_add_tag_size));
            tv.setTextColor(activity.getResources().getColor(R.color.white));
            // Yellow background in quiz mode, green in tag mode.
            tv.setBackgroundResource(this.questionGroup != noId ? R.drawable.bg_yellow : R.drawable.bg_green);
            // A chip gets a remove action only for quiz additions or users who canRemoveTag.
            // ManualQuiz items are removed from the quiz, others from the question.
            if (addToQuiz || AccountUtils.getLoggedInUser().canRemoveTag()) {
                tv.setOnClickListener(v -> {
                    if (namedItem instanceof ManualQuiz) {
                        TagSearchFragment.this.removeQuestionFromQuiz(namedItem);
                    } else {
                        TagSearchFragment.this.removeTagFromQuestion(namedItem);
                    }
                });
            }
            tv.setGravity(17);
            tv.setSingleLine();
            tagsLayout.addView(tv);
        }
    }

    /**
     * Page 0 replaces the list and later pages append. The counter advances after each load, so
     * the next searchTags asks for the following page.
     */
    public <T extends NamedItem> void onTagsLoaded(List<T> tags) {
        if (this.pageNumber == 0) {
            adapter.setItems(tags);
        } else {
            adapter.addItems(tags);
        }
        setHeaderVisible(false);
        refreshLayout.setRefreshing(false);
        this.pageNumber++;
    }

    /**
     * pos and question_group are returned as they were received, alongside the tags and logs.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("tag_object", (Serializable) this.tags);
        intent.putExtra("question_logs", (Serializable) this.questionLogs);
        intent.putExtra("pos", position);
        intent.putExtra("question_group", questionGroup);
        // Keyboard is hidden before the activity finishes.
        AppUtils.hideKeyboard(activity, searchField.getWindowToken());
        activity.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Hook for subclasses. It runs after the base arguments are read and before the selected tags
     * are drawn.
     */
    protected void onArgumentsLoaded(Bundle args) {
    }

    /**
     * Without arguments the defaults stay: tag mode, null language, questionId 0 and
     * isQuestionEdit false.
     */
    public void readArgumentsAndLoad(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.langAbbreviation = arguments.getString("lang_abbreviation", SupportedLanguage.EN.getLanguageCode());
            this.isQuestionEdit = arguments.getBoolean("flag");
            this.questionId = arguments.getLong("qid", -1);
            this.questionGroup = arguments.getInt("question_group", noId);
            onArgumentsLoaded(arguments);
        }
        // Runs even without arguments; tags is non-null from onCreate.
        addSelectedTags();
        if (questionGroup != noId) {
            loadCreatedQuizzes();
        }
    }

    /**
     * With text, a refresh continues the current mode's search using its paging state. Without
     * text it only stops the spinner and hides the header.
     */
    public void onRefreshRequested() {
        if (hasSearchText()) {
            if (questionGroup != noId) {
                searchQuizzes(searchField.getText().toString());
            } else {
                searchTags(searchField.getText().toString());
            }
            return;
        }
        setHeaderVisible(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the first page clears the adapter, so appended pages are kept.
     */
    protected void clearAdapterIfFirstPage() {
        if (pageNumber == 0) {
            adapter.clearItems();
        }
        setRefreshEnabled(false);
    }

    /**
     * In quiz mode the result becomes a ManualQuiz with the same id and name and goes through
     * confirmAddQuiz. In tag mode a duplicate name shows a toast, and otherwise a WikiTag in the
     * current language is added. Exceptions while building the request only stop the spinner.
     */
    protected void onTagSelected(NamedItem newTag) {
        if (tagRequest == null || tagRequest.getStatus() == AsyncTask.Status.FINISHED) {
            String button = newTag.getName();
            String iconUrl = newTag.getIcon();
            clearSearchInput();
            try {
                if (this.questionGroup != noId) {
                    ManualQuiz manualQuiz = new ManualQuiz();
                    manualQuiz.setName(button);
                    manualQuiz.setId(newTag.getId());
                    confirmAddQuiz(manualQuiz);
                } else if (hasTagNamed(button)) {
                    AppUtils.makeStyledToast(this.activity, R.string.tag_already_exists, Toast.LENGTH_SHORT);
                } else {
                    WikiTag tag = new WikiTag();
                    tag.setName(button);
                    tag.setIcon(iconUrl);
                    tag.setLanguageId(SupportedLanguage.fromLanguageCode(this.langAbbreviation).getId());
                    addTagToQuestion(tag);
                }
            } catch (Exception e) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Compares the trimmed argument case-insensitively with each name, skipping null entries and
     * null names. E.g. "Paris " trims to "Paris" and matches a stored "paris".
     */
    public boolean hasTagNamed(String tagName) {
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            NamedItem node = (NamedItem) iterator.next();
            if (!(node == null || node.getName() == null || !node.getName().equalsIgnoreCase(tagName.trim()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels only an unfinished task, then resets pageNumber, nextPageUrl and the scroll
     * listener, and allows refresh pulls from both ends.
     */
    protected void cancelSearchAndReset() {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancelSearch();
        }
        pageNumber = 0;
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.scrollListener.resetState();
        nextPageUrl = null;
    }

    public void addSelectedTag(NamedItem node) {
        addTagView(node, false);
    }

    public void startSearch(final String query) {
        cancelSearchAndReset();
        if (this.questionGroup != noId) {
            searchQuizzes(query);
        } else {
            searchTags(query);
        }
    }

    /**
     * URLEncoder turns spaces into "+", so they are replaced with %20. E.g. "new york" →
     * "new%20york". The task gets the current pageNumber.
     */
    protected void searchTags(String term) {
        try {
            term = URLEncoder.encode(term, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        this.searchTask = activity.createWikiSearchTask(new TagSearchCallback(this), this.langAbbreviation, term, pageNumber);
    }

    /**
     * Matches by equals, unlike hasTagNamed, which compares names.
     */
    public boolean isTagSelected(NamedItem node) {
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            if (((NamedItem) iterator.next()).equals(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records a tag-add entry in the current language; the list is returned in the result intent.
     */
    protected void addTagQuestionLog(NamedItem tag) {
        questionLogs.add(QuestionLog.buildTagAdd(tag.getId(), tag.getName(), SupportedLanguage.fromLanguageCode(langAbbreviation).getId()));
    }

    /**
     * Goes through setLoading2(false), so the spinner also stops and the header hides.
     */
    public void setRefreshEnabled(boolean enabled) {
        setLoading2(false);
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Removes the item from the list by equals and the chip found by the id tag set in addTagView.
     */
    public void removeSelectedTag(NamedItem node) {
        tags.remove(node);
        tagsLayout.removeView(tagsLayout.findViewWithTag(node.getId()));
    }

    public void setLoading2(boolean loading) {
        refreshLayout.setRefreshing(loading);
        setHeaderVisible(false);
    }

    protected void setSearchHint(int hint) {
        searchField.setHint(hint);
    }

    public void removeTagFromQuestion(NamedItem WikiTag) {
        setHeaderVisible(true);
        // QuestionRemoveCallback is shared with removal from a quiz.
        WikiLauncher.removeQuestionTag(activity, WikiTag.getId(), questionId, new QuestionRemoveCallback(this, WikiTag));
    }

    /**
     * In edit mode an UPDATE_QUESTION request carrying qid and the tag name goes out first, then
     * in every mode an ADD_TAG request follows. Each sendAddTag overwrites tagRequest, so the last
     * request is the one that gates selection.
     */
    protected void addTagToQuestion(NamedItem tag) throws Exception {
        if (isQuestionEdit) {
            APIManager build;
            JSONObject json = new JSONObject();
            json.put("qid", questionId);
            json.put("extra_url", tag.getName());
            build = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
            build.setBodyJson(json.toString());
            URLUtil.setUrlParam(build, "me");
            sendAddTag(build, tag);
            Logger.log(json.toString(), new Object[0]);
        }
        APIManager build2 = APIManager.build(CommonAPI.ADD_TAG, APIVersion.API_2_7);
        URLUtil.setUrlParam(build2, "me");
        build2.addNamedPair("qid", Long.valueOf(questionId));
        build2.addNamedPair("lngid", Integer.valueOf(SupportedLanguage.fromLanguageCode(langAbbreviation).getId()));
        build2.addNamedPair("tag_name", tag.getName());
        sendAddTag(build2, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_stop_btn :
                // First press with text clears the field and stops loading; a press with empty
                // text hides the button and the keyboard.
                if (!searchField.getText().toString().isEmpty()) {
                    searchField.setText("");
                    refreshLayout.setRefreshing(false);
                    setHeaderVisible(false);
                    return;
                }
                stopButton.setVisibility(View.GONE);
                AppUtils.hideKeyboard(activity, searchField.getWindowToken());
                return;
            case R.id.finish_btn :
                finishWithResult();
                return;
            default :
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionLogs = new ArrayList<>();
        if (getArguments() != null) {
            // Serialized list from the caller; if absent, tags stays null until the check below.
            tags = (List) getArguments().getSerializable("tag_object");
            position = getArguments().getInt("pos");
        }
        if (tags == null) {
            tags = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.brabevex.wiki.R.layout.fragment_wikipedia_search, container, false);
        initViews(view);
        // Quiz mode shows the create-quiz button, a golden border and the quiz search hint, and
        // retitles the activity after 500 ms.
        if (questionGroup != noId) {
            fab = (FloatingActionButton) view.findViewById(R.id.fab);
            fab.show();
            fab.setOnClickListener(v -> ManualQuizDialogs.showCreateDialog(TagSearchFragment.this.activity, TagSearchFragment.this.langAbbreviation, new ManualQuizCallback(TagSearchFragment.this)));
            view.findViewById(R.id.container_layout).setBackgroundResource(R.drawable.border_golden);
            setSearchHint(R.string.search_for_quiz);
            view.postDelayed(() -> TagSearchFragment.this.activity.setTitle(R.string.add_to_quiz), 500);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels whenever a task exists, without the status check that cancelSearchAndReset
        // makes.
        if (searchTask != null) {
            searchTask.cancelSearch();
        }
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Debounce: the search runs 500 ms after the last text change
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 500);
        // The stop button appears on any text change so the field can be cleared.
        stopButton.setVisibility(View.VISIBLE);
    }
}
