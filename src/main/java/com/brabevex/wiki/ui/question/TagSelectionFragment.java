/*
 * Screen where the user attaches Wikipedia tags to the question in the shared
 * CreateQuestionParams. Each edit to the search field cancels and reposts LoadRunnable 500 ms
 * later, and search runs the query in the question's language at the current page. Picking a
 * result checks addedTagNames for a duplicate and otherwise asks the server to create the tag.
 * Tags are shown as green chips in selectedTagsLayout, and tapping a removable chip leads through
 * a dialog to deleteTag. Names are compared after replacing underscores and hyphens with spaces,
 * the same form stored in the set.
 */
package com.brabevex.wiki.ui.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;
import app.request.WikiSearchTask;
import app.wiki.adapter.SearchAdapter;
import thumb.url.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeSet;

public class TagSelectionFragment extends BaseFragment implements TextWatcher {

    // =====================================================================
    // Fields
    // =====================================================================

    public TagSelectionFragment() {
    }

    private View rootView;
    EditText searchEditText;

    SwipyRefreshLayout refreshLayout;

    ImageButton stopButton;
    private RecyclerView tagRecyclerView;
    private LinearLayoutManager layoutManager;
    SearchAdapter tagAdapter;

    /**
     * Handler used only to debounce searches; it runs on the looper of the thread that created the
     * fragment.
     */
    final Handler handler = new Handler();

    FlowLayout selectedTagsLayout;

    /**
     * Normalized names of every chip shown. TreeSet matching is exact and case-sensitive, so
     * "Paris" and "paris" count as different tags.
     */
    final TreeSet<String> addedTagNames = new TreeSet<>();

    /**
     * Set in onCreate, which runs before onCreateView; initViews relies on it for the language,
     * qid and existing tags.
     */
    CreateQuestionParams questionParams;

    /** Manage |page| variable for paging */
    private final int startOffset = 0;
    int page = 0;

    /**
     * The latest search task, kept so cancelSearch can stop it while it is still running.
     */
    private WikiSearchTask searchTask;

    // =====================================================================
    // Getters & Setters
    // =====================================================================

    /** @return Searched query */
    final String getSearchText() {
        return searchEditText.getText().toString().trim();
    }

    // =====================================================================
    // Methods
    // =====================================================================

