/*
 * Shows a list in a RecyclerView for the CIActivity host, choosing its kind from the API URL of
 * the activity's list manager: a three-column grid of random workers, a group list whose rows can
 * be edited or invited, or a worker list. Text typed in the activity's search field is debounced
 * by 500 ms before it searches workers or groups, and swipe refresh repeats the active search or
 * reloads the plain list. The fields page and nextPageUrl are shared with the response callbacks,
 * which replace the list when nextPageUrl is null and append otherwise. resetPaging therefore has
 * to run before any load that should start the list over.
 */
package com.brabevex.wiki.ui.challenge2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.util.ApiEndpoint;

import app.request.RequestTask;
import app.listener.LoadMoreScrollListener;
import thumb.url.AppUtils;
import app.wiki.adapter.CIRandomAdapter;
import app.wiki.adapter.GroupInviteAdapter;
import app.wiki.adapter.WorkerSearchAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import logging.core.Logger;

/**
 * Master fragment to standardized behaviour of List items in CI session
 */
public class CiMasterFragment extends BaseMapFragment implements View.OnClickListener, GroupInviteAdapter.GroupCallback {
    /**
     * Page number sent as a URL parameter by loadGroupList and searchGroups; resetPaging sets it
     * back to 1.
     */
    int page = 1;
    /**
     * URL of the next page taken from the last worker response; null means the next worker
     * response replaces the list instead of appending to it.
     */
    String nextPageUrl;
    private View rootView;
    EditText searchEditText;
    ImageButton searchStopButton;
    SwipyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Last request started by loadPage or searchWokers; group loads do not set it. searchWokers
     * reads its status to avoid overlapping requests, and onDestroyView cancels it.
     */
    private RequestTask currentTask;
    /**
     * Built in onCreateView; scheduleSearch posts it so one search runs after typing pauses.
     */
    private Runnable searchRunnable;
    /**
     * Created only by attachScrollListener; setPagingEnabled adds it to or removes it from the
     * recycler view.
     */
    private LoadMoreScrollListener scrollListener;

    public static CiMasterFragment newInstance() {
        return new CiMasterFragment();
    }

    /**
     * Turns off swipe refresh and scroll paging and clears the page state, so the callbacks treat
     * the next response as page one and replace the list.
     */
    final void resetPaging() {
        setPagingEnabled(false);
        page = 1;
        nextPageUrl = null;
    }

    /**
     * Each change removes the pending run and posts a new one 500 ms later, so quickly typing
     * three letters runs a single search. Empty text returns before removeCallbacks, so it
     * schedules nothing and leaves an earlier pending run in place.
     */
    public static void scheduleSearch(final CiMasterFragment master, Handler mHandler, Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        mHandler.removeCallbacks(master.searchRunnable);
        mHandler.postDelayed(master.searchRunnable, 500);
    }

