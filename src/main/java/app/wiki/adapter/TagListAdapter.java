/*
 * Shows a list of WikiTag items in a swipeable RecyclerView, in one of several view modes: swipe
 * rows with challenge results, a grid with cached images, expandable booklets with a nested
 * article list, a compact search list, and loading placeholder rows. Data comes from APIManager
 * requests that the activity runs through executeRequest. Their callback objects hand results back
 * through replaceTags, appendTags and their WithManager variants. Two mode fields work together:
 * currentState decides the view type of every row and may be LOADING, while listMode keeps the
 * display mode to return to afterwards. getItemCount adds extraCount placeholder rows to the real
 * tags. Image caching services report progress through a Handler, which refreshes the matching
 * row.
 */
package app.wiki.adapter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.service.ImageCachingService;
import com.brabevex.corelibrary.service.WikiMainImageCachingService;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ActivityType;
import com.brabevex.wiki.model.MeChallenges;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.ViewMode;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.Callback;
import app.request.RequestTask;
import thumb.url.NumberFormatter;
import app.graph.ImageLoader;
import app.graph.WikiCommonInfoPanel;
import app.wiki.ui.controller.WikiPageView;
import app.wiki.ui.controller.WikiScreenBinder;
import app.wiki.ui.controller.WikiScreenView;
import app.navigation.AccountUtils;
import app.navigation.ChallengeDialog;
import app.navigation.Navigator;
import app.navigation.WikiLauncher;

import timber.log.Timber;

import me.grantland.widget.AutofitHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Every row shares one view type, taken from currentState, so a mode change needs a full rebind
 * and not per-item diffs. Row listeners are separate classes that receive this adapter and the
 * holder.
 */
public class TagListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements WikiScreenBinder {

    private final int pageSize = 10;
    /**
     * Holds the real items. Positions below tags.size() map to them, and positions from
     * tags.size() up to getItemCount() are placeholder rows with no tag.
     */
    private final List<WikiTag> tags;
    final WikiPageView callback;
    final ChallengeDialog itemStore;
    final WikiCommonInfoPanel sessionManager;
    APIManager apiManager;
    String nextPageUrl;
    String nextSearchUrl;
    SwipeLayout swipeLayout;
    boolean hideAchievements;
    WokBaseActivity activity;
    /**
     * Created in the constructor, so it handles messages on the Looper of the thread that built
     * the adapter.
     */
    private final Handler cacheHandler;
    /**
     * The last request started by loadPage, loadSearch or attachView. It is replaced, not queued,
     * when a new request starts.
     */
    private RequestTask loadTask;
    /**
     * One third of the screen width in pixels, for example 360 on a 1080-pixel-wide screen. It is
     * the target size for image caching and grid image loading.
     */
    private final int columnWidth;
    /**
     * currentState may be LOADING, while listMode only holds display modes, so resetState can
     * return to the mode that was in use before loading began.
     */
    private ViewMode currentState, listMode;
    /**
     * Placeholder rows counted on top of the tags. reload sets it to 10 and resetState sets it
     * back to 0.
     */
    private int extraCount;

    /**
     * Restores the saved mode under the "lq_item_type" key, falling back to NORMAL, and uses it
     * for both currentState and listMode. The activity field must be assigned before columnWidth,
     * which measures the screen through it.
     */
    public TagListAdapter(WikiPageView callback) {
        this.callback = callback;
        this.tags = new ArrayList<>();
        activity = callback.getBaseActivity();
        columnWidth = WikiUiUtils.getScreenSize(activity).x / 3;
        cacheHandler = new CacheNotifyHandler(this);
        itemStore = ChallengeDialog.create(callback.getCoreContext());
        currentState = ViewMode.fromId(ConnectionUtils.getArchivedInt(callback.getBaseActivity(), "lq_item_type", ViewMode.NORMAL.getId()));
        listMode = currentState;
        sessionManager = WikiCommonInfoPanel.create(activity);
    }

    /**
     * Only a task that has not finished is cancelled, so calling this with no task or a completed
     * one does nothing.
     */
    private void cancelTask() {
        if (isTaskRunning()) {
            loadTask.cancelRequest();
        }
    }