    private void initViews() {

        // search view
        searchEditText = (EditText) rootView.findViewById(R.id.searchET);
        // Focus goes to the search field as soon as the view is built.
        searchEditText.requestFocus();
        searchEditText.setHint(R.string.please_add_tags_from_wikipedia);
        rootView.findViewById(R.id.search_logo).setOnClickListener(new ReloadClickListener(this));
        searchEditText.addTextChangedListener(this);

        // tag view
        tagRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagAdapter = new SearchAdapter(activity, new SearchResultCallback(this));
        tagRecyclerView.setAdapter(tagAdapter);

        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        refreshLayout.setOnRefreshListener(new TagSearchRefreshListener(this));

        // search menu
        stopButton = (ImageButton) rootView.findViewById(R.id.search_stop_btn);
        stopButton.setOnClickListener(new ClearSearchClickListener(this));

        selectedTagsLayout = (FlowLayout) rootView.findViewById(R.id.tagsLayout);

        rootView.findViewById(R.id.finish_btn).setOnClickListener(new OpenHeaderClickListener(this));

        ((ImageButton) rootView.findViewById(R.id.lang_Btn)).setImageResource(WikiUiUtils.getFlagDrawable(questionParams.getLanguageId().get()));

        //ADD TAG LIST
        if (questionParams.getTags() != null && !questionParams.getTags().isEmpty()) {
            // Existing tags go through addTag, so their chips get a removal listener only if the
            // logged-in user has removal permission.
            addTags(questionParams.getTags());
        }

        //ADD QUESTION TAG
        if (QuestionManager.getInstance().getTag() != null) {
            // A tag carried in QuestionManager is created on the server unless a chip with the
            // same normalized name already exists. Exceptions from createTag are printed and
            // otherwise ignored.
            if (QuestionManager.getInstance().getTag().getName() != null && !QuestionManager.getInstance().getTag().getName().isEmpty()) {
                try {
                    if (!addedTagNames.contains(QuestionManager.getInstance().getTag().getName().replaceAll("_", " ").replaceAll("-", " "))) {
                        createTag(QuestionManager.getInstance().getTag().getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** @return Is search text empty? */
    final boolean isSearchEmpty() {
        return TextUtils.isEmpty(searchEditText.getText().toString().trim());
    }

    final void cancelSearch() {

        // stop task
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Only a task that has not finished is cancelled; a missing or finished task is left
            // alone.
            searchTask.cancelSearch();
        }

        // reset page count and scoll
        page = 0;

        // After a reset the refresh layout accepts pulls from both ends, whereas initViews starts
        // it at BOTTOM only.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }


    private void addTag(String name, long tagId) {
        addTagView(name, tagId, false);
    }

    void addTagView(String name, long tagId, boolean canRemove) {
        // Normalization turns "New_York-City" into "New York City". This form is both shown on the
        // chip and stored in addedTagNames.
        name = name.replaceAll("_", " ");
        name = name.replaceAll("-", " ");

        SpannableString tagName = new SpannableString(name);

        TextView tagView = new TextView(activity);
        selectedTagsLayout.addView(tagView);

        int margin = (int) activity.getResources().getDimension(
            R.dimen.between_margin);

        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
            margin, margin);
        tagView.setLayoutParams(params);
        tagView.setPadding(10, 5, 10, 5);
        tagView.setText(tagName);
        tagView.setTextColor(activity.getResources().getColor(R.color.white));
        tagView.setBackgroundResource(R.drawable.round_green_bg);
        addedTagNames.add(name);

        // The chip carries its server id as its view tag; TagRemoveConfirmListener reads it back
        // when removing.
        tagView.setTag(tagId);

        // Removal is offered when the caller passes canRemove or the logged-in user may remove
        // tags. addTag always passes false, so existing tags depend on the permission alone.
        if (canRemove || AccountUtils.getLoggedInUser().canRemoveTag()) {
            tagView.setOnClickListener(new TagViewClickListener(this, name, tagView));
        }
    }

    private void addTags(List<WikiTag> tags) {
        for (WikiTag tag : tags) {
            addTag(tag.getName(), tag.getId());
        }
    }

    void deleteTag(long tagId) {
        // Removes the tag from this question on the server. The chip itself is removed separately,
        // by TagRemoveConfirmListener.
        WikiLauncher.removeQuestionTag(activity, tagId, questionParams.getQid(),
            new TagRemoveCallback(this, tagId));
    }

    /** Create a user tag */
    private void createTag(String tagName) throws Exception {
        // The name is trimmed before sending, but the duplicate checks in callers run on the
        // untrimmed name.
        tagName = tagName.trim();
        setHeaderVisible(true);
        APIManager api = APIManager.build(CommonAPI.ADD_TAG, APIVersion.API_2_7);

        // The request carries the path parameter "me", the qid, the language id and the tag name.
        // The reply is parsed as a BaseHttpResponse wrapping the created WikiTag.
        URLUtil.setUrlParam(api, "me");
        api.addNamedPair("qid", questionParams.getQid());
        api.addNamedPair("lngid", questionParams.getLanguageId());
        api.addNamedPair("tag_name", tagName);
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));

        activity.executeRequest(api, new TagCreateCallback(this, tagName));
    }

    /** Create and exec a query task */
    void search(String query) {

        // encode url
        try {
            // URLEncoder encodes spaces as "+", which is then replaced, so "New York" becomes
            // "New%20York". If UTF-8 encoding failed, the raw query would be used unchanged.
            query = URLEncoder.encode(query, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }

        // search
        searchTask = activity.createWikiSearchTask(new WikipediaSearchCallback(this),
            SupportedLanguage.fromId(questionParams.getLanguageId().get()).getLanguageCode(), query, page);
    }

    // =====================================================================
    // BaseFragment
    // =====================================================================

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    /** Restart search */
    public void startSearch() {
        // Cancelling first keeps a running task and a stale page from mixing with the new query.
        // An empty query only performs the reset.
        cancelSearch();
        if (!isSearchEmpty()) {
            setHeaderVisible(true);
            search(getSearchText());
        }
    }

    // =====================================================================
    // TextWatcher
    // =====================================================================

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * A single instance is required so removeCallbacks can find and drop the pending post.
     */
    final Runnable searchRunnable = new LoadRunnable(this);

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change drops the pending run and reposts it, so the runnable fires only after 500
        // ms without edits.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 500);
        // The stop button appears on every change, including when the field is cleared.
        stopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void onTagSelected(NamedItem item) {
        String tagName = item.getName();
        String desc = item.getIcon();

        AppUtils.showKeyboard((Context) activity);

        // The duplicate check uses the normalized name, but createTag receives the raw name.
        try {
            // check duplicates
            if (addedTagNames.contains(tagName.replaceAll("_", " ").replaceAll("-", " "))) {
                AppUtils.makeStyledToast(activity, R.string.tag_already_exists, Toast.LENGTH_SHORT);
            } else {
                createTag(tagName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the tag was created, rejected as a duplicate or threw. Clearing the
            // field also fires onTextChanged, which schedules the delayed runnable again and shows
            // the stop button.
            refreshLayout.setRefreshing(false);
            searchEditText.setText("");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled is passed on to the activity, which then finishes. A
        // cancelled result keeps the user on this screen.
        if (resultCode != Activity.RESULT_CANCELED) {
            activity.setResult(resultCode, data);
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionParams = QuestionManager.getInstance().getOrCreateParams(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        rootView = inflater.inflate(R.layout.fragment_cq4_tags, parent, false);
        initViews();
        // ContextRunnable is posted to run 1000 ms after the view is built.
        rootView.postDelayed(new ContextRunnable(this), 1000);
        return rootView;
    }

}