    /**
     * A ManualQuiz supplies getQzid and the manual endpoint; any other quiz supplies getId and the
     * normal endpoint. The id becomes the URL parameter, and getCurrentQuiz must not return null
     * here.
     */
    private void loadRandomWokers() {
        Quiz quiz = getCurrentQuiz();
        long qzid;
        boolean isManualQuiz = false;
        if (quiz instanceof ManualQuiz) {
            qzid = ((ManualQuiz) quiz).getQzid();
            isManualQuiz = true;
        } else {
            qzid = quiz.getId();
        }
        APIManager apiManager = APIManager.build(isManualQuiz ? ApiEndpoint.MQ_CI_RAND : ApiEndpoint.NQ_CI_RAND, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", qzid);
        loadPage(apiManager);
    }

    /**
     * If a request is still running while a next page is pending, the call is dropped; otherwise a
     * running request is cancelled so only the newest search fills the list.
     */
    void searchWokers(String keyword, boolean disableSwipe) {
        // skip while a next-page request is still running
        if (nextPageUrl != null && currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            currentTask.cancelRequest();
        }
        try {
            // Trims and URL-encodes as UTF-8, then turns the plus signs URLEncoder uses for spaces
            // into %20, so " a b " is sent as "a%20b". If encoding throws, the keyword is used
            // exactly as passed, untrimmed.
            keyword = URLEncoder.encode(keyword.trim(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        APIManager apiManager = APIManager.build(CommonAPI.SEARCH_WOKERS, APIVersion.API_2_7);
        setLoading(disableSwipe);
        URLUtil.setUrlParam(apiManager, "me", keyword);
        // A non-null nextPageUrl makes this request fetch the following page, which
        // SearchResultCallback then appends.
        apiManager.setNextPageUrl(nextPageUrl);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserBase.class), More.class));
        currentTask = activity.startTask(apiManager, new SearchResultCallback(this));
    }

    /**
     * Loads the list returned by the activity's drawer setup; with no list manager, nothing is
     * requested.
     */
    private void loadDefaultList() {
        APIManager apiManager = getListManager();
        if (apiManager == null) {
            return;
        }
        loadPage(apiManager);
    }

    /**
     * Shared by the random and default worker lists: the response is read as a list of UserBase
     * with More paging data, and PageLoadCallback applies it.
     */
    private void loadPage(APIManager apiManager) {
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserBase.class), More.class));
        apiManager.setNextPageUrl(nextPageUrl);
        currentTask = activity.startTask(apiManager, new PageLoadCallback(this));
    }

    /**
     * Swipe refresh and scroll-driven paging are always switched together.
     */
    final void setPagingEnabled(boolean enable) {
        refreshLayout.setEnabled(enable);
        if (enable) {
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private void setRandomVisibility(int v) {
        rootView.findViewById(R.id.ci_random_title).setVisibility(v);
        rootView.findViewById(R.id.ci_more_btn).setVisibility(v);
    }

    /**
     * Acts only while the random grid is shown. It returns the adapter to normal mode, shows the
     * random title and button again, and reloads random workers from page one.
     */
    @Override
    public void reload() {
        if (recyclerView.getAdapter() instanceof CIRandomAdapter) {
            ((CIRandomAdapter) recyclerView.getAdapter()).setModeNormal();
            setRandomVisibility(View.VISIBLE);
            setLoading(true);
            resetPaging();
            loadRandomWokers();
        }
    }

    public APIManager getListManager() {
        return ((CIActivity) activity).setupDrawer();
    }

    public RecyclerView.Adapter currentAdapter() {
        return recyclerView != null ? recyclerView.getAdapter() : null;
    }

    public Quiz getCurrentQuiz() {
        return ((CIActivity) activity).getQuiz();
    }

    /**
     * Requests one page of groups with page as the URL parameter and hands the result to
     * GroupLoadCallback. Unlike worker loads, it does not update currentTask.
     */
    public void loadGroupList() {
        APIManager apiManager = getListManager();
        URLUtil.setUrlParam(apiManager, "me", page);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, Group.class), Void.class));
        activity.startTask(apiManager, new GroupLoadCallback(this));
    }

    protected void attachScrollListener(LinearLayoutManager gridLayoutManager) {
        scrollListener = new EndlessScrollListener(this, gridLayoutManager);
    }

    /**
     * Opens group details in a new CIActivity that also carries this fragment's arguments; request
     * code 107 is matched in onActivityResult.
     */
    @Override
    public void onEdit(Group group) {
        Intent groupEdit = new Intent(activity, CIActivity.class);
        groupEdit.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.GROUP_DETAILS);
        groupEdit.putExtra("group_object", group);
        groupEdit.putExtras(getArguments());
        startActivityForResult(groupEdit, 107);
    }

    /**
     * All spaces are removed before the query is sent with the page number, so "my group" searches
     * for "mygroup".
     */
    public void searchGroups(String q, boolean disableSwipe) {
        APIManager apiManager = APIManager.build(ApiEndpoint.GROUP_SEARCH);
        setLoading(disableSwipe);
        URLUtil.setUrlParam(apiManager, "me", q.replaceAll(" ", ""), page);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, Group.class), Void.class));
        activity.startTask(apiManager, new GroupRefreshCallback(this));
    }

    @Override
    public void onInvite(Group group) {
        if (activity instanceof CIActivity) {
            ((CIActivity) activity).inviteGroup(group);
        }
    }

    /**
     * After returning from group details, reloads groups from page one, but only while the group
     * adapter and the group list endpoint are still in use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && recyclerView != null && recyclerView.getAdapter() instanceof GroupInviteAdapter
                && getListManager() != null && getListManager().getApiURL() == ApiEndpoint.GROUP_LIST) {
            resetPaging();
            loadGroupList();
        }
    }

    /**
     * The more button puts the random grid into random mode, loads the default list and hides
     * itself. The stop button clears the search, reloads the unfiltered list for the current mode
     * from page one and hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ci_more_btn:
                if (recyclerView.getAdapter() instanceof CIRandomAdapter) {
                    ((CIRandomAdapter) recyclerView.getAdapter()).setModeRandom();
                    setLoading(true);
                    loadDefaultList();
                    v.setVisibility(View.GONE);
                }
                break;
            case R.id.search_stop_btn:
                searchEditText.setText("");
                searchStopButton.setVisibility(View.GONE);
                resetPaging();
                APIManager apiManager = getListManager();
                if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.GROUP_LIST) {
                    loadGroupList();
                } else {
                    loadDefaultList();
                }
                AppUtils.hideKeyboard(activity);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The search field and stop button are looked up in the activity's layout, not in this
        // fragment's view.
        rootView = inflater.inflate(com.brabevex.wiki.R.layout.fragment_ci_master, container, false);
        searchEditText = (EditText) activity.findViewById(R.id.searchET);
        searchStopButton = (ImageButton) activity.findViewById(R.id.search_stop_btn);
        searchStopButton.setOnClickListener(this);
        rootView.findViewById(R.id.ci_more_btn).setOnClickListener(this);

        final CiMasterFragment f = this;
        // search action
        Handler mHandler = new Handler();
        // The text is read when the runnable runs, not when it is scheduled, so a debounced run
        // sees the latest text. The stop button shows only when there is text and getQuiz is not
        // null.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                int visibility = ((CIActivity) activity).getQuiz() == null || searchEditText.getText().length() == 0 ? View.GONE : View.VISIBLE;
                searchStopButton.setVisibility(visibility);
                APIManager apiManager = getListManager();
                // A new search starts from its first page.
                resetPaging();
                // Group mode searches groups; every other mode searches workers.
                if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.GROUP_LIST) {
                    searchGroups(searchEditText.getText().toString(), true);
                } else {
                    searchWokers(searchEditText.getText().toString(), true);
                }
            }
        };
        // The handler was created on the thread running onCreateView and is bound to its looper,
        // so the search runnable posted to it runs on that thread.
        searchEditText.addTextChangedListener(new SearchTextWatcher(f, mHandler));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);

        // swipe action
        refreshLayout.setOnRefreshListener(direction -> {
            // A visible stop button marks an active search, so a swipe repeats that search;
            // otherwise it reloads the plain list for the current mode.
            if (f.getListManager() != null && f.getListManager().getApiURL() == ApiEndpoint.GROUP_LIST) {
                if (f.searchStopButton.getVisibility() == View.VISIBLE) {
                    f.searchGroups(f.searchEditText.getText().toString(), false);
                } else {
                    f.loadGroupList();
                }
            } else {
                if (f.searchStopButton.getVisibility() == View.VISIBLE) {
                    f.searchWokers(f.searchEditText.getText().toString(), false);
                } else {
                    f.loadDefaultList();
                }
            }
        });
        // Loading starts and paging is reset before the adapter is chosen, so the first response
        // replaces the list.
        setLoading(true);
        resetPaging();
        // recyclerview setup
        if (getListManager() != null && getListManager().getApiURL() == CommonAPI.RANDOM_WOKERS) {
            setRandomVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            CIRandomAdapter adapter = new CIRandomAdapter(activity);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this, adapter));
            setPagingEnabled(false);
            loadRandomWokers();
        } else if (getListManager() != null && getListManager().getApiURL() == ApiEndpoint.GROUP_LIST) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(linearLayoutManager);
            GroupInviteAdapter adapter = new GroupInviteAdapter(activity, this);
            recyclerView.setAdapter(adapter);
            setPagingEnabled(false);
            attachScrollListener(linearLayoutManager);
            setRandomVisibility(View.GONE);
            loadGroupList();
        } else {
            // Any other mode, including having no list manager, shows workers in a vertical list;
            // with no manager, loadDefaultList requests nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            WorkerSearchAdapter adapter = new WorkerSearchAdapter(activity);
            recyclerView.setAdapter(adapter);
            setPagingEnabled(false);
            setRandomVisibility(View.GONE);
            loadDefaultList();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request still held, then clears the field so searchWokers finds no running
        // task afterwards.
        if (currentTask != null) {
            currentTask.cancelRequest();
        }
        Logger.log("onDestroyView called!");
        currentTask = null;
        super.onDestroyView();
    }
}
