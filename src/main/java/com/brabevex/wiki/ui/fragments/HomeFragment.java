/*
 * Drives the main wiki home screen: four radio tabs (Latest, Popular, Subject, Me), several search
 * scopes, and the list views behind them, all shown in one RecyclerView. Each tab keeps its
 * current sub-option as the Tag of its RadioButton. setTabType reads those tags, and
 * loadCurrentTab turns them into an APIManager request that TagListAdapter loads and pages. Search
 * mode is tracked by the SearchScope held as the Tag of searchLogo, together with the searchState
 * cycle. onSwipeRefresh, the debounced text search and the shake detector all route on that scope.
 * Notification, conversation, worker and Wikipedia-search lists replace the adapter on the same
 * RecyclerView, and the APIManager last built here is kept in apiManager so later swipes can
 * continue that request.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.corelibrary.widget.SectionInfo;
import com.brabevex.wiki.R;
import com.brabevex.wiki.adapter.data.LQWDataProvider;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.FeedSort;
import com.brabevex.wiki.util.MeTab;
import com.brabevex.wiki.util.SubjectFeed;
import com.brabevex.wiki.util.TimeRange;
import com.brabevex.wiki.util.ViewMode;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.util.SearchScope;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.callback.Callback;
import app.graph.LanguageDialog;
import app.listener.PagingScrollListener;
import app.listener.ShakeDetector;
import thumb.url.AppUtils;
import app.wiki.adapter.ConversationTagAdapter;
import app.wiki.adapter.NotificationAdapter;
import app.wiki.adapter.TagListAdapter;
import app.wiki.adapter.WorkerSearchAdapter;
import app.wiki.adapter.SearchAdapter;
import app.wiki.ui.controller.WikiPageView;
import app.wiki.ui.controller.WikiScreenBinder;
import app.navigation.AccountUtils;
import app.navigation.ChatNavigator;
import app.navigation.Navigator;
import app.navigation.QuizNavigator;
import app.navigation.TaskRouter;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

import me.grantland.widget.AutofitHelper;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

/**
 * Acts as the click listener for the tab buttons, the search icon, the clear button and the
 * notification counter. As a WikiPageView, the list adapters call back into it to report loading,
 * refresh and empty results.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, WikiPageView {
    /**
     * These four values form the cycle that toggleSearchState walks: stateIdle, stateTyping,
     * stateSubmitted, stateFinal, then back to stateIdle. The same integers are passed straight to
     * searchWiki as its mode.
     */
    private final int stateIdle = 0;
    private final int stateTyping = 1;
    private final int stateSubmitted = 2;
    private final int stateFinal = 3;
    /**
     * Page number used by loadQuestionUsers. A refresh sets it back to 1; otherwise the request is
     * built with its current value.
     */
    int page;
    ConversationTagAdapter wikiDataAdapter;
    TagListAdapter homeAdapter;
    RecyclerView recyclerView;
    private StaggeredGridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter created by the expandable item manager around wikiDataAdapter. This wrapper, not
     * wikiDataAdapter itself, is what gets set on the RecyclerView for conversation, follower and
     * question-user lists. It stays null until setupRecycler runs in the delayed initAfterCreate.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewExpandableItemManager expandableManager;
    /**
     * Stays null until the first setTabType call. loadCurrentTab treats null as LATEST, and
     * getScreenTitle and getToolbarTitle return null while it is null.
     */
    private FeedSort tabType;
    /**
     * Paging cursor for the conversation list. A null value makes loadSearchPage request the first
     * page.
     */
    String cursor;
    Handler handler;
    /**
     * Runs runSearchDebounced. resetSearchField removes any pending post of it from handler, so a
     * queued search cannot run after the field has been reset.
     */
    Runnable searchRunnable;
    private ImageButton langButton, searchClear;
    ImageButton searchLogo;
    EditText searchEdit;
    private RadioButton latestButton, subjectButton, meButton;
    RadioButton popularButton;
    private RadioGroup tabGroup;
    private SwipyRefreshLayout refreshLayout;
    /**
     * One paging scroll listener per layout manager. refreshDecorators attaches whichever one
     * matches the current layout manager, after resetting its paging state.
     */
    private PagingScrollListener gridWrapper;
    private PagingScrollListener linearWrapper;
    /**
     * meMenu is built once in initMeMenu and shown on a long press of the Me tab. dialog holds the
     * last dialog shown by setApiManager, which isDialogShowing checks so that no second
     * empty-state dialog is stacked on top.
     */
    private AlertDialog meMenu, dialog;
    /**
     * Holds the last request this fragment built itself, for question users or conversations.
     * onSwipeRefresh compares its endpoint to decide which list to continue. cancelApiRequest and
     * cancelPendingLoads set it to null, which ends that routing.
     */
    APIManager apiManager;
    LanguageDialog languageHelper;
    /**
     * Current position in the Wikipedia search cycle. Swipe refresh, searchByState and the shake
     * detector read it, and updateSearchHint and switchToWikiSearch set it back to stateIdle.
     */
    private int searchState = stateIdle;
    private View tabsLayout;

    private ShakeDetector shakeDetector;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Created in onCreate and again on demand in searchWiki and switchToWikiSearch whenever it is
     * null, so search calls can assume it exists.
     */
    private SearchAdapter wikiSearchAdapter;

    /**
     * Question id whose users are listed
     */
    private long quizId;

    /**
     * Puts the tag list back in its normal mode and clears the search scope to NONE. setTabType
     * calls this for every tab sub-option that is not a booklet list.
     */
    final void resetListState() {
        homeAdapter.restoreNormalMode();
        searchLogo.setTag(SearchScope.NONE);
    }

    @Override
    public String getScreenTitle() {
        // Gives, for example, "LQ_POPULAR" when the Popular tab is active.
        return tabType == null ? null : "LQ_" + tabType.name();
    }

    /**
     * Drops the adapter's pending next-page load and forgets the last request. After this,
     * onSwipeRefresh can no longer route to the question-user or conversation branches.
     */
    private void cancelApiRequest() {
        homeAdapter.clearNextPage();
        apiManager = null;
    }

    private void reloadSession() {
        // Resets the stored user data, clears the launcher icon badge count through
        // ShortcutBadger, then asks the activity to refresh its fragment. showNotifications runs
        // this each time the notification list opens.
        AccountUtils.resetWOKerData();
        ShortcutBadger.removeCount(activity);
        activity.onFragmentRefresh();
    }

    /**
     * Search-side counterpart of cancelApiRequest: it clears the tag adapter's pending search page
     * and resets Wikipedia search paging. Both adapters are null-checked because this can run
     * before either one exists.
     */
    private void cancelPendingLoads() {
        if (homeAdapter != null)
            homeAdapter.clearNextSearch();
        if (wikiSearchAdapter != null)
            wikiSearchAdapter.resetPaging();
        apiManager = null;
    }

    private void resetTabColors() {
        // Resets all four tabs to the unselected colour and unchecks the group. loadCurrentTab
        // then highlights only the active tab; showNotifications leaves all four unselected.
        latestButton.setTextColor(getResources().getColor(R.color.Blue));
        popularButton.setTextColor(getResources().getColor(R.color.Blue));
        subjectButton.setTextColor(getResources().getColor(R.color.Blue));
        meButton.setTextColor(getResources().getColor(R.color.Blue));
        tabGroup.clearCheck();
    }

    @Override
    protected String getToolbarTitle() {
        // Combines the tab with the sub-option stored in its button's Tag. For example, POPULAR
        // with tag LAST_7D gives "POPULAR_LAST_7D". Each case casts the Tag to the enum that the
        // tab's own setters store.
        if (tabType == null) {
            return null;
        }
        switch (tabType) {
            case LATEST:
                ViewMode latest = (ViewMode) latestButton.getTag();
                return tabType.name() + "_" + latest.name();
            case POPULAR:
                TimeRange popular = (TimeRange) popularButton.getTag();
                return tabType.name() + "_" + popular.name();
            case ME:
                MeTab me = (MeTab) meButton.getTag();
                return tabType.name() + "_" + me.name();
            case SUBJECT:
                SubjectFeed subject = (SubjectFeed) subjectButton.getTag();
                return tabType.name() + "_" + subject.name();
            default:
                return tabType.name();
        }
    }

    @Override
    public boolean shouldHandleBack() {
        // Back presses are consumed in priority order: an open swipe row is closed first. Then, if
        // the current adapter is swipeable, an expanded conversation group is collapsed. Only when
        // neither applies does false let the activity handle back.
        if (homeAdapter != null && homeAdapter.getSwipeLayout() != null) {
            homeAdapter.getSwipeLayout().close();
            return true;
        }
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter) {
            if (wikiDataAdapter != null && wikiDataAdapter.getExpandedGroup() != -1) {
                expandableManager.collapseGroup(wikiDataAdapter.getExpandedGroup());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScreenVisible() {
        // If the adapter already holds a request, its list or search is reloaded in place.
        // Otherwise nothing has loaded yet, so the Latest tab is started from scratch.
        if (isActivityGone()) return;
        if (homeAdapter.getManager() != null) {
            refreshSearch();
            setRefreshEnabled(true);
        } else {
            cancelApiRequest();
            setTabType(FeedSort.LATEST);
        }
    }

    @Override
    public boolean isLoading() {
        // Stops the refresh spinner and hides the header as a side effect, then always reports not
        // loading.
        showEmptyState();
        return false;
    }

    private void saveScrollPosition() {
        // Stores the first visible row and its pixel offset below the top padding. For example, a
        // first child at top 40 with padding 16 stores an offset of 24. onActivityResult reads
        // both keys back to restore the position, and only linear layouts are recorded.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position, offsetTop = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            View firstChild = recyclerView.getChildAt(0);
            offsetTop = firstChild != null ? (firstChild.getTop() - recyclerView.getPaddingTop()) : 0;
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            ConnectionUtils.setWokInt(activity, "lq_home_scroll_index", position);
            ConnectionUtils.setWokInt(activity, "lq_home_scroll_top", offsetTop);
        }
    }

    @Override
    public void restoreFromArguments() {
        super.restoreFromArguments();
        // Hides two activity-level views that belong to other screens before the activity retries
        // its own setup.
        activity.findViewById(R.id.heart_IV).setVisibility(View.GONE);
        activity.findViewById(R.id.favorite_btn).setVisibility(View.GONE);
        if (activity instanceof NavBaseActivity) {
            ((NavBaseActivity) activity).onRetry();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void searchWokers() {
        // The worker search adapter is created only when it is not already on the list, so
        // repeated searches reuse it and keep its paging. The layout manager is reset first so the
        // results show in a single column.
        if (!(recyclerView.getAdapter() instanceof WorkerSearchAdapter)) {
            resetLayoutManager();
            recyclerView.setAdapter(new WorkerSearchAdapter(activity, this));
        }
        ((WorkerSearchAdapter) recyclerView.getAdapter()).startSearch(searchEdit.getText().toString());
    }

    @Override
    public void onDrawerOpened() {
        Timber.d("Pinch IN");
        // Two outcomes. When a tab other than Latest is active, or Latest is already in LATEST_HD,
        // the Me tab moves to favorites or the Subject tab moves to ADDED, if not already there.
        // When no tab is set, or Latest is in any other mode, Latest is switched to LATEST_HD and
        // the adapter is re-applied.
        if (tabType != null && (tabType != FeedSort.LATEST || (ViewMode) latestButton.getTag() == ViewMode.LATEST_HD)) {
            if (tabType == FeedSort.ME && (MeTab) meButton.getTag() != MeTab.ME_FAVORITES) {
                setMeType(MeTab.ME_FAVORITES);
                return;
            }
            if (tabType == FeedSort.SUBJECT && (SubjectFeed) subjectButton.getTag() != SubjectFeed.ADDED) {
                setSubjectType(SubjectFeed.ADDED);
            }
        } else {
            latestButton.setTag(ViewMode.LATEST_HD);
            initHomeAdapter();
        }
    }

    @Override
    protected void onDrawerClosed() {
        Timber.d("Pinch Out");
        // Mirror of onDrawerOpened: it moves Me to quizzes or Subject to MAIN, or, when Latest is
        // not in NORMAL mode, sets Latest back to NORMAL and re-applies the adapter.
        if (tabType != null && (tabType != FeedSort.LATEST || (ViewMode) latestButton.getTag() == ViewMode.NORMAL)) {
            if (tabType == FeedSort.ME && (MeTab) meButton.getTag() != MeTab.ME_QUIZZES) {
                setMeType(MeTab.ME_QUIZZES);
                return;
            }
            if (tabType == FeedSort.SUBJECT && (SubjectFeed) subjectButton.getTag() != SubjectFeed.MAIN) {
                setSubjectType(SubjectFeed.MAIN);
            }
        } else {
            latestButton.setTag(ViewMode.NORMAL);
            initHomeAdapter();
        }
    }

    private void searchByState() {
        // Replays the search mode that toggleSearchState last ran, since that method advances
        // searchState right after searching. For example, toggling in stateTyping runs mode 1 and
        // leaves stateSubmitted, which maps back to 1 here. stateTyping itself maps to 0, the
        // free-text search.
        int state = 0;
        switch (searchState) {
            case stateIdle:
                state = 3;
                break;
            case stateSubmitted:
                state = 1;
                break;
            case stateFinal:
                state = 2;
                break;
        }
        searchWiki(state);
    }

    @Override
    public boolean isSwipeable() {
        // Like isLoading, this stops the refresh spinner as a side effect and always answers
        // false.
        showEmptyState();
        return false;
    }

    private void setWikiSetTag() {
        // Scopes the search field to booklet sets. runSearchDebounced then sends text to
        // searchSets, and updateSearchHint shows the booklet hint.
        searchLogo.setTag(SearchScope.WIKISET);
    }

    private void refreshLatestLabel() {
        setLatestLabel((ViewMode) latestButton.getTag());
    }

    final void loadFriends() {
        // Switches to worker scope before requesting, so typing on the result list searches
        // workers. The response type is declared as BaseHttpResponse of a List of
        // UserConversation, with Void as the second type argument, so the callback receives
        // conversations directly.
        setHeaderVisible(true);
        setWokerMode();
        APIManager apiManager = APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserConversation.class), Void.class));
        activity.executeRequest(apiManager, new ConversationListCallback(this));
    }

    public void switchToHomeSearch() {
        // Moves into quiz-tag search (WSQ): it shows the keyboard, makes sure the tag list is on
        // screen, and shows the clear button so the tabs can be restored later. Pending loads are
        // cancelled last so nothing from the previous list arrives afterwards.
        searchLogo.setTag(SearchScope.WSQ);
        AppUtils.showKeyboard((Context) activity);
        initHomeAdapter();
        searchClear.setVisibility(View.VISIBLE);
        cancelPendingLoads();
    }

    final void showDefaultList() {
        // Hides the tabs and puts the empty expandable wrapper on the list, with pull-to-refresh
        // disabled. loadFollowers then fills it.
        setRefreshEnabled(false);
        showSearchList();
        resetLayoutManager();
        recyclerView.setAdapter(wrappedAdapter);
        wikiDataAdapter.clearData();
    }

    final void setWokerMode() {
        searchLogo.setTag(SearchScope.WOKER);
        searchEdit.setHint(R.string.Search_woker);
    }

    private void searchWiki(int state) {
        // Dispatches on mode: 3 reattaches the adapter to this view, 1 and 2 run the two stored
        // search modes (searchHss and searchLsa), and any other value, in practice 0, searches the
        // field's text in the user's token language.
        if (wikiSearchAdapter == null)
            createWikiAdapter();
        if (state == 3) {
            wikiSearchAdapter.attachView(activity, this);
        } else if (state == 1) {
            wikiSearchAdapter.searchHss(activity, this);
        } else if (state == 2) {
            wikiSearchAdapter.searchLsa(activity, this);
        } else {
            wikiSearchAdapter.search(activity, searchEdit.getText().toString(),
                    AccountUtils.getLoggedInUser().getTokenLangId(), this);
        }
    }

    public void createWikiAdapter() {
        // The adapter reports selections through WikiTagSelectionCallback. The final true is
        // passed to the SearchAdapter constructor as given.
        wikiSearchAdapter = new SearchAdapter(activity, new WikiTagSelectionCallback(this), true);
    }

    private void loadQuestionUsers(long qid, boolean refresh) {
        ApiEndpoint endpoint = ApiEndpoint.QUESTION_USERS;
        // A refresh starts again from page 1 and resets the adapter. Without refresh, the current
        // page value is reused, which is how onSwipeRefresh continues the list. The built request
        // is kept in apiManager so later swipes route back here with quizId.
        if (refresh) {
            setHeaderVisible(!refreshLayout.isRefreshing());
            wikiDataAdapter.refresh(true);
            showSearchList();
            page = 1;
        }
        apiManager = APIManager.build(endpoint);
        URLUtil.setUrlParam(apiManager, qid, page);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, UserConversation.class), Void.class));
        activity.executeRequest(apiManager, new ConversationPagingCallback(this));
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * A TOP swipe restarts the list from the beginning; BOTTOM or a null direction continues it.
     * Branches are tried in order, so the Wikipedia scope, and the quiz scope with no text (search
     * history), win over the adapter type, and the adapter type wins over the last request held in
     * apiManager. A quiz-scope search with text pages through searchTags.
     */
    void onSwipeRefresh(SwipyRefreshLayoutDirection direction) {
        // Only an explicit TOP swipe counts as a reset. A BOTTOM swipe, or a null direction from a
        // programmatic call, continues the current list.
        final boolean reset = direction != null && direction == SwipyRefreshLayoutDirection.TOP;
        if ((SearchScope) searchLogo.getTag() == SearchScope.WSW) {
            if (reset) cancelPendingLoads();
            searchByState();
        } else if ((SearchScope) searchLogo.getTag() == SearchScope.WSQ && searchEdit.getText().toString().isEmpty()) {
            if (reset) cancelPendingLoads();
            homeAdapter.loadLsaSearch();
        } else if (recyclerView.getAdapter() instanceof TagListAdapter) {
            if ((SearchScope) searchLogo.getTag() == SearchScope.WSQ) {
                if (reset) cancelPendingLoads();
                homeAdapter.searchTags(searchEdit.getText().toString());
            } else {
                if (reset) cancelApiRequest();
                homeAdapter.loadMore();
            }
        } else if (recyclerView.getAdapter() instanceof NotificationAdapter) {
            refreshWokerList(reset);
        } else if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.QUESTION_USERS) {
            loadQuestionUsers(quizId, reset);
        } else if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.CHAT_CONVERSATION) {
            // Only a real swipe continues the conversation list. A null direction does nothing
            // here.
            if (direction != null) {
                loadSearchPage(reset);
            }
        } else if (recyclerView.getAdapter() instanceof WorkerSearchAdapter) {
            if (reset) {
                ((WorkerSearchAdapter)recyclerView.getAdapter()).refresh();
            } else {
                ((WorkerSearchAdapter)recyclerView.getAdapter()).requestSearchPage();
            }
        } else if (direction != null) {
            // No list claims the swipe, so the spinner is simply stopped.
            showEmptyState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.latest_btn:
                // Image caches are cleared only when moving to a different tab. Tapping the active
                // tab keeps them while its sub-option cycles.
                if (homeAdapter != null && tabType != FeedSort.LATEST)
                    homeAdapter.clearImageCaches();
                onLatestTabClicked();
                break;
            case R.id.popular_btn:
                if (homeAdapter != null && tabType != FeedSort.POPULAR)
                    homeAdapter.clearImageCaches();
                cyclePopularOption();
                break;
            case R.id.subject_btn:
                if (homeAdapter != null && tabType != FeedSort.SUBJECT)
                    homeAdapter.clearImageCaches();
                cycleSubjectTab();
                break;
            case R.id.you_btn:
                if (homeAdapter != null && tabType != FeedSort.ME)
                    homeAdapter.clearImageCaches();
                cycleMeTab();
                break;
            case R.id.search_logo:
                animateSearchLogo();
                break;
            case R.id.done_btn:
                meMenu.dismiss();
                break;
            case R.id.search_stop_btn:
                // The first tap on the clear button empties the text. A tap on an already empty
                // field leaves search and restores the current tab.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    resetSearchField();
                } else {
                    searchEdit.setText("");
                }
                break;
            case R.id.notification_count_TV:
                showNotifications();
                break;
        }
    }

    private void showPopularOptions() {
        // The preselected row is the current TimeRange's id, used as an index into the same string
        // array that supplies the labels. PopularSortCallback receives that array too.
        int choice = ((TimeRange) popularButton.getTag()).getId();
        String[] array = getResources().getStringArray(R.array.lq_popular_options);
        Callback<Integer> listener = new PopularSortCallback(this, array);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setPositiveButton(R.string.cancel_btn, null);
        DialogHelper.showChoiceDialog(activity, builder.create(), choice, listener, array);
    }

    public void showNotifications() {
        // Returns at once if the last request here was the MEN endpoint.
        if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.MEN)
            return;

        showSearchList();
        cancelApiRequest();
        resetTabColors();
        setRefreshEnabled(true);

        resetLayoutManager();
        NotificationAdapter adapter = new NotificationAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is set before refreshWokerList(true). This ordering is what stops the
        // recursion: refreshWokerList only calls back into this method when the list does not yet
        // hold a NotificationAdapter.
        reloadSession();
        refreshWokerList(true);
    }

    private void refreshWokerList(boolean refresh) {
        // If a NotificationAdapter is already on the list, it is refreshed in place. Otherwise the
        // whole notification screen is set up first, which installs the adapter and then comes
        // back here.
        if (refresh)
            setHeaderVisible(true);
        if (recyclerView.getAdapter() instanceof NotificationAdapter) {
            ((NotificationAdapter) recyclerView.getAdapter()).refresh(refresh);
        } else {
            showNotifications();
        }
    }

    private void animateSearchLogo() {
        // Spins the search icon one full turn, from 360 to 0 degrees, around its centre over 500
        // ms. What happens after the spin is left to ViewStateAnimationListener.
        RotateAnimation animationSet = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animationSet.setDuration(500);

        ViewStateAnimationListener listener = new ViewStateAnimationListener(this);
        animationSet.setAnimationListener(listener);
        setRefreshEnabled(true);
        searchLogo.startAnimation(animationSet);
    }

    final void updateLangIcon() {
        // Picks the flag image for the logged-in user's token language id.
        int lang = AccountUtils.getLoggedInUser().getTokenLangId();
        int resId = WikiUiUtils.getFlagDrawable(lang);
        setLangImage(resId);
    }

    @SuppressWarnings("ConstantConditions")
    void setLatestType(Language language) {
        // Saves the chosen language, then reopens the home activity with the current tab under
        // "lq_tab_type". handleArguments in the new fragment reads that key and restores the same
        // tab.
        LocaleHelper.saveLanguage(activity, language.getAbbreviation());
        cancelApiRequest();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lq_tab_type", tabType);
        Navigator.openHomeActivity(activity, bundle, true);
    }

    void setLatestType(ViewMode viewMode) {
        homeAdapter.setListMode(viewMode);
        // The history, workers and booklet modes each load their own endpoint, so they set the
        // label and tag and reload the Latest tab. All other modes only change layout, which
        // setLatestTypeAndLoad handles.
        switch (viewMode) {
            case HISTORY:
            case WOKERS:
            case BOOKLET:
                setLatestLabel(viewMode);
                latestButton.setTag(viewMode);
                setTabType(FeedSort.LATEST);
                break;
            default:
                setLatestTypeAndLoad(viewMode, true);
                break;
        }
    }

    private void setRefreshEnabled(boolean enable) {
        // Every call also resets the swipe direction to BOTH and stops any running spinner. Code
        // that needs a one-way swipe must set the direction after calling this.
        refreshLayout.setEnabled(enable);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        showEmptyState();
    }

    private void showConversation(UserConversation conversation, APIManager apiManager) {
        setRefreshEnabled(false);
        showSearchList();
        resetLayoutManager();
        recyclerView.setAdapter(wrappedAdapter);
        // The request is handed to the adapter together with the conversation, so the adapter
        // decides how to load that list.
        wikiDataAdapter.showConversation(conversation, apiManager);
    }

    private void refreshCurrentList(boolean navigationAction) {
        // Tapping the active tab while search or a conversation list is showing (clear button
        // visible, tabs hidden, or no tab set) leaves that view and clears the text.
        if (searchClear.getVisibility() == View.VISIBLE || tabsLayout.getVisibility() == View.GONE
                || tabType == null) {
            resetSearchField();
            searchEdit.setText("");
        } else {
            switch (tabType) {
                case ME:
                    // Booklet sub-options fall back to the tab's default feed, for example Me from
                    // SAVED_BOOKLETS to ME_QUIZZES, and reload that tab. Every other case
                    // refreshes the current list through reloadListAfterLang.
                    if (meButton.getTag() == MeTab.SAVED_BOOKLETS) {
                        meButton.setTag(MeTab.ME_QUIZZES);
                        meButton.setText(MeTab.ME_QUIZZES.getTitleRes());
                        setTabType(FeedSort.ME);
                        return;
                    }
                    break;
                case LATEST:
                    if (latestButton.getTag() == ViewMode.BOOKLET) {
                        latestButton.setTag(ViewMode.NORMAL);
                        latestButton.setText(R.string.tap_latest);
                        setTabType(FeedSort.LATEST);
                        return;
                    }
                    break;
                case POPULAR:
                    if (popularButton.getTag() == TimeRange.POP_BOOKLET) {
                        popularButton.setTag(TimeRange.ALWAYS);
                        popularButton.setText(TimeRange.ALWAYS.getTitleRes());
                        setTabType(FeedSort.POPULAR);
                        return;
                    }
                    break;
                default:
                    break;
            }
            reloadListAfterLang(navigationAction);
        }
    }

    private void reloadListAfterLang(boolean reload) {
        // The same flag is passed to the callback and to switchMode. refreshCurrentList supplies
        // true for a tab tap and false for reloadCurrentList.
        homeAdapter.switchMode(new FilteredResultCallback(this, reload), reload);
    }

    void setLangImage(int drawableId) {
        langButton.setImageResource(drawableId);
    }

    private String getUidPrefKey() {
        // Per-user preference key, for example "lsa_uid_42" for user id 42. It records whether the
        // Wikipedia search guidance dialog was acknowledged, so each account sees it once.
        return "lsa_uid_" + AccountUtils.getLoggedInUser().getId();
    }

    private void handleArguments() {
        setHeaderVisible(true);
        // Argument keys are checked in a fixed order and only the first match acts. For example, a
        // bundle holding both "qid" and "open_men" loads the question users. Any exception during
        // the restore is only logged, which leaves the screen in whatever state it reached.
        try {
            if (getArguments() != null && getArguments().containsKey("lq_tab_type")) {
                // The sub-option's enum type decides which tab button receives it, so a TimeRange
                // sets the Popular tag before setTabType loads that tab.
                if (getArguments().containsKey("lq_tab_sub_type")) {
                    Serializable tab = getArguments().getSerializable("lq_tab_sub_type");
                    if (tab instanceof ViewMode) {
                        latestButton.setTag(tab);
                    } else if (tab instanceof TimeRange) {
                        popularButton.setTag(tab);
                    } else if (tab instanceof SubjectFeed) {
                        subjectButton.setTag(tab);
                    } else if (tab instanceof MeTab) {
                        meButton.setTag(tab);
                    }
                }
                setTabType((FeedSort) getArguments().getSerializable("lq_tab_type"));
            } else if (getArguments() != null && getArguments().containsKey("lqwc")
                    && getArguments().getBoolean("lqwc")) {
                loadSearchPage(true);
                // Full-screen flag changes apply only to header activities. Elsewhere the method
                // returns after starting the load.
                if (!(activity instanceof BaseHeaderActivity))
                    return;
                activity.setFullscreenFlag(0);
            } else if (getArguments() != null && getArguments().containsKey("user_conversation")) {
                APIManager apiManager;
                UserConversation conversation;
                // Only the first true profile flag is used. The three conversation variants differ
                // only in the endpoint handed to showConversation, while followers load by the
                // "uid" string.
                if (getArguments().getBoolean("profile_challenges")) {
                    conversation = (UserConversation) getArguments().getSerializable("user_conversation");
                    apiManager = APIManager.build(ApiEndpoint.NMD_LQWCH);
                    showConversation(conversation, apiManager);
                } else if (getArguments().getBoolean("profile_wiki_master")) {
                    conversation = (UserConversation) getArguments().getSerializable("user_conversation");
                    apiManager = APIManager.build(ApiEndpoint.PROFILE_WIKI_MASTER);
                    showConversation(conversation, apiManager);
                } else if (getArguments().getBoolean("profile_100")) {
                    conversation = (UserConversation) getArguments().getSerializable("user_conversation");
                    apiManager = APIManager.build(ApiEndpoint.PROFILE_100);
                    showConversation(conversation, apiManager);
                } else if (getArguments().getBoolean("profile_followers")) {
                    loadFollowers(getArguments().getString("uid"));
                }
                if (!(activity instanceof BaseHeaderActivity))
                    return;
                activity.setFullscreenFlag(0);
            } else if (getArguments() != null && getArguments().containsKey("qid")) {
                quizId = getArguments().getLong("qid");
                cancelApiRequest();
                loadQuestionUsers(quizId, true);
                if (!(activity instanceof BaseHeaderActivity))
                    return;
                activity.setFullscreenFlag(0);
            } else if (getArguments() != null && getArguments().containsKey("open_men")) {
                showNotifications();
            } else if (getArguments() != null && getArguments().containsKey("history_mode")) {
                openStudyMode();
                activity.setFullscreenFlag(0);
            } else if (activity instanceof NavBaseActivity && getArguments() != null && getArguments().containsKey("lq_search_txt")) {
                toggleSearchState();
            } else if (AccountUtils.getLoggedInUser().isTokenChanged()) {
                refreshWokerToken();
                Timber.d("ResetToken");
            } else {
                loadUserLatest();
                Timber.d("SetLatest");
            }
        } catch (Exception e) {
            Timber.d("OnCreateView error %s", e.getMessage());
        }
    }

    private void openStudyMode() {
        // Sets the list to HISTORY mode and loads the Latest tab with it. A grid layout is swapped
        // for the linear one; an existing linear layout only has all its items rebound.
        activity.onLayoutChanged(true, true);
        activity.setTitle(R.string.study_mode);
        homeAdapter.setListMode(ViewMode.HISTORY);
        setLatestLabel(ViewMode.HISTORY);
        latestButton.setTag(ViewMode.HISTORY);
        setTabType(FeedSort.LATEST);
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            resetLayoutManager();
        } else {
            homeAdapter.notifyAllChanged();
        }
    }

    private void initLayoutManagers() {
        linearLayoutManager = new LinearLayoutManager(activity);
        // Each layout manager gets its own paging listener. refreshDecorators attaches the one
        // matching the manager currently set on the list.
        linearWrapper = new LatestScrollListener(this, linearLayoutManager);

        // Three-column vertical staggered grid, used for the LATEST_HD mode.
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        gridWrapper = new StaggeredScrollListener(this, gridLayoutManager);
    }

    private void resetLayoutManager() {
        // Every layout manager change is followed by refreshDecorators, because the paging
        // listener has to match the manager it measures.
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshDecorators();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shake listener is only created here. onResume registers it with the accelerometer
        // and onPause unregisters it.
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector(() -> {
            // In the Wikipedia scope a shake jumps straight to stateFinal and runs mode 3, which
            // reattaches the search adapter. In any other scope it asks TaskRouter to run action
            // 48 on this fragment.
            if ((SearchScope) searchLogo.getTag() == SearchScope.WSW) {
                searchState = stateFinal;
                searchWiki(searchState);
            } else {
                TaskRouter.routeAction(this, 48);
            }
        });
        createWikiAdapter();
    }

    @SuppressWarnings({"ConstantConditions", "RedundantCast"})
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lq_home, container, false);
        /** search view layout*/
        searchEdit = (EditText) rootView.findViewById(R.id.searchET);
        searchEdit.setOnClickListener(view -> {
            // Tapping the field while no scope is set starts the Wikipedia search cycle. In any
            // active scope the tap only edits the text.
            if ((SearchScope) searchLogo.getTag() == SearchScope.NONE) {
                toggleSearchState();
            }
        });
        searchEdit.setHint(R.string.wiki_search);
        searchClear = (ImageButton) rootView.findViewById(R.id.search_stop_btn);
        searchLogo = (ImageButton) rootView.findViewById(R.id.search_logo);
        searchLogo.setOnClickListener(this);
        searchLogo.setTag(SearchScope.NONE);
        langButton = (ImageButton) rootView.findViewById(R.id.lang_Btn);
        searchClear.setOnClickListener(this);
        handler = new Handler();
        searchRunnable = this::runSearchDebounced;
        searchEdit.addTextChangedListener(new HomeSearchTextWatcher(this));

        /** Init tabs*/
        tabsLayout = rootView.findViewById(R.id.tabs_layout);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.tabs_id);
        latestButton = (RadioButton) rootView.findViewById(R.id.latest_btn);
        latestButton.setOnClickListener(this);
        AutofitHelper.create(latestButton);
        // Each tab's sub-option is restored from saved values: Latest from the stored landing
        // page, Popular from "popular_key", Subject from "subject_key", and Me from "lq_me_type".
        // Each defaults to 0 when nothing was saved.
        ViewMode latest = ViewMode.fromId(WOKerDataRealmHelper.getInstance().getUserExtra().getLandingPage(), true);
        latestButton.setTag(latest);
        // Long-press handlers return false, leaving the press unconsumed, so the button's normal
        // click handling can still follow.
        latestButton.setOnLongClickListener(view -> {
            showLatestOptions();
            return false;
        });
        popularButton = (RadioButton) rootView.findViewById(R.id.popular_btn);
        TimeRange savedRange = TimeRange.fromId(ConnectionUtils.getWokInt(activity, "popular_key", 0), true);
        popularButton.setText(savedRange.getTitleRes());
        popularButton.setTag(savedRange);
        popularButton.setOnClickListener(this);
        AutofitHelper.create(popularButton);
        popularButton.setOnLongClickListener(view -> {
            showPopularOptions();
            return false;
        });
        subjectButton = (RadioButton) rootView.findViewById(R.id.subject_btn);
        SubjectFeed feed = SubjectFeed.fromId(ConnectionUtils.getWokInt(activity, "subject_key", 0));
        if (feed == SubjectFeed.ADDED) {
            subjectButton.setText(R.string.added);
        }
        subjectButton.setTag(feed);
        subjectButton.setOnClickListener(this);
        AutofitHelper.create(subjectButton);
        subjectButton.setOnLongClickListener(view -> {
            showSubjectOptions();
            return false;
        });


        meButton = (RadioButton) rootView.findViewById(R.id.you_btn);
        meButton.setOnClickListener(this);
        MeTab tab = MeTab.fromId(ConnectionUtils.getWokInt(activity, "lq_me_type", 0), true);
        meButton.setTag(tab);
        meButton.setText(tab.getTitleRes());
        AutofitHelper.create(meButton);
        meButton.setOnLongClickListener(view -> {
            meMenu.show();
            return false;
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // After any swipe, the paging listener is reset and reattached, because the route taken
        // may have swapped the adapter or layout manager.
        refreshLayout.setOnRefreshListener(direction -> {
            onSwipeRefresh(direction);
            refreshDecorators();
        });

        setTabBackgrounds();
        initLayoutManagers();
        initHomeAdapter();
        // The rest of the setup waits 150 ms after the view is returned. wikiDataAdapter,
        // wrappedAdapter, meMenu and languageHelper do not exist until initAfterCreate runs.
        rootView.postDelayed(() -> {
            initAfterCreate(savedInstanceState);
        }, 150);
        return rootView;
    }

    public void updateSearchHint() {
        if ((SearchScope) searchLogo.getTag() == SearchScope.WSW) {
            // Leaving the Wikipedia scope reloads the language list and resets the token language
            // to the user's own, then updates the flag. The title goes back to the app name.
            languageHelper.loadLanguages(activity, R.drawable.globe_white_icon, true);
            fetchData(woker -> {
                woker.restTokenLangId();
                languageHelper.setSelectedId(woker.getLangId());
                updateLangIcon();
            });
            activity.setTitle(R.string.app_name);
        }

        // The NONE and WIKISET scopes keep their tag and only get the matching hint. Any other
        // scope, such as WSQ, WSW or WOKER, is reset to NONE with the default icon, and
        // searchState goes back to stateIdle.
        if ((SearchScope) searchLogo.getTag() == SearchScope.NONE ||
                (SearchScope) searchLogo.getTag() == SearchScope.WIKISET) {
            if (searchLogo.getTag() == SearchScope.WIKISET) {
                searchEdit.setHint(R.string.search_in_booklets);
            } else {
                searchEdit.setHint(R.string.wiki_search);
            }
        } else {
            searchLogo.setTag(SearchScope.NONE);
            searchLogo.setImageResource(R.drawable.search_white_icon);
            searchEdit.setHint(R.string.search_wikipedia);
            searchState = stateIdle;
        }
    }

    private void initAfterCreate(Bundle savedInstanceState) {
        // Order matters: the list adapters are created in setupRecycler before handleArguments,
        // because several argument branches use wikiDataAdapter. Only then is the startup check
        // run.
        initMeMenu();
        onRetry();
        updateLangIcon();
        initLanguageButton();
        setupRecycler(savedInstanceState);
        handleArguments();
        WikiUiUtils.runStartupCheck(activity, new ReloadCallback(this));
    }

    private void loadLatest() {
        // The Latest sub-option picks the endpoint. NORMAL, LATEST_SMALL and LATEST_HD all share
        // the all-latest feed and differ only in layout.
        ViewMode viewMode = (ViewMode) latestButton.getTag();
        ApiEndpoint endpoint;
        switch (viewMode) {
            case HISTORY:
                endpoint = ApiEndpoint.LQ_HISTORY;
                break;
            case WOKERS:
                endpoint = ApiEndpoint.LQ_LATEST_WOKER;
                break;
            case BOOKLET:
                endpoint = ApiEndpoint.WIKI_SET_LATEST;
                break;
            default:
                endpoint = ApiEndpoint.LQ_LATEST_ALL;
                break;
        }
        APIManager manager = APIManager.build(endpoint);
        URLUtil.setUrlParam(manager, "me");
        homeAdapter.resetAndLoad(manager);
    }

    void setLatestTypeAndLoad(final ViewMode viewType, boolean reload) {
        // The old tag is read before overwriting so that leaving a list-changing mode can be
        // detected. For example, going from BOOKLET to NORMAL with reload reloads the tab, while
        // NORMAL to NORMAL falls through into the LATEST_SMALL case and only resets the layout
        // manager.
        ViewMode oldType = (ViewMode) latestButton.getTag();
        latestButton.setTag(viewType);
        if (reload)
            refreshLatestLabel();
        switch (viewType) {
            case WOKERS:
            case BOOKLET:
            case HISTORY:
                setTabType(FeedSort.LATEST);
                break;
            case LATEST_HD:
                // HD mode switches to the three-column grid, and the grid's paging listener must
                // then replace the linear one.
                recyclerView.setLayoutManager(gridLayoutManager);
                refreshDecorators();
                break;
            case NORMAL:
                if (reload && (oldType == ViewMode.HISTORY || oldType == ViewMode.WOKERS || oldType == ViewMode.BOOKLET)) {
                    setTabType(tabType);
                    break;
                }
            case LATEST_SMALL:
                resetLayoutManager();
                break;
        }
    }

    private void setLatestLabel(ViewMode viewType) {
        String label;
        switch (viewType) {
            // BOOKLET returns early because, besides its label, it also moves the search scope to
            // booklet sets.
            case HISTORY:
                label = getString(R.string.history);
                break;
            case WOKERS:
                label = getString(R.string.plus_wokers);
                break;
            case BOOKLET:
                latestButton.setText(R.string.booklet);
                setWikiSetTag();
                return;
            case LATEST_HD:
                label = getString(R.string.tap_latest_hd);
                break;
            case NORMAL:
            case LATEST_SMALL:
            default:
                label = getString(R.string.tap_latest);
                break;
        }
        latestButton.setText(label);
    }

    private void setupRecycler(Bundle savedInstanceState) {
        // Restores the expand/collapse state from the saved instance under the manager's key, when
        // one exists.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;

        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);

        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off so that rebinding an item does not cross-fade it.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        expandableManager.attachRecyclerView(recyclerView);

        // The wrapped adapter is built from wikiDataAdapter once here. Later conversation lists
        // only swap it onto the RecyclerView and refill wikiDataAdapter.
        wikiDataAdapter = new ConversationTagAdapter(expandableManager, new LQWDataProvider(), this);
        wrappedAdapter = expandableManager.createWrappedAdapter(wikiDataAdapter);
    }

    public void refreshLatestHeader() {
        setTabType(FeedSort.LATEST);
    }

    public void onLatestTabClicked() {
        // Tapping Latest while it is already active refreshes or resets it. Otherwise the tab
        // loads and its label follows the adapter's current list type, with HISTORY and LATEST_HD
        // getting their own labels.
        if (homeAdapter == null)
            initHomeAdapter();
        if (tabType != null && tabType == FeedSort.LATEST) {
            refreshCurrentList(true);
        } else {
            setTabType(FeedSort.LATEST);
            ViewMode latest = homeAdapter.getListType();
            RadioButton button = latestButton;
            switch (latest) {
                case HISTORY:
                    button.setText(R.string.history);
                    break;
                case LATEST_HD:
                    button.setText(R.string.tap_latest_hd);
                    break;
                default:
                    refreshLatestLabel();
                    break;
            }
        }
    }

    private void setTabBackgrounds() {
        tabGroup.setBackgroundResource(R.drawable.rg_background);
        latestButton.setBackgroundResource(R.drawable.radio_btn_start);
        popularButton.setBackgroundResource(R.drawable.radio_btn_no_border);
        subjectButton.setBackgroundResource(R.drawable.radio_btn_no_border);
        meButton.setBackgroundResource(R.drawable.radio_btn_end);
    }

    void setTabType(FeedSort tabType) {
        // The new tab is stored before the sub-option checks below. Booklet sub-options (Latest
        // BOOKLET, Me SAVED_BOOKLETS, Popular POP_BOOKLET) put the list in BOOKLET mode and scope
        // search to sets, while every other case resets to normal mode. The load itself runs even
        // when homeAdapter is still null, because loadCurrentTab creates it.
        this.tabType = tabType;
        if (homeAdapter != null && tabType != null) {
            switch (tabType) {
                case LATEST:
                    if (latestButton.getTag() != ViewMode.BOOKLET) {
                        resetListState();
                    } else {
                        homeAdapter.setListMode(ViewMode.BOOKLET);
                        setWikiSetTag();
                    }
                    break;
                case ME:
                    if (meButton.getTag() != MeTab.SAVED_BOOKLETS) {
                        resetListState();
                    } else {
                        homeAdapter.setListMode(ViewMode.BOOKLET);
                        setWikiSetTag();
                    }
                    break;

                case POPULAR:
                    if (popularButton.getTag() != TimeRange.POP_BOOKLET) {
                        resetListState();
                    } else {
                        homeAdapter.setListMode(ViewMode.BOOKLET);
                        setWikiSetTag();
                    }
                    break;
                default:
                    resetListState();
                    break;
            }
        }
        loadCurrentTab(true);
    }

    private void loadCurrentTab(boolean clearSearch) {
        // The hint update runs first, while the scope tag set by setTabType is still in place. It
        // resets any search scope other than NONE or WIKISET.
        updateSearchHint();
        if (clearSearch) {
            searchEdit.setText("");
            searchClear.setVisibility(View.GONE);
        }
        AppUtils.hideKeyboard(activity);
        cancelApiRequest();
        setRefreshEnabled(true);
        // A null tab becomes LATEST here, so the switch below always loads one of the four tabs.
        if (tabType == null) {
            tabType = FeedSort.LATEST;
        }
        initHomeAdapter();
        tabsLayout.setVisibility(View.VISIBLE);
        activity.restoreHeader();
        // Colours and the checked button are cleared and then set for the active tab only, so
        // exactly one tab appears selected after a load.
        resetTabColors();
        switch (tabType) {
            case LATEST:
                latestButton.setTextColor(getResources().getColor(R.color.white));
                tabGroup.check(R.id.latest_btn);
                loadLatest();
                break;
            case POPULAR:
                popularButton.setTextColor(getResources().getColor(R.color.white));
                tabGroup.check(R.id.popular_btn);
                loadPopularList();
                break;
            case ME:
                meButton.setTextColor(getResources().getColor(R.color.white));
                tabGroup.check(R.id.you_btn);
                loadMe();
                break;
            case SUBJECT:
                subjectButton.setTextColor(getResources().getColor(R.color.white));
                tabGroup.check(R.id.subject_btn);
                loadSubjectList();
                break;
            default:
                break;
        }
    }

    private void initHomeAdapter() {
        // The adapter is created once and reused. HD mode forces the grid, otherwise a linear
        // layout is ensured. The adapter is set only when the list does not already show a
        // TagListAdapter, so the current scroll position survives.
        if (homeAdapter == null) {
            homeAdapter = new TagListAdapter(this);
        }
        homeAdapter.setHideAchievements(AccountUtils.getLoggedInUser().isNWMode());
        if (homeAdapter.isHdMode()) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            resetLayoutManager();
        }
        if (!(recyclerView.getAdapter() instanceof TagListAdapter)) {
            recyclerView.setAdapter(homeAdapter);
        }
        refreshDecorators();
    }

    public void loadSearchPage(boolean refresh) {
        // A refresh restarts from the first page with worker scope set. Without it, the request
        // continues from the current cursor. The request is kept in apiManager so onSwipeRefresh
        // can continue the conversation list.
        if (refresh) {
            setWokerMode();
            setHeaderVisible(!refreshLayout.isRefreshing());
            wikiDataAdapter.refresh(true);
            cursor = null;
        }
        apiManager = ChatNavigator.buildConversationsRequest(activity, cursor, new ConversationLoadCallback(this));
    }

    private void switchToWikiSearch() {
        showSearchList();
        // Pending tag and search loads are cancelled before the scope changes to WSW, so late
        // results cannot land in the Wikipedia list. The search cycle restarts at stateIdle.
        cancelPendingLoads();
        searchLogo.setTag(SearchScope.WSW);
        activity.setTitle(R.string.wikipedia);
        languageHelper.loadLanguages(activity, R.drawable.globe_white_icon, false);

        if (wikiSearchAdapter == null)
            createWikiAdapter();
        recyclerView.setAdapter(wikiSearchAdapter);
        resetLayoutManager();
        searchEdit.setHint(R.string.search_wikipedia);
        searchState = stateIdle;
    }

    @Override
    public void showEmptyState() {
        // Both this and hideEmptyState stop the swipe spinner and hide the header. Nothing happens
        // once the activity is gone or before the view exists.
        if (!isActivityGone()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                setHeaderVisible(false);
            }
        }
    }

    @Override
    public WokBaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void hideEmptyState() {
        // Only pull-from-top stays available, because the adapter has reported there is nothing
        // more to page.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        showEmptyState();
    }

    public void refreshWokerToken() {
        UserRealmHelper.getInstance().updateWOKerTokenLanguage();
        ConnectionUtils.refreshWokToken(activity, AccountUtils.getLoggedInUser(), new LanguageChangeCallback(this));
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recyclerView != null) {
            // The work is posted so it runs after the list has laid out. For the tag list, the
            // saved position is restored only when it lies beyond one screen of rows and the list
            // has data; otherwise the search is refreshed. For other adapters, request code 102
            // reloads conversations and 103 reloads notifications, without refreshing the search.
            recyclerView.post(() -> {
                if (recyclerView.getAdapter() != null) {
                    if (recyclerView.getAdapter() instanceof TagListAdapter) {
                        ((TagListAdapter) recyclerView.getAdapter()).clearImageCaches();
                        int y = ConnectionUtils.getWokInt(activity, "lq_home_scroll_index", 0);
                        int offset = ConnectionUtils.getWokInt(activity, "lq_home_scroll_top", 0);
                        LinearLayoutManager manager;
                        if (y > visibleItemCount() && !homeAdapter.isListEmpty()
                                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            manager.scrollToPositionWithOffset(y, offset);
                            return;
                        }
                    } else {
                        if (requestCode == 102) {
                            cancelApiRequest();
                            loadSearchPage(true);
                        } else if (requestCode == 103) {
                            refreshWokerList(true);
                        }
                        return;
                    }
                }
                refreshSearch();
            });
        }
    }

    private void refreshDecorators() {
        // All scroll listeners are removed before one fresh paging listener is added, so the list
        // never has two pagers. With neither layout manager type set, no listener is attached.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.clearOnScrollListeners();
            linearWrapper.resetState();
            recyclerView.addOnScrollListener(linearWrapper);
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.clearOnScrollListeners();
            gridWrapper.resetState();
            recyclerView.addOnScrollListener(gridWrapper);
        }
    }

    final void runSearchDebounced() {
        // Empty text does nothing, so clearing the field never triggers a search. Otherwise
        // pending loads are cancelled before the scope decides where the text goes: quiz tags, the
        // Wikipedia search, workers, or booklet sets. The NONE scope has no case, so its text is
        // not searched.
        if (searchEdit != null && !searchEdit.getText().toString().isEmpty()) {
            setHeaderVisible(true);
            cancelPendingLoads();
            searchClear.setVisibility(View.VISIBLE);
            switch ((SearchScope) searchLogo.getTag()) {
                case WSQ:
                    homeAdapter.searchTags(searchEdit.getText().toString());
                    break;
                case WSW:
                    if (searchEdit.getText().toString().isEmpty()) {
                        searchByState();
                    } else {
                        searchWiki(0);
                    }
                    break;
                case WOKER:
                    searchWokers();
                    break;
                case WIKISET:
                    homeAdapter.searchSets(searchEdit.getText().toString());
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
    }

    public void onLangIdChanged(int langId) {
    }

    private void loadSubjectList() {
        // Each SubjectFeed value supplies its own request. Only the "me" parameter is added here.
        APIManager manager = ((SubjectFeed) subjectButton.getTag()).getApiManager();
        URLUtil.setUrlParam(manager, "me");
        homeAdapter.resetAndLoad(manager);
    }

    void loadFollowers(String uid) {
        // The empty conversation list is shown before the request is made, so the header spinner
        // sits over a blank list until ConversationCallback fills it.
        showDefaultList();
        setHeaderVisible(true);
        wikiDataAdapter.refresh(true);
        apiManager = APIManager.build(ApiEndpoint.FOLLOWERS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, uid);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserConversation.class), Void.class));
        activity.executeRequest(apiManager, new ConversationCallback(this));
    }

    void showConversations(List<UserConversation> list) {
        // Used for finished conversation results: tabs hidden, clear button shown, and worker
        // scope set so further typing searches workers.
        resetLayoutManager();
        searchClear.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(wrappedAdapter);
        wikiDataAdapter.setConversations(list);
        setWokerMode();
    }

    public void loadUserLatest() {
        ViewMode viewMode = (ViewMode) latestButton.getTag();
        // The stored Latest mode is applied before loading. Users with privilege NONE refresh the
        // FCM token and go through setLatestTypeAndLoad, which with a tag of NORMAL equal to the
        // old tag only resets the layout manager. All other users load the Latest tab through
        // setTabType.
        homeAdapter.setListMode(viewMode);
        setLatestLabel(viewMode);
        if (AccountUtils.getLoggedInUser().getPrivilege() == UserPrivilege.NONE) {
            Navigator.refreshFcmToken(activity);
            setLatestTypeAndLoad(viewMode, true);
        } else {
            cancelApiRequest();
            setTabType(FeedSort.LATEST);
        }
    }

    private void initLanguageButton() {
        // The dialog is attached to langButton, starts at the token language, and reports picks to
        // LanguageSelectListener. showForView is given true and the blue globe icon.
        languageHelper = LanguageDialog.showForView(activity, AccountUtils.getLoggedInUser().getTokenLangId(),
                new LanguageSelectListener(this), true, R.drawable.globe_blue_icon, langButton);
    }

    private void initMeMenu() {
        // This runs 150 ms after view creation, so the activity may already be gone by then.
        if (isActivityGone()) {
            return;
        }
        String[] names = getResources().getStringArray(R.array.lq_me_names);
        TypedArray ids = getResources().obtainTypedArray(R.array.lq_me_ids);
        TypedArray colors = getResources().obtainTypedArray(R.array.lq_me_colors);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.lq_me_bg);
        TypedArray drawables = getResources().obtainTypedArray(R.array.lq_me_drawables);
        // The five resource arrays are read by the same index, with names setting the count. A
        // shorter id, colour, background or drawable array yields 0 for the missing entries. The
        // TypedArrays are recycled as soon as the sections are built.
        SectionInfo[] sections = new SectionInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            sections[i] = new SectionInfo(ids.getResourceId(i, 0), names[i],
                    backgrounds.getResourceId(i, 0), drawables.getResourceId(i, 0), colors.getColor(i, 0));
        }
        colors.recycle();
        backgrounds.recycle();
        ids.recycle();
        drawables.recycle();
        meMenu = DialogHelper.createOptionsDialog(activity, view -> {
            switch (view.getId()) {
                // Challenges and quizzes go through setMeType, which also saves the choice.
                // Favorites and saved booklets load without saving, so the next launch restores
                // the last saved Me option.
                case R.id.challenge_btn:
                    setMeType(MeTab.ME_CHALLENGES);
                    break;
                case R.id.favorite_btn:
                    setMeTypeAndLoad(MeTab.ME_FAVORITES, false);
                    break;
                case R.id.me_btn:
                    setMeType(MeTab.ME_QUIZZES);
                    break;
                case R.id.menu_quiz_store:
                    activity.onBackgrounded();
                    break;
                case R.id.saved_wikis:
                    setMeTypeAndLoad(MeTab.SAVED_BOOKLETS, false);
                    break;
                default:
                    break;
            }
        }, sections);
    }

    public void showLatestOptions() {
        // The preselected row is the current ViewMode's id, used as an index into the six labels
        // listed below. NavigationTypeCallback gets the picked index.
        int choice = ((ViewMode) latestButton.getTag()).getId();
        Callback<Integer> listener = new NavigationTypeCallback(this);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setTitle(R.string.display_latest);
        builder.setMessage(R.string.display_latest_msg);
        builder.setPositiveButton(R.string.cancel_btn, null);
        DialogHelper.showChoiceDialog(activity, builder.create(), choice, listener, getString(R.string.tap_latest), getString(R.string.history),
                getString(R.string.tap_latest_small), getString(R.string.tap_latest_hd), getString(R.string.plus_wokers), getString(R.string.booklet));
    }

    public void showSubjectOptions() {
        int choice = ((SubjectFeed) subjectButton.getTag()).getId();
        Callback<Integer> listener = new SubjectCallback(this);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setPositiveButton(R.string.cancel_btn, null);
        DialogHelper.showChoiceDialog(activity, builder.create(), choice, listener, getString(R.string.tap_main),
                getString(R.string.added));
    }

    public void reloadCurrentList() {
        refreshCurrentList(false);
    }

    private void cycleMeTab() {
        // While Me is active, taps step from quizzes to challenges to favorites. From favorites or
        // saved booklets, the tab returns to quizzes and the activity's onBackgrounded runs. If
        // another tab was active, Me opens on its stored option.
        if (tabType == FeedSort.ME) {
            MeTab meType = (MeTab) meButton.getTag();
            switch (meType) {
                case ME_QUIZZES:
                    meType = MeTab.ME_CHALLENGES;
                    break;
                case ME_CHALLENGES:
                    meType = MeTab.ME_FAVORITES;
                    break;
                default:
                    setMeTypeAndLoad(MeTab.ME_QUIZZES, false);
                    activity.onBackgrounded();
                    return;

            }
            setMeTypeAndLoad(meType, false);
        } else {
            setTabType(FeedSort.ME);
        }
    }

    private void cycleSubjectTab() {
        SubjectFeed subjectType;
        // Repeated taps toggle between MAIN and ADDED. Coming from another tab keeps the stored
        // option.
        if (tabType == FeedSort.SUBJECT) {
            switch ((SubjectFeed) subjectButton.getTag()) {
                case MAIN:
                    subjectType = SubjectFeed.ADDED;
                    break;
                default:
                    subjectType = SubjectFeed.MAIN;
                    break;
            }
        } else {
            subjectType = (SubjectFeed) subjectButton.getTag();
        }
        setSubjectType(subjectType);
    }

    public void setMeType(MeTab meType) {
        setMeTypeAndLoad(meType, true);
    }

    public void setMeTypeAndLoad(MeTab meType, boolean reload) {
        // The tag and label are set before setTabType so that the load reads the new option. The
        // id is saved under "lq_me_type" only when reload is true, which is the key onCreateView
        // restores.
        meButton.setTag(meType);
        meButton.setText(meType.getTitleRes());
        setTabType(FeedSort.ME);
        if (reload)
            ConnectionUtils.setWokInt(activity, "lq_me_type", meType.getId());
    }

    public void setSubjectType(SubjectFeed subjectType) {
        String text;
        switch (subjectType) {
            case ADDED:
                text = getString(R.string.added);
                break;
            case MAIN:
            default:
                text = getString(R.string.tap_main);
                break;
        }
        subjectButton.setText(text);
        subjectButton.setTag(subjectType);
        setTabType(FeedSort.SUBJECT);
    }

    private void cyclePopularOption() {
        // Only a tap on the already active tab advances the range: ALWAYS, 12 months, 6 months, 30
        // days, 7 days, 24 hours, POP_BOOKLET, then back to ALWAYS. Coming from another tab keeps
        // the stored range.
        if (tabType == FeedSort.POPULAR) {
            TimeRange timeRange = (TimeRange) popularButton.getTag();
            switch (timeRange) {
                case ALWAYS:
                    timeRange = TimeRange.LAST_12M;
                    break;
                case LAST_12M:
                    timeRange = TimeRange.LAST_6M;
                    break;
                case LAST_6M:
                    timeRange = TimeRange.LAST_30D;
                    break;
                case LAST_30D:
                    timeRange = TimeRange.LAST_7D;
                    break;
                case LAST_7D:
                    timeRange = TimeRange.LAST_24H;
                    break;
                case LAST_24H:
                    timeRange = TimeRange.POP_BOOKLET;
                    break;
                case POP_BOOKLET:
                default:
                    timeRange = TimeRange.ALWAYS;
            }
            popularButton.setTag(timeRange);
        }

        // The label is read from lq_popular_options by the range's id, so every TimeRange id must
        // be a valid index into that array.
        popularButton.setText(getResources().getStringArray(R.array.lq_popular_options)
                [((TimeRange) popularButton.getTag()).getId()]);
        setTabType(FeedSort.POPULAR);
    }

    private void loadPopularList() {
        ApiEndpoint endPoint;
        TimeRange timeRange = (TimeRange) popularButton.getTag();
        // Every range uses the by-date endpoint except POP_BOOKLET. ALWAYS leaves date null, so
        // only the "me" parameter is sent. For example, LAST_30D subtracts 30 days from the
        // current time, and the cutoff date is formatted in an English locale so its text does not
        // depend on the device language.
        endPoint = ApiEndpoint.LQ_POPULAR_BY_DATE;
        APIManager manager = null;
        String date = null;
        Calendar cal = Calendar.getInstance();
        switch (timeRange) {
            case LAST_12M:
                cal.add(Calendar.MONTH, -12);
                date = DateUtils.formatDate(cal.getTime(), Locale.ENGLISH);
                break;
            case LAST_7D:
                cal.add(Calendar.DAY_OF_MONTH, -7);
                date = DateUtils.formatDate(cal.getTime(), Locale.ENGLISH);
                break;
            case LAST_6M:
                cal.add(Calendar.MONTH, -6);
                date = DateUtils.formatDate(cal.getTime(), Locale.ENGLISH);
                break;
            case LAST_24H:
                cal.add(Calendar.DAY_OF_MONTH, -1);
                date = DateUtils.formatDate(cal.getTime(), Locale.ENGLISH);
                break;
            case POP_BOOKLET:
                endPoint = ApiEndpoint.WIKI_SET_POPULAR;
                break;
            case LAST_30D:
                cal.add(Calendar.DAY_OF_MONTH, -30);
                date = DateUtils.formatDate(cal.getTime(), Locale.ENGLISH);
                break;
            case ALWAYS:
            default:
                break;
        }
        manager = APIManager.build(endPoint);
        if (date != null) {
            URLUtil.setUrlParam(manager, "me", date);
        } else {
            URLUtil.setUrlParam(manager, "me");
        }
        homeAdapter.resetAndLoad(manager);
    }

    private void loadMe() {
        ApiEndpoint endpoint;
        // ME_QUIZZES and any unmatched option use the quizzes endpoint. All Me requests are built
        // against API_2_7.
        switch ((MeTab) meButton.getTag()) {
            case ME_CHALLENGES:
                endpoint = ApiEndpoint.LQ_ME;
                break;
            case ME_FAVORITES:
                endpoint = ApiEndpoint.LQ_FAVORITES;
                break;
            case SAVED_BOOKLETS:
                endpoint = ApiEndpoint.WIKI_SET_LIST_FAVORITE;
                break;
            default:
                endpoint = ApiEndpoint.LQ_ME_QUIZZES;
                break;
        }
        APIManager manager = APIManager.build(endpoint, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        homeAdapter.resetAndLoad(manager);
    }

    public void toggleSearchState() {
        // The Wikipedia search adapter is installed on first entry only. Every call cancels
        // pending loads, runs one search step and advances the state.
        if (!(recyclerView.getAdapter() instanceof SearchAdapter)) {
            switchToWikiSearch();
        }
        cancelPendingLoads();
        switch (searchState) {
            case stateIdle:
                // Starting the cycle with an empty field refills it with the query saved in
                // onPause under "wiki_search_cache_last". If no query was saved, only the spinner
                // is stopped. With text present, mode 0 searches it.
                AppUtils.showKeyboardAfter(activity, 500);
                if (searchEdit.getText().toString().isEmpty()) {
                    String lastQuery = ConnectionUtils.getWokString(activity, "wiki_search_cache_last");
                    if (!TextUtils.isEmpty(lastQuery)) {
                        searchEdit.getText().append(lastQuery);
                    } else {
                        showEmptyState();
                    }
                } else {
                    searchWiki(searchState);
                }
                searchState = stateTyping;
                break;
            case stateTyping:
                // Each later step runs the mode equal to the current state (1, 2 or 3) and changes
                // how pull-to-refresh is offered: bottom only, then disabled, then top only.
                refreshLayout.setEnabled(true);
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
                searchWiki(searchState);
                searchState = stateSubmitted;
                break;
            case stateSubmitted:
                refreshLayout.setEnabled(false);
                searchWiki(searchState);
                searchState = stateFinal;
                break;
            case stateFinal:
                refreshLayout.setEnabled(true);
                refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                searchWiki(searchState);

                searchState = stateIdle;
                break;
        }
    }

    private int visibleItemCount() {
        // For a linear layout this counts rows from the first fully visible to the last visible
        // one. For example, rows 10 to 16 give 6. Any other layout uses 5.
        int max = 5;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int first = manager.findLastVisibleItemPosition();
            max = first - manager.findFirstCompletelyVisibleItemPosition();
        }
        return max;
    }

    private void showSearchList() {
        searchClear.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        // Shake detection is registered at UI rate only while the fragment is resumed. onPause
        // removes it.
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        searchEdit.requestFocus();
        UserBase userBase = AccountUtils.getLoggedInUser();
        if (userBase != null && userBase.isTokenChanged()) {
            refreshWokerToken();
        }
    }

    final void refreshSearch() {
        cancelApiRequest();
        setHeaderVisible(true);
        // With the clear button showing and text in the field, the tag search is rerun for that
        // text. Otherwise the tag list continues paging.
        if (searchClear.getVisibility() == View.VISIBLE && searchEdit.getText() != null && !searchEdit.getText().toString().isEmpty()) {
            homeAdapter.searchTags(searchEdit.getText().toString());
        } else {
            homeAdapter.loadMore();
        }
    }

    public void updateUnit(int itemCode, WikiUnit unit) {
        homeAdapter.sendCacheMessage(itemCode, unit);
    }


    public void resetSearchField() {
        // The pending debounced search is removed first, so it cannot run against the restored
        // tab. The clear button stays visible only while text remains, and loadCurrentTab(false)
        // reloads the tab without clearing that text.
        if (handler != null && searchRunnable != null)
            handler.removeCallbacks(searchRunnable);
        searchClear.setVisibility(searchEdit.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        updateSearchHint();
        setRefreshEnabled(true);

        AppUtils.hideKeyboard(activity);
        searchEdit.requestFocus();
        searchLogo.setTag(SearchScope.NONE);
        cancelPendingLoads();
        loadCurrentTab(false);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(shakeDetector);
        // Only a Wikipedia-scope query is saved. toggleSearchState restores it the next time the
        // cycle starts with an empty field.
        if ((SearchScope) searchLogo.getTag() == SearchScope.WSW) {
            ConnectionUtils.setWokString(activity, "wiki_search_cache_last", searchEdit.getText().toString());
        }
        saveScrollPosition();
        super.onPause();
    }

    public void saveFragmentState() {
        if (homeAdapter != null) {
            homeAdapter.clearImageCaches();
            homeAdapter.clearState();
            // The current list type id is saved under "lq_item_type" after the adapter's caches
            // and state are cleared. This runs from onDestroyView, before super.
            ConnectionUtils.setArchivedInt(activity, "lq_item_type", homeAdapter.getListType().getId());
        }
    }

    @Override
    public void onDestroyView() {
        saveFragmentState();
        super.onDestroyView();
    }

    @Override
    public void setApiManager(APIManager apiManager) {
        // Called with a request whose result needs handling here. Refresh is disabled first, then
        // the endpoint picks at most one dialog, and any branch returns early if a dialog is
        // already showing. The favorites dialog appears only until EmptyFavoritesCallback records
        // it as shown. The Wikipedia search guidance appears once per user, tracked by
        // getUidPrefKey. A history request falls back to the normal Latest feed, and any other
        // endpoint returns without a dialog.
        setRefreshEnabled(false);
        AlertDialog.Builder builder;
        if (apiManager.getApiURL() == ApiEndpoint.LQ_ME_QUIZZES) {
            if (isDialogShowing())
                return;
            builder = DialogHelper.createAlertBuilder(activity);
            builder.setMessage(R.string.first_activity_msg);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel_btn, null);
            builder.setPositiveButton(R.string.take_challenge, (dialog, which) -> QuizNavigator.startRandomChallengeFromScreen(HomeFragment.this));

        } else if (apiManager.getApiURL() == ApiEndpoint.LQ_FAVORITES) {
            if (isDialogShowing() || WOKerDataRealmHelper.getInstance().getUserExtra().isLqEmptyFavoritesShown()) {
                return;
            }
            builder = DialogHelper.createAlertBuilder(activity);
            builder.setTitle(R.string.favorites);
            builder.setMessage(R.string.no_favorite_msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.got_it, (dialog, which) ->
                    WOKerDataRealmHelper.getInstance().executeExtraTransaction(new EmptyFavoritesCallback(this)));

        } else if (apiManager.getApiURL() == ApiEndpoint.CHAT_CONVERSATION) {
            if (isDialogShowing()) {
                return;
            }
            builder = DialogHelper.createAlertBuilder(activity);
            builder.setTitle(R.string.chat);
            builder.setMessage(R.string.no_chat_msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.got_it, (dialog, which) -> loadFriends());

        } else if (apiManager.getApiURL() == ApiEndpoint.TAG_SEARCH
                && (SearchScope) searchLogo.getTag() != SearchScope.WSW) {
            if (isDialogShowing()) {
                return;
            }
            builder = DialogHelper.createAlertBuilder(activity);
            builder.setMessage(R.string.not_result_wiki_quiz_search);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel_btn, null);
            builder.setPositiveButton(R.string.ok_btn, (dialog, which) -> toggleSearchState());
        } else if (!isDialogShowing() && (apiManager.getApiURL() == ApiEndpoint.SEARCH_HSS
                || apiManager.getApiURL() == ApiEndpoint.SEARCH_LSA)) {
            if (ConnectionUtils.getArchivedBoolean(activity, getUidPrefKey(), false)) {
                enableTopRefresh();
                return;
            } else {
                builder = DialogHelper.createAlertBuilder(activity);
                builder.setCancelable(false);
                builder.setTitle(R.string.get_full_access_to_wikipedia);
                builder.setMessage(R.string.wiki_search_no_data_guidance);
                builder.setPositiveButton(R.string.got_it, (dialog, which) -> {
                    enableTopRefresh();
                    ConnectionUtils.setArchivedBoolean(activity, getUidPrefKey(), true);
                });
            }
        } else if (apiManager.getApiURL() == ApiEndpoint.LQ_HISTORY) {
            setLatestLabel(ViewMode.NORMAL);
            latestButton.setTag(ViewMode.NORMAL);
            setTabType(FeedSort.LATEST);
            return;
        } else {
            return;
        }
        // Kept in dialog so isDialogShowing can block a second dialog while this one is open.
        dialog = builder.show();
    }

    private void enableTopRefresh() {
        refreshLayout.setEnabled(true);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // After top-only refresh is enabled, an adapter that is a WikiScreenBinder is reattached
        // to this view.
        if (recyclerView.getAdapter() instanceof WikiScreenBinder) {
            ((WikiScreenBinder) recyclerView.getAdapter()).attachView(activity, this);
        }
    }

    @Override
    public void setLoadingState(boolean loading, boolean enableRefresh) {
        try {
            showEmptyState();
            setRefreshEnabled(enableRefresh);
            // When loading is true, the list scrolls back to the top after 300 ms, giving new
            // items time to be bound. Exceptions from this block are caught and ignored.
            handler.postDelayed(() -> {
                if (recyclerView != null && homeAdapter != null && loading) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            // While a load runs, the paging listeners are removed and the swipe is disabled, so no
            // second page can be requested. Showing false reattaches a freshly reset listener.
            recyclerView.clearOnScrollListeners();
            refreshLayout.setEnabled(false);
        } else {
            refreshDecorators();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showMessageRes(int messageRes) {
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            // The header spinner is shown only when the swipe spinner is not already running, so
            // the two never display together.
            setHeaderVisible(!refreshLayout.isRefreshing());
        }
    }

    @Override
    public BaseFragment getCoreContext() {
        return this;
    }
}