    /**
     * A null task or a FINISHED one counts as idle. PENDING and RUNNING both count as running.
     */
    private boolean isTaskRunning() {
        return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Leaves LOADING, or re-applies the current display mode, and drops all placeholder rows.
     */
    private void resetState() {
        setState(listMode, 0);
    }

    /**
     * Switches to LOADING with 10 placeholder rows before clearing the tags. oldLength is read
     * after setState, so it already includes those 10 rows. For example, 25 tags give oldLength
     * 35, and the count afterwards is 10.
     */
    private void reload() {
        callback.setLoading(true);
        setState(ViewMode.LOADING, 10);
        int oldLength = getItemCount();
        tags.clear();
        applyCountChange(oldLength);
    }

    /**
     * Saves the outgoing mode into listMode unless it is LOADING. Without this check, two loads in
     * a row would record LOADING as the mode to return to. For example, NORMAL then LOADING then
     * LOADING still leaves listMode as NORMAL.
     */
    private void setState(ViewMode newState, int extraCount) {
        if (currentState != ViewMode.LOADING) {
            listMode = currentState;
        }
        currentState = newState;
        this.extraCount = extraCount;
    }

    /**
     * Called once from the GridViewHolder constructor. Each listener keeps the holder, so it can
     * resolve the current position when clicked.
     */
    private void bindGridClicks(GridViewHolder holder) {
        holder.playButton.setOnClickListener(new GridTagClickListener(this, holder));
        holder.infoButton.setOnClickListener(new GridTagStoreClickListener(this, holder));
        holder.tagIcon.setOnClickListener(new GridTagActionClickListener(this, holder));
        holder.tagIcon.setOnLongClickListener(new GridTagLongClickListener(this, holder));
        holder.tagName.setOnClickListener(new GridTagRemoveClickListener(this, holder));
    }

    /**
     * Called once from the ListViewHolder constructor. The whole row opens the item, and a long
     * press on the picture has its own handler.
     */
    private void bindListClicks(ListViewHolder holder) {
        holder.itemView.setOnClickListener(new ListClickListener(this, holder));
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, holder));
        holder.picIcon.setOnLongClickListener(new ListItemLongClickListener(this, holder));
    }

    /**
     * Listeners are bound once per holder, and the info and invite listeners again on each bind.
     * Since the holder is reused, the lambda looks up the tag at click time.
     */
    private void bindNormalClicks(NormalViewHolder holder) {
        holder.playButton.setOnClickListener(new TagClickListener(this, holder));
        holder.favoriteButton.setOnClickListener(new NormalTagFavoriteClickListener(this, holder));
        holder.infoButton.setOnClickListener(new TagSelectClickListener(this, holder));
        holder.meInvite.setOnClickListener(new AchievementClickListener(this, holder));
        holder.tagIcon.setOnClickListener(new TagListIconClickListener(this, holder));
        holder.tagIcon.setOnLongClickListener(new TagLongClickListener(this, holder));
        holder.tagName.setOnClickListener(new TagOpenListener(this, holder));
        // NO_POSITION means the holder is no longer tied to an adapter row. getTag also returns
        // null while loading or for placeholder rows, so both checks keep the user list from
        // opening without a tag.
        holder.userTakenText.setOnClickListener(view -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                WikiTag tag = getTag(holder.getAdapterPosition());
                // The users screen opens only when at least one user has taken the quiz.
                if (tag != null && tag.getTotalWOKers() > 0) {
                    WikiLauncher.openQuizUsers(activity, tag);
                }
            }
        });
        holder.tqLayout.setOnClickListener(new TagChallengeListener(this, holder));
        holder.wcLayout.setOnClickListener(new TagInviteListener(this, holder));
        holder.inviteLayout.setOnClickListener(new TagDeleteListener(this, holder));
    }

    /**
     * Default look when no challenge result is shown. INVISIBLE keeps the extra-info space in the
     * layout, and the play icon is green only when getAch() is 1 and achievements are not hidden.
     */
    private void updatePlayButton(NormalViewHolder holder, WikiTag currentTag) {
        holder.meExtraInfo.setVisibility(View.INVISIBLE);
        holder.playButton.setImageResource(currentTag.getAch() == 1 && !hideAchievements ? R.drawable.play_green_btn : R.drawable.play_blue_btn);
        updateInfoButton(holder, currentTag);
    }

    /**
     * true makes the name a single line with no margins, leaving room for the challenge info row.
     * false allows two lines and adds the between_margin dimension above the name and below the
     * footer buttons. Both branches set every margin, so a recycled holder keeps no margins from
     * its earlier layout.
     */
    private void setRowLayout(NormalViewHolder holder, boolean is2Rows) {

        if (is2Rows) {
            holder.tagName.setSingleLine();
            ((ViewGroup.MarginLayoutParams) holder.tagName.getLayoutParams()).setMargins(0, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.footer_btns).
                    getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            holder.tagName.setMaxLines(2);
            ((ViewGroup.MarginLayoutParams) holder.tagName.getLayoutParams()).setMargins(0,
                    activity.getResources().getDimensionPixelSize(R.dimen.between_margin), 0, 0);
            ((ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.footer_btns).
                    getLayoutParams()).setMargins(0, 0, 0,
                    activity.getResources().getDimensionPixelSize(R.dimen.between_margin));
        }
    }

    /**
     * Challenge info is shown only with a manager set, challenge data present, and the endpoint
     * being LQ_ME or PROFILE_100.
     */
    boolean canShowChallenge(MeChallenges meChallenges) {
        return apiManager != null && meChallenges != null &&
                (apiManager.getApiURL() == ApiEndpoint.LQ_ME || apiManager.getApiURL() == ApiEndpoint.PROFILE_100);
    }

    void openTag(WikiTag tag) {
        callback.showWikiTag(tag);
    }

    /**
     * Review controls appear only after at least one answered question. Otherwise the info button
     * stays INVISIBLE to keep the row aligned, while the invite layout is GONE.
     */
    private void updateInfoButton(NormalViewHolder holder, WikiTag currentTag) {

        holder.playButton.setVisibility(View.VISIBLE);

        if (currentTag.getTotalAnsweredQuestion() > 0) {
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.inviteLayout.setVisibility(View.VISIBLE);

            // getRch() of 1 chooses a green icon: the graph when the tag holds a single quiz, the
            // eye otherwise. Any other value gives the blue eye.
            if (currentTag.getRch() == 1) {
                holder.infoButton.setImageResource(WikiLauncher.hasSingleQuiz(currentTag) ?
                        R.drawable.review_graph_icon : R.drawable.review_eye_green);
            } else {
                holder.infoButton.setImageResource(R.drawable.review_eye_blue);
            }

        } else {
            holder.infoButton.setVisibility(View.INVISIBLE);
            holder.inviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each tag before caching starts: tags without an image get loading status 2 and join
     * the main-image queue, and the others get status 1. The whole list is then sent to the image
     * caching service at column width. A null or empty list starts nothing.
     */
    private void cacheImages(List<WikiTag> list) {
        if (list != null && !list.isEmpty()) {
            for (WikiTag tag : list) {
                if (tag.imageIsNull()) {
                    tag.setLoadingStatus(2);
                    WikiMainImageCachingService.addUnit(tag);
                } else {
                    tag.setLoadingStatus(1);
                }
            }
            Navigator.startImageCaching(activity, list, columnWidth, true);
            trimImageCache();
        }
    }

    private void loadPage(boolean reset) {
        // Stops with the empty state when there is no manager, when a non-reset call finds a
        // request still running, or when a next page exists but canLoadMore refuses. A reset call
        // ignores a running task.
        if (apiManager == null || (!reset && isTaskRunning()) || (nextPageUrl != null && !canLoadMore())) {
            callback.showEmptyState();
            return;
        }
        // Every endpoint except LQ_ME is forced to API version 2.7.
        if (apiManager.getApiURL() != ApiEndpoint.LQ_ME) {
            apiManager.setAPIVersion(APIVersion.API_2_7);
        }
        // The response is parsed as BaseHttpResponse with a List of WikiTag as data and More as
        // the extra part.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, WikiTag.class), More.class));
        // A null nextPageUrl means the first page, which also fetches locally stored tags
        // alongside the network request.
        if (isFirstPage()) {
            WikiLauncher.fetchLocalTags(apiManager, new TagListCallback(this));
        }

        // The refresh indicator is shown only for the first page, not when more pages are
        // appended.
        callback.setRefreshing(isFirstPage());
        apiManager.setNextPageUrl(nextPageUrl);

        loadTask = activity.executeRequest(apiManager, new TagPageResponseCallback(this));
    }

    /**
     * Converts a timestamp to a relative label by looking up a string resource named after the
     * TimeStamp constant. For anything but NOW, the numeric value is prefixed, so a value of 5
     * gives "5" followed by that resource's text. Any failure returns "", including a missing
     * resource, where getIdentifier gives 0 and getString throws.
     */
    private String formatTimestamp(String timestamp) {
        try {
            DateUtils.TimeStamp tmp = DateUtils.timeAgo(timestamp);
            int resId = activity.getResources().getIdentifier(tmp.name(), "string", activity.getPackageName());
            String time = activity.getString(resId);
            if (tmp != DateUtils.TimeStamp.NOW) {
                time = String.valueOf(tmp.getValue()) + time;
            }
            return time;
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Compares against the count from before the change. The first branch is taken when the list
     * shrank, the second when it grew, the last when the size is unchanged. For example, 35 before
     * and 10 after gives calls with (0, 10) and (10, 25).
     */
    private void applyCountChange(int oldLength) {
        if (oldLength > getItemCount()) {
            notifyItemRangeChanged(0, getItemCount());
            // The removed range starts at the new count, so only the tail past the surviving rows
            // is removed.
            notifyItemRangeRemoved(getItemCount(), oldLength - getItemCount());
        } else if (oldLength < getItemCount()) {
            notifyItemRangeChanged(0, oldLength);
            notifyItemRangeInserted(oldLength, getItemCount() - oldLength);
        } else {
            notifyItemRangeChanged(0, oldLength);
        }
    }

    /**
     * Starts the main-image caching service at column width, which works through the queue that
     * cacheImages and onBindViewHolder fill.
     */
    private void trimImageCache() {
        Navigator.startMainImageCaching(activity, columnWidth);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Matching uses WikiTag.equals through List.indexOf. An empty list returns -1 without a
     * search.
     */
    public int indexOfTag(WikiTag tag) {
        if (tags == null || tags.isEmpty()) {
            return -1;
        }
        return tags.indexOf(tag);
    }

    /**
     * Lets caching code running off the main thread report progress. The message id must be one of
     * the codes that CacheNotifyHandler handles, and any other id is ignored there.
     */
    public void sendCacheMessage(int msgId, WikiUnit tag) {
        Message msg = cacheHandler.obtainMessage(msgId);
        msg.obj = tag;
        cacheHandler.sendMessage(msg);
    }

    public void loadSearch(final APIManager manager) {
        // A follow-up page (nextSearchUrl set) is dropped while a request runs. A first search
        // instead cancels the running request, so the newest query replaces the older one.
        if (isTaskRunning() && nextSearchUrl != null) {
            return;
        }
        if (isTaskRunning()) {
            loadTask.cancelRequest();
        }
        // A null nextSearchUrl leaves the URL built from the search parameters.
        manager.setNextPageUrl(nextSearchUrl);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, WikiTag.class), More.class));
        loadTask = activity.executeRequest(manager, new TagPageLoadCallback(this, manager));
    }

    /**
     * Empties the list before cancelling, so no stale rows stay visible while the random set
     * loads.
     */
    @Override
    public void attachView(WokBaseActivity baseActivity, WikiScreenView screenView) {
        refreshList();
        cancelTask();
        screenView.setRefreshing(true);
        // The random set uses the "me" parameter and Void as its extra type, unlike the paged
        // requests, which use More.
        apiManager = APIManager.build(ApiEndpoint.WIKI_RANDOM, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class));
        loadTask = activity.executeRequest(apiManager, new TagFetchCallback(this, screenView));
    }

    /**
     * Both image queues are emptied first, so work queued for the old mode does not continue.
     * Entering LATEST_HD starts caching for the tags already shown. While loading, only listMode
     * changes, and resetState applies it later.
     */
    public void setListMode(ViewMode type) {
        clearImageCaches();
        this.listMode = type;
        if (type == ViewMode.LATEST_HD) {
            cacheImages(tags);
        }
        if (currentState != ViewMode.LOADING) {
            currentState = listMode;
        }
    }

    /**
     * Cycles the display mode. NORMAL goes to LATEST_SMALL, or to HISTORY when twice is set.
     * LATEST_SMALL and HISTORY go to LATEST_HD. LATEST_HD goes to WOKERS when twice is set, and
     * otherwise falls through to NORMAL. Any other mode returns to NORMAL.
     */
    public void switchMode(Callback<ViewMode> changedMode, boolean twice) {
        ViewMode mode;
        switch (listMode) {
            case NORMAL:
                if (twice) {
                    mode = ViewMode.HISTORY;
                } else {
                    mode = ViewMode.LATEST_SMALL;
                }
                setListMode(mode);
                break;
            case LATEST_SMALL:
            case HISTORY:
                mode = ViewMode.LATEST_HD;
                setListMode(mode);
                break;
            case LATEST_HD:
                if (twice) {
                    mode = ViewMode.WOKERS;
                    setListMode(mode);
                    break;
                }
            // LATEST_HD without twice reaches here on purpose, since the case above breaks only
            // inside its if.
            default:
                mode = ViewMode.NORMAL;
                setListMode(mode);
                break;
        }
        // The caller learns the new mode before all rows are rebound with the new view type.
        changedMode.onSuccess(mode);
        notifyAllChanged();
    }

    public void appendTags(List<WikiTag> list) {
        int sizeBefore = tags.size();
        tags.addAll(list);
        // In HD mode only the new items are cached, since the earlier ones were cached when they
        // arrived.
        if (isHdMode()) {
            cacheImages(list);
        }
        // Outside LQ_ME, duplicates are removed through equals and hashCode. LinkedHashSet keeps
        // the first copy of each item in its original order. For example, 10 items plus 5 new
        // ones, 2 of which are already present, leave 13 items, and the insert range is (10, 3).
        if (apiManager == null || apiManager.getApiURL() != ApiEndpoint.LQ_ME) {
            LinkedHashSet<WikiTag> linkedSet = new LinkedHashSet<>(tags);
            tags.clear();
            tags.addAll(linkedSet);
        }
        // The insert count comes from tags.size(), so placeholder rows are not part of this range.
        notifyItemRangeInserted(sizeBefore, tags.size() - sizeBefore);
    }

    public void appendTagsWithManager(List<WikiTag> list, APIManager manager) {
        // The manager is set first, so the dedupe check in appendTags sees the new endpoint.
        this.apiManager = manager;
        appendTags(list);
    }

    @Override
    public int getItemCount() {
        // For example, while loading with no tags this returns 0 + 10 = 10 placeholder rows.
        return tags.size() + extraCount;
    }

    public void resetAndLoad(APIManager manager) {
        // Cancels any request and clears nextPageUrl, so loadPage treats the call as a first page.
        // true lets it run even if a request was in progress.
        clearNextPage();
        apiManager = manager;
        loadPage(true);
    }

    /**
     * A null or blank keyword shows the empty state and sends no request.
     */
    public void searchTags(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            callback.showEmptyState();
            return;
        }
        APIManager searchManager = APIManager.build(ApiEndpoint.TAG_SEARCH, APIVersion.API_2_7);
        try {
            // URLEncoder uses form encoding, where spaces become "+", so they are changed to %20
            // for use in the URL. For example, " cat dog " becomes "cat%20dog". UTF-8 is always
            // available, so the catch is not reached in practice.
            keyword = URLEncoder.encode(keyword.trim(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Parameters and the loading indicator are set only on the first search. Later pages use
        // nextSearchUrl through loadSearch.
        if (isFirstSearch()) {
            URLUtil.setUrlParam(searchManager, "me", keyword);
            activity.setLoading(true);
        }
        loadSearch(searchManager);
    }

    public void replaceTags(List<WikiTag> list) {
        // Read before resetState, so it includes any loading placeholders. For example, 10
        // placeholders replaced by 4 tags notify a change of (0, 4) and a removal of (4, 6).
        int oldLength = getItemCount();
        clearImageCaches();
        tags.clear();
        // Turns off the loading indicator that reload turned on.
        if (currentState == ViewMode.LOADING) {
            callback.setLoading(false);
        }
        resetState();
        if (isHdMode()) {
            cacheImages(list);
        }
        // Same rule as appendTags: LQ_ME keeps duplicates, and every other endpoint keeps first
        // copies in order.
        if (apiManager == null || apiManager.getApiURL() != ApiEndpoint.LQ_ME) {
            tags.addAll(new LinkedHashSet<>(list));
        } else {
            tags.addAll(list);
        }
        applyCountChange(oldLength);
    }

    public void replaceTagsWithManager(List<WikiTag> list, APIManager manager) {
        // The manager is set first, so the dedupe check sees the new endpoint.
        this.apiManager = manager;
        replaceTags(list);
    }

    public void setHideAchievements(boolean hideAchievements) {
        this.hideAchievements = hideAchievements;
    }

    /**
     * Works like searchTags, but the keyword is sent as the "text" pair rather than as a URL
     * parameter.
     */
    public void searchSets(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            callback.showEmptyState();
            return;
        }
        APIManager searchManager = APIManager.build(ApiEndpoint.WIKI_SET_SEARCH, APIVersion.API_2_7);
        try {
            keyword = URLEncoder.encode(keyword.trim(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        // On later pages the manager has no parameters and depends on nextSearchUrl.
        if (isFirstSearch()) {
            URLUtil.setUrlParam(searchManager, "me");
            searchManager.addNamedPair("text", keyword);
            activity.setLoading(true);
        }
        loadSearch(searchManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // cases are ordinals of the view mode
        switch (ViewMode.fromId(viewType).ordinal()) {

            case 0:
                // Placeholders in HD mode use the grid item layout, so they match the cells that
                // will replace them.
                if (listMode == ViewMode.LATEST_HD) {
                    return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recycler_item_tag_grid, parent, false));
                }
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_tag_item_front_view, parent, false));
            case 4:
                return new GridViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_tag_grid, parent, false));
            case 6:
                return new LQBookletViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_booklet, parent, false));
            case 3:
                return new ListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_wiki_search, parent, false));
        }
        // Any ordinal without a case, including unknown ids, falls back to the swipe row layout.
        return new NormalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tag, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so all rows share one type, and changing currentState changes the
        // holder class for the whole list.
        return currentState.getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Placeholder rows hide the action buttons and stretch the name view across the row.
            // The favorite button is null-checked because the grid layout may lack it.
            loadingViewHolder.playButton.setVisibility(View.INVISIBLE);
            if (loadingViewHolder.favoriteButton != null) {
                loadingViewHolder.favoriteButton.setVisibility(View.INVISIBLE);
            }
            loadingViewHolder.tagNameText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        } else if (holder instanceof NormalViewHolder) {

            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            WikiTag tag = getTag(position);
            // getTag returns null while loading or for positions past the tags, and such rows are
            // left as they are.
            if (tag == null) {
                return;
            }

            // The swipe library's item manager restores the open or closed state for this position
            // on a recycled view.
            mItemManger.bindView(normalViewHolder.itemView, position);
            normalViewHolder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
            // The swipe listener can read the bound tag from the layout.
            normalViewHolder.swipe.setTag(tag);

            WikiLauncher.loadImage(activity, tag.getIcon(), normalViewHolder.tagIcon);
            // Only tags that have no image and have not been queued (status 0) are added, so
            // rebinding the same row does not queue it again.
            if (tag.imageIsNull() && tag.getLoadingStatus() == 0) {
                WikiMainImageCachingService.addUnit(tag);
                trimImageCache();
            }

            String name = tag.getName();
            normalViewHolder.tagName.setText(TextFormatUtils.formatText(name));
            if (tag.getWikimaster() == 1) {
                normalViewHolder.tagName.setTextColor(activity.getResources().getColor(R.color.Gold_Yellow));
            } else {
                normalViewHolder.tagName.setTextColor(activity.getResources().getColor(R.color.Blue));
            }

            normalViewHolder.takenTotal.setText(String.format(activity.getString(R.string.value_per_value),
                    tag.getTotalAnsweredQuestion(), tag.getTotalQuestion()));
            normalViewHolder.userTakenText.setText(NumberFormatter.format(tag.getTotalWOKers()));
            MeChallenges meChallenges = tag.getMeChallenges();

            // A recycled holder may still carry the pulse animation from a pending challenge.
            normalViewHolder.playButton.clearAnimation();
            // Both listeners are bound again because the pending-challenge branch clears them.
            // Without this, a recycled row would keep dead buttons.
            normalViewHolder.meInvite.setOnClickListener(new AchievementClickListener(this, normalViewHolder));
            normalViewHolder.infoButton.setOnClickListener(new TagSelectClickListener(this, normalViewHolder));
            // Rows without challenge info use the two-line layout and the default play and info
            // buttons.
            if (!canShowChallenge(meChallenges)) {
                normalViewHolder.meInvite.setVisibility(View.GONE);
                updatePlayButton(normalViewHolder, tag);
                setRowLayout(normalViewHolder, false);

            } else {
                if (tag.getAch() == 1) {
                    normalViewHolder.meInvite.setVisibility(View.VISIBLE);

                } else {
                    normalViewHolder.meInvite.setVisibility(View.GONE);
                }

                // A challenge with an opponent user shows the result, with both scores and the
                // opponent's name in the message.
                if (meChallenges.getUser() != null) {
                    UserBase me = tag.getUser();
                    UserBase they = meChallenges.getUser();
                    String name2 = they.getName();
                    TextFormatUtils.formatText(name2);

                    setRowLayout(normalViewHolder, true);

                    normalViewHolder.meExtraInfo.setVisibility(View.VISIBLE);
                    normalViewHolder.meDateText.setText(formatTimestamp(meChallenges.getDate()));

                    // The scores are compared with equals because they are boxed values, where ==
                    // would compare references. The < below unboxes them.
                    if (me.getWokbits().equals(they.getWokbits())) {
                        normalViewHolder.playButton.setImageResource(R.drawable.cl_handcheck_icon);
                        normalViewHolder.meResultText.setText(Html.fromHtml(String.format(activity.getString(R.string.cl_me_tied), me.getWokbits(), they.getWokbits(), name2)));
                    } else if (me.getWokbits() < they.getWokbits()) {
                        normalViewHolder.playButton.setImageResource(R.drawable.cl_checkmark_icon);
                        normalViewHolder.meResultText.setText(Html.fromHtml(String.format(activity.getString(R.string.cl_me_lost), me.getWokbits(), they.getWokbits(), name2)));
                    } else {
                        normalViewHolder.playButton.setImageResource(R.drawable.cl_reward_icon);
                        normalViewHolder.meResultText.setText(Html.fromHtml(String.format(activity.getString(R.string.cl_me_won), me.getWokbits(), they.getWokbits(), name2)));
                    }
                    normalViewHolder.infoButton.setVisibility(View.VISIBLE);
                    normalViewHolder.inviteLayout.setVisibility(View.VISIBLE);

                    // A CHALLENGE type also gets the green review icon, even when getRch() is not
                    // 1.
                    if (tag.getRch() == 1 || tag.getType() == ActivityType.CHALLENGE) {
                        normalViewHolder.infoButton.setImageResource(WikiLauncher.hasSingleQuiz(tag) ?
                                R.drawable.review_graph_icon : R.drawable.review_eye_green);
                    } else {
                        normalViewHolder.infoButton.setImageResource(R.drawable.review_eye_blue);
                    }

                } else if (tag.getType() == ActivityType.PENDING_CHALLENGE) {

                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.tween);

                    normalViewHolder.meInvite.setVisibility(View.GONE);
                    normalViewHolder.meInvite.setOnClickListener(null);
                    normalViewHolder.meExtraInfo.setVisibility(View.VISIBLE);
                    normalViewHolder.infoButton.setVisibility(View.INVISIBLE);
                    normalViewHolder.infoButton.setOnClickListener(null);
                    normalViewHolder.playButton.setImageResource(R.drawable.play_green_btn);
                    normalViewHolder.playButton.startAnimation(anim);

                    setRowLayout(normalViewHolder, true);
                    // The sender is shown as first name, a space, and last name.
                    String senderName = meChallenges.getFirstName() + " " + meChallenges.getLastName();
                    TextFormatUtils.formatText(senderName);
                    normalViewHolder.meResultText.setText(Html.fromHtml(String.format(activity.getString(R.string.challenge_sent_from), senderName)));
                    normalViewHolder.meDateText.setText(formatTimestamp(meChallenges.getDate()));

                } else {
                    // Challenge data that is neither a result nor pending falls back to the
                    // two-line layout and default buttons.
                    normalViewHolder.meExtraInfo.setVisibility(View.GONE);
                    setRowLayout(normalViewHolder, false);
                    updatePlayButton(normalViewHolder, tag);
                }
            }

            normalViewHolder.favoriteButton.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden_filled :
                    R.drawable.favorite_golden);

        } else if (holder instanceof GridViewHolder) {

            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            WikiTag tag = getTag(position);
            if (tag == null) {
                return;
            }
            // The progress spinner shows unless loading status is 3.
            if (tag.getLoadingStatus() != 3) {
                gridViewHolder.progressPlaceholder.setVisibility(View.VISIBLE);
            }

            // Resetting the loader first keeps a recycled cell from showing the previous tag's
            // image while the new one loads.
            gridViewHolder.tagIcon.resetLoader();
            ImageLoader.showUnitByStatus(activity, gridViewHolder.tagIcon,
                    tag, columnWidth, false, false, new GridPlaceholderLoadCallback(this, gridViewHolder));
            String name = tag.getName();
            gridViewHolder.tagName.setText(TextFormatUtils.formatText(name));
            if (tag.getWikimaster() == 1) {
                gridViewHolder.tagName.setTextColor(activity.getResources().getColor(R.color.Gold_Yellow));
            } else {
                gridViewHolder.tagName.setTextColor(activity.getResources().getColor(R.color.Blue));
            }

            gridViewHolder.takenTotal.setText(String.format(activity.getString(R.string.value_per_value),
                    tag.getTotalAnsweredQuestion(), tag.getTotalQuestion()));

            gridViewHolder.playButton.setImageResource(tag.getAch() == 1 && !hideAchievements ? R.drawable.play_green_btn : R.drawable.play_blue_btn);

        } else if (holder instanceof LQBookletViewHolder) {

            LQBookletViewHolder lqBookletViewHolder = (LQBookletViewHolder) holder;
            WikiTag tag = getTag(position);
            if (tag == null) {
                return;
            }
            UserProfileClick callback = new UserProfileClick(this, tag);
            // Another user's booklet gets green accents and that user's avatar. The current user's
            // own booklet, or one with no user, gets yellow accents and the current user's avatar.
            if (tag.getUser() != null && tag.getUser().getId() != AccountUtils.getLoggedInUser().getId()) {
                lqBookletViewHolder.wikiCountText.setBackgroundResource(R.drawable.bg_circle_green);
                lqBookletViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.Green));
                AccountUtils.showAvatarInLayout(activity, tag.getUser(), lqBookletViewHolder.avatarLayout, callback);
            } else {
                lqBookletViewHolder.wikiCountText.setBackgroundResource(R.drawable.bg_circle_yellow);
                lqBookletViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.Gold_Yellow));
                AccountUtils.showCurrentUserAvatarClickable(activity, lqBookletViewHolder.avatarLayout, callback);
            }

            // The nested article list is refreshed when this booklet has no articles.
            if (tag.getWikiList() == null || tag.getWikiList().isEmpty()) {
                lqBookletViewHolder.recyclerView.getAdapter().notifyDataSetChanged();
            }
            lqBookletViewHolder.favoriteButton.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden_filled :
                    R.drawable.favorite_golden);
            String name = tag.getName();
            lqBookletViewHolder.nameText.setText(TextFormatUtils.formatText(name));

            // A count of 0 hides the badge and empties its text.
            if (tag.getTotalWiki() == 0) {
                lqBookletViewHolder.wikiCountText.setText("");
                lqBookletViewHolder.wikiCountText.setVisibility(View.INVISIBLE);
            } else {
                lqBookletViewHolder.wikiCountText.setText(String.valueOf(tag.getTotalWiki()));
                lqBookletViewHolder.wikiCountText.setVisibility(View.VISIBLE);
            }

            // Expansion is applied without animation, so a recycled row matches its tag's state at
            // once. The arrow is turned to 180 degrees when expanded and 90 when collapsed.
            lqBookletViewHolder.expandableLayout.setExpanded(tag.isExpanded(), false);
            lqBookletViewHolder.expandButton.setRotation(tag.isExpanded() ? 180 : 90);

        } else if (holder instanceof ListViewHolder) {

            ListViewHolder listViewHolder = (ListViewHolder) holder;
            WikiTag tag = getTag(position);
            listViewHolder.nameText.setText(tag.getName());

            WikiLauncher.loadImage(activity, tag.getIcon(), listViewHolder.picIcon);

            listViewHolder.totalQuestionText.setText(String.valueOf(tag.getTotalQuestion()));
            listViewHolder.favoriteButton.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden_filled :
                    R.drawable.favorite_golden);
        }
    }

    public boolean canLoadMore() {
        return true;
    }

    /**
     * Empties the image queues and the list, and notifies removal of every row counted before,
     * placeholders included. Placeholders are dropped only when the list was loading.
     */
    public void refreshList() {
        clearImageCaches();
        int sizeBefore = getItemCount();
        tags.clear();
        if (currentState == ViewMode.LOADING) {
            callback.setLoading(false);
            resetState();
        }
        notifyItemRangeRemoved(0, sizeBefore);
    }

    public APIManager getManager() {
        return apiManager;
    }

    public ViewMode getListType() {
        return currentState;
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Returns null while loading, for negative positions, and for placeholder positions past the
     * tags.
     */
    public WikiTag getTag(int position) {

        if (currentState == ViewMode.LOADING || position < 0 || tags == null || position >= tags.size()) {
            return null;
        }

        WikiTag tag = tags.get(position);
        if (tag.isManaged()) {
            tag = tag.getRealm().a(tag);
        }
        return tag;
    }

    /**
     * Loading counts as empty even if tags are held.
     */
    public boolean isListEmpty() {
        return isLoading() || tags == null || tags.isEmpty();
    }

    /**
     * nextPageUrl is null before any page has loaded, and clearNextPage and clearState reset it to
     * null.
     */
    public boolean isFirstPage() {
        return nextPageUrl == null;
    }

    public boolean isFirstSearch() {
        return nextSearchUrl == null;
    }

    public boolean isHdMode() {
        return listMode == ViewMode.LATEST_HD;
    }

    public boolean isLoading() {
        return currentState == ViewMode.LOADING;
    }

    public void notifyAllChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Cancels the request and forgets the manager and both next URLs. Until a new manager is set,
     * loadPage only shows the empty state.
     */
    public void clearState() {
        cancelTask();
        apiManager = null;
        nextPageUrl = null;
        nextSearchUrl = null;
        loadTask = null;
    }

    public void reloadFirstPage() {
        reload();
    }

    public void restoreNormalMode() {
        // Only the BOOKLET mode is reset. Any other mode stays as it is.
        if (listMode == ViewMode.BOOKLET) {
            setListMode(ViewMode.NORMAL);
        }
    }

    public void clearNextPage() {
        cancelTask();
        nextPageUrl = null;
    }

    public void clearNextSearch() {
        cancelTask();
        nextSearchUrl = null;
    }

    /**
     * Clears the list first, then starts the search. It is dropped if a follow-up search request
     * is still running.
     */
    public void loadLsaSearch() {
        APIManager manager = APIManager.build(ApiEndpoint.SEARCH_LSA, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        refreshList();
        loadSearch(manager);
    }

    /**
     * Empties both the general and the main-image caching queues.
     */
    public void clearImageCaches() {
        ImageCachingService.clearQueue();
        WikiMainImageCachingService.clearQueue();
    }

    public void loadMore() {
        // Passing false means the call is ignored while a request is still running.
        loadPage(false);
    }

    /**
     * Compact row used for search results. The favorite button is forced visible, and listeners
     * are bound once here.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        public ImageView picIcon;
        public TextView nameText;
        public TextView totalQuestionText;
        public ImageButton favoriteButton;

        public ListViewHolder(View itemView) {
            super(itemView);

            picIcon = (ImageView) itemView.findViewById(R.id.picIV);
            nameText = (TextView) itemView.findViewById(R.id.nameTV);
            totalQuestionText = (TextView) itemView.findViewById(R.id.total_questionTV);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
            favoriteButton.setVisibility(View.VISIBLE);

            bindListClicks(this);
        }
    }

    /**
     * Grid cell with an image loader and a progress spinner that onBindViewHolder shows while an
     * image loads. Listeners are bound once in the constructor.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        public LoaderImageView tagIcon;
        public ImageButton playButton, infoButton;
        public TextView tagName, takenTotal;
        ProgressBar progressPlaceholder;

        public GridViewHolder(View itemView) {
            super(itemView);

            tagIcon = (LoaderImageView) itemView.findViewById(R.id.tag_icon);
            tagName = (TextView) itemView.findViewById(R.id.tag_name_TV);
            takenTotal = (TextView) itemView.findViewById(R.id.tag_taken_total_TV);
            playButton = (ImageButton) itemView.findViewById(R.id.play_btn);
            infoButton = (ImageButton) itemView.findViewById(R.id.info_btn);
            progressPlaceholder = (ProgressBar) itemView.findViewById(R.id.progress_placeholder);
            bindGridClicks(this);
        }
    }

    /**
     * Placeholder row built from either the grid or the swipe-row layout. It keeps only the views
     * that onBindViewHolder hides or resizes.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public TextView tagNameText;
        public ImageButton playButton;
        public ImageButton favoriteButton;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
            tagNameText = (TextView) itemView.findViewById(R.id.tag_name_TV);
            playButton = (ImageButton) itemView.findViewById(R.id.play_btn);
        }
    }

    /**
     * Booklet row with an expandable panel holding its own RecyclerView of articles. It acts as
     * the article adapter's callback and forwards tag opens, the requester and the session to the
     * outer page callback.
     */
    public class LQBookletViewHolder extends RecyclerView.ViewHolder implements BookletAdapter.WikiArticleCallback {
        final TagListAdapter adapter = TagListAdapter.this;


        final ImageButton favoriteButton;
        final ImageButton expandButton;
        private final ImageButton addWikiButton;
        final ExpandableLayout expandableLayout;
        private final RecyclerView recyclerView;
        private TextView nameText;
        private TextView wikiCountText;
        private FrameLayout avatarLayout;

        public LQBookletViewHolder(View itemView) {
            super(itemView);
            avatarLayout = (FrameLayout) itemView.findViewById(R.id.avatar_layout);
            nameText = (TextView) itemView.findViewById(R.id.nameTV);
            wikiCountText = (TextView) itemView.findViewById(R.id.wiki_count_tv);
            expandButton = (ImageButton) itemView.findViewById(R.id.expand_btn);
            expandButton.setImageResource(R.drawable.up_arrow);
            addWikiButton = (ImageButton) itemView.findViewById(R.id.add_wiki_btn);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            // The expansion listener gets the holder and the adapter, so it can update the expand
            // arrow and tag while the panel animates.
            expandableLayout.setOnExpansionUpdateListener(new TagExpansionListener(this, TagListAdapter.this));
            addWikiButton.setVisibility(View.GONE);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            // The nested list uses its own vertical layout manager, which the scroll listener also
            // needs for its paging checks.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(callback.getBaseActivity());
            recyclerView.setLayoutManager(mLayoutManager);

            BookletAdapter.WikiArticleAdapter articleAdapter = new BookletAdapter.WikiArticleAdapter(this);
            recyclerView.setAdapter(articleAdapter);
            recyclerView.addOnScrollListener(new BookletScrollListener(this, mLayoutManager, TagListAdapter.this, articleAdapter));

            // The expand button and the scroll listener share one article adapter instance per
            // holder.
            expandButton.setOnClickListener(new BookletClickListener(this, TagListAdapter.this, articleAdapter));
            favoriteButton.setOnClickListener(new LQBookletFavoriteClickListener(this, TagListAdapter.this));
        }

        @Override
        public void onTagClicked(WikiTag tag) {
            callback.showWikiTag(tag);
        }

        @Override
        public WokBaseActivity getRequester() {
            return callback.getBaseActivity();
        }

        @Override
        public BaseFragment getUserSession() {
            return callback.getCoreContext();
        }

        @Override
        public void onRetry() {

        }

        @Override
        public void hideLoading() {
        }
    }

    /**
     * Swipe row with drag panels on both edges, challenge result views and action buttons. All
     * listeners are attached once in the constructor.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public ImageView tagIcon;
        public ImageButton playButton;
        public ImageButton infoButton;
        public View tqLayout;
        public View wcLayout;
        public ImageView lSwipeIcon;
        public View inviteLayout;
        public View leftSwipe, rightSwipe;
        public TextView tagName, takenTotal, userTakenText;
        public ImageButton meInvite;
        public TextView meResultText, meDateText;
        public View meExtraInfo;
        ImageButton favoriteButton;
        SwipeLayout swipe;

        public NormalViewHolder(View itemView) {
            super(itemView);

            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
            tagIcon = (ImageView) itemView.findViewById(R.id.tag_icon);
            tagName = (TextView) itemView.findViewById(R.id.tag_name_TV);
            takenTotal = (TextView) itemView.findViewById(R.id.tag_taken_total_TV);
            userTakenText = (TextView) itemView.findViewById(R.id.quiz_user_taken_TV);
            playButton = (ImageButton) itemView.findViewById(R.id.play_btn);
            infoButton = (ImageButton) itemView.findViewById(R.id.info_btn);
            tqLayout = itemView.findViewById(R.id.tq_layout);
            wcLayout = itemView.findViewById(R.id.wc_layout);
            lSwipeIcon = (ImageView) itemView.findViewById(R.id.l_swipe_IV);
            inviteLayout = itemView.findViewById(R.id.invite_layout);

            leftSwipe = itemView.findViewById(R.id.left_swipe);
            rightSwipe = itemView.findViewById(R.id.right_swipe);

            // The left and right panels are registered as drag edges, so the row can be swiped
            // either way.
            swipe.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipe.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);
            // The count texts shrink to fit their views.
            AutofitHelper.create(takenTotal);
            AutofitHelper.create(userTakenText);
            meInvite = (ImageButton) itemView.findViewById(R.id.me_invite);
            meExtraInfo = itemView.findViewById(R.id.me_extra_info);
            meResultText = (TextView) itemView.findViewById(R.id.me_result_TV);
            meDateText = (TextView) itemView.findViewById(R.id.me_dateTV);
            swipe.addSwipeListener(new TagSwipeListener(this, TagListAdapter.this));
            bindNormalClicks(this);
        }
    }

    /**
     * A static nested class holds no reference to the adapter, and the WeakReference lets a
     * discarded adapter be garbage collected even while messages are still queued.
     */
    private static class CacheNotifyHandler extends Handler {

        private final WeakReference<TagListAdapter> ownerRef;

        CacheNotifyHandler(TagListAdapter adapter) {
            ownerRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            TagListAdapter instance = ownerRef.get();
            // Messages arriving after the adapter is gone are dropped.
            if (instance == null) {
                return;
            }
            String log = null;
            switch (msg.what) {
                // caching in progress
                case 1:
                    Object object = msg.obj;
                    if (object instanceof WikiTag) {
                        WikiTag tag = (WikiTag) object;
                        int index = instance.indexOfTag(tag);
                        log = "Cache Index:" + index + " && Stats: OnProgress...";
                    }
                    break;
                // -1 failed, 3 and 4 cached
                case -1:
                case 3:
                case 4:
                    object = msg.obj;
                    if (object instanceof WikiTag) {
                        WikiTag tag = (WikiTag) object;
                        int index = instance.indexOfTag(tag);
                        // A tag no longer in the list gives -1, so nothing is refreshed. On
                        // success or failure the row is rebound to show the new image state.
                        if (index != -1) {
                            instance.notifyItemChanged(index);
                        }
                        log = "Cache Index:" + index + " && Stats: " + ((msg.what == 3 || msg.what == 4) ? "Cached" : "Failed!");
                    }
                    break;

                // caching cancelled
                case -2:
                    // Cancellation is logged only.
                    Timber.d("Cache process Cancelled!", new Object[0]);
                    break;

            }
            if (log != null) {
                Timber.d(log, new Object[0]);
            }
        }
    }
}
