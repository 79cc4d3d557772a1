/*
 * Shows the current user's booklets in a RecyclerView. Each row holds a collapsible nested list of
 * wiki tags with its own WikiArticleAdapter. The outer list loads one page at a time:
 * loadFirstPage or searchBooklets builds a request in the shared apiManager field and resets
 * nextPageUrl, then loadNextPage sends it and keeps the running task in currentTask so
 * cancelLoading can stop it. Each row's holder creates its nested adapter and attaches click,
 * expansion, swipe and scroll listeners to it. The nested adapter reaches the presenter only
 * through WikiArticleCallback, and it holds swiped deletions back for four seconds so they can be
 * restored.
 */
package app.wiki.adapter;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.request.RequestTask;
import app.wiki.ui.controller.WikiTagView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Booklet;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BookletAdapter extends RecyclerView.Adapter<BookletAdapter.BookletViewHolder> {

    /**
     * Supplies the activity, the fragment and the loading indicator, and receives tag clicks from
     * the nested rows.
     */
    WikiTagView presenter;

    /**
     * Activity that runs the outer list, search and create requests; it is read once in the
     * constructor.
     */
    private WokBaseActivity requester;

    /**
     * getBooklets returns this same live list, so code that changes it directly must also send its
     * own notify call.
     */
    private List<Booklet> booklets;

    /**
     * A null value requests the first page; cancelLoading clears it before every new listing or
     * search.
     */
    String nextPageUrl;

    /**
     * Holds the request of the current listing or search; loadNextPage reuses it for each later
     * page, so one of those two methods must run first. The constructor makes sure of that.
     */
    APIManager apiManager;

    /**
     * Only list and search tasks are kept here, so cancelLoading never stops createBooklet or any
     * nested wiki request.
     */
    private RequestTask currentTask;

    /**
     * Starts a list request at once, so presenter.getBaseActivity() must already return an
     * activity when the adapter is built.
     */
    public BookletAdapter(WikiTagView presenter) {
        this.presenter = presenter;
        booklets = new ArrayList<>();
        requester = presenter.getBaseActivity();
        // A list request starts as soon as the adapter is built, so presenter.getBaseActivity() must
        // already return an activity here.
        loadFirstPage();
    }

    /**
     * Swipe direction is LEFT only and drag is off (0), and the helper is attached to the holder's
     * nested wiki list rather than to the booklet rows.
     */
    private void attachTouchHelper(final BookletViewHolder holder) {
        BookletSwipeCallback bookletSwipeCallback = new BookletSwipeCallback(BookletAdapter.this, 0, ItemTouchHelper.LEFT, holder);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(bookletSwipeCallback);
        itemTouchHelper.attachToRecyclerView(holder.wikiRecyclerView);
    }

    /**
     * Adds only a divider decoration; the nested list's scroll listener is added separately in the
     * holder constructor.
     */
    private void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new BookletDividerDecoration(this));
    }

    /**
     * Each recycled holder keeps one WikiArticleAdapter, so the wikis loaded into a nested list
     * belong to the holder and not to the booklet bound to it.
     */
    public class BookletViewHolder extends RecyclerView.ViewHolder implements WikiArticleCallback {
        final BookletAdapter bookletAdapter = BookletAdapter.this;

        private FrameLayout avatarLayout;
        private TextView nameView;
        TextView wikiCountView;
        final ImageButton expandButton;
        private final ImageButton addWikiButton;
        final ImageButton favoriteButton;
        final ExpandableLayout expandableLayout;
        final RecyclerView wikiRecyclerView;

        public BookletViewHolder(View itemView) {
            super(itemView);
            avatarLayout = (FrameLayout) itemView.findViewById(R.id.avatar_layout);
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            wikiCountView = (TextView) itemView.findViewById(R.id.wiki_count_tv);
            expandButton = (ImageButton) itemView.findViewById(R.id.expand_btn);
            addWikiButton = (ImageButton) itemView.findViewById(R.id.add_wiki_btn);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            expandableLayout.setOnExpansionUpdateListener(new BookletExpansionListener(this, BookletAdapter.this));
            addWikiButton.setOnClickListener(new BookletAddToSetClickListener(this, BookletAdapter.this));
            wikiRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The nested layout manager takes its Context from the presenter's activity rather
            // than from itemView.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(presenter.getBaseActivity());
            wikiRecyclerView.setLayoutManager(linearLayoutManager);
            WikiArticleAdapter adapter = new WikiArticleAdapter(this);
            wikiRecyclerView.setAdapter(adapter);
            // The touch helper, the divider and the scroll listener all act on the nested list;
            // the scroll listener also gets the layout manager and the nested adapter.
            BookletAdapter.this.attachTouchHelper(this);
            BookletAdapter.this.attachScrollListener(wikiRecyclerView);
            wikiRecyclerView.addOnScrollListener(new BookletLoadMoreScrollListener(this, linearLayoutManager, BookletAdapter.this, adapter));
            expandButton.setOnClickListener(new BookletExpandClickListener(this, BookletAdapter.this, adapter));
            favoriteButton.setOnClickListener(new BookletFavoriteClickListener(this, BookletAdapter.this));
        }

        @Override
        public void onRetry() {

        }

        /**
         * Forwards a tag tapped inside a nested list to the presenter.
         */
        @Override
        public void onTagClicked(WikiTag wikiTag) {
            presenter.showWikiTag(wikiTag);
        }

        @Override
        public WokBaseActivity getRequester() {
            return presenter.getBaseActivity();
        }

        @Override
        public BaseFragment getUserSession() {
            return presenter.getCoreContext();
        }

        /**
         * Clears the same presenter loading indicator that the outer list loads switch on.
         */
        @Override
        public void hideLoading() {
            presenter.setLoading(false);
        }
    }

    /**
     * Appends at the end; with 3 booklets the new one goes to index 3 and only that row is
     * inserted.
     */
    public void addBooklet(Booklet booklet){
        booklets.add(booklet);
        notifyItemInserted(booklets.size() - 1);
    }

    /**
     * An out-of-range index is silently ignored. The count is raised by wikis.size() before the
     * wikis are added. The change notice rebinds the row, and binding collapses it.
     */
    public void addWikisToBooklet(int index, List<WikiTag> wikis){
        Booklet booklet = getBooklet(index);
        if (booklet != null) {
            booklet.updateTotalWiki(wikis.size());
            booklet.addWikis(wikis);
            notifyItemChanged(index);
        }
    }

    /**
     * Every bind collapses the row without animation and resets the expand arrow to 90 degrees, so
     * an expanded state is lost on recycle or rebind. The avatar is always the current user's,
     * whatever the booklet.
     */
    @Override
    public void onBindViewHolder(BookletViewHolder holder, int position) {
        Booklet booklet = getBooklet(position);
        if (booklet == null)
            return;
        AccountUtils.showCurrentUserAvatar(requester, holder.avatarLayout);

        holder.favoriteButton.setImageResource(booklet.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
        TextView textView = holder.nameView;
        String formattedText = booklet.getName();
        textView.setText(TextFormatUtils.formatText(formattedText));
        // INVISIBLE rather than GONE keeps the count's space in the layout, so a zero count does
        // not shift the row.
        if (booklet.getTotalWiki() == 0) {
            holder.wikiCountView.setText("");
            holder.wikiCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.wikiCountView.setText(String.valueOf(booklet.getTotalWiki()));
            holder.wikiCountView.setVisibility(View.VISIBLE);
        }
        holder.expandableLayout.collapse(false);
        holder.expandButton.setRotation(90f);
    }

    /**
     * Returns null for an out-of-range position instead of throwing, and callers check for that.
     */
    public Booklet getBooklet(int position) {
        if (position < 0 || position >= getBooklets().size()) return null;
        return getBooklets().get(position);
    }

    /**
     * With 10 booklets and 5 results, the new rows are reported as range (10, 5).
     */
    public void appendBooklets(List<Booklet> result) {
        int oldSize = getBooklets().size();
        getBooklets().addAll(result);
        notifyItemRangeInserted(oldSize, result.size());
    }

    @Override
    public int getItemCount() {
        return booklets.size();
    }

    @Override
    public BookletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_booklet, parent, false);

        return new BookletViewHolder(v);
    }

    /**
     * The response is parsed as a single Booklet with Void meta and handled by
     * BookletResponseCallback. It is not stored in currentTask, so a later cancelLoading leaves it
     * running.
     */
    public void createBooklet(String name) {
        APIManager apiManager = APIManager.build(ApiEndpoint.WIKI_SET_CREATE, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.addNamedPair("name", name);
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, Booklet.class, Void.class);
        apiManager.setGsonType(type);
        requester.executeRequest(apiManager, new BookletResponseCallback(BookletAdapter.this));
    }

    /**
     * Replaces the whole list and sends a full refresh instead of item-level notices.
     */
    public void setBooklets(List<Booklet> items) {
        getBooklets().clear();
        getBooklets().addAll(items);
        notifyDataSetChanged();   }

    /**
     * Cancels any running listing first. URLEncoder writes spaces as "+", which are swapped for
     * "%20": "my set" becomes "my+set" and then "my%20set". UTF-8 is always supported in Java, so
     * the catch is not reached in practice.
     */
    public void searchBooklets(String text) {
        cancelLoading();
        presenter.setLoading(true);
        apiManager = APIManager.build(ApiEndpoint.WIKI_SET_SEARCH, APIVersion.API_2_7);
        try {
            text = URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
        }
        apiManager.addNamedPair("type", "created");
        apiManager.addNamedPair("text", text);
        URLUtil.setUrlParam(apiManager, "me");
        loadNextPage();   }

    /**
     * A finished task is not cancelled again. The cursor is cleared in every case, so the next
     * load starts at the first page.
     */
    public void cancelLoading() {
        if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            currentTask.cancelRequest();
        }
        currentTask = null;
        nextPageUrl = null;
    }

    public void clearBooklets() {
        booklets.clear();
        notifyDataSetChanged();
    }

    public List<Booklet> getBooklets() {
        return booklets;
    }

    /**
     * cancelLoading has just cleared nextPageUrl, so loadNextPage fetches the first page of the
     * user's list.
     */
    public void loadFirstPage() {
        cancelLoading();
        presenter.setLoading(true);
        apiManager = APIManager.build(ApiEndpoint.WIKI_SET_LIST, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        loadNextPage();    }

    /**
     * Parses the response as List<Booklet> with More meta and replaces currentTask, so only the
     * latest page request can be cancelled.
     */
    public void loadNextPage() {
        apiManager.setNextPageUrl(nextPageUrl);
        Type resultType = JsonUtils.getParameterizedType(List.class, Booklet.class);
        Type responseType = JsonUtils.getParameterizedType(BaseHttpResponse.class, resultType, More.class);
        apiManager.setGsonType(responseType);
        currentTask = requester.executeRequest(apiManager, new BookletListCallback(BookletAdapter.this));    }

    /**
     * Everything the nested adapter needs from its row; BookletViewHolder implements it.
     */
    interface WikiArticleCallback {
        void onRetry();
        void onTagClicked(WikiTag wikiTag);
        WokBaseActivity getRequester();

        BaseFragment getUserSession();

        void hideLoading();

    }

    /**
     * Static, so it reaches the outer adapter and the presenter only through its callback.
     */
    static class WikiArticleAdapter extends RecyclerView.Adapter<WikiArticleAdapter.BookletWikiViewHolder> {

        final WikiArticleCallback callback;
        private final List<WikiTag> wikis;
        /**
         * A null value during a continued load (see loadWikis) means there are no more pages.
         */
        String nextPageUrl;
        private final Handler handler = new Handler(); // Handler for running delayed runnables
        /**
         * Keyed by WikiTag, so it relies on WikiTag equality; at most one pending removal exists
         * per tag.
         */
        final HashMap<WikiTag, Runnable> pendingRemovals = new HashMap<>(); // Map of runnables that are pending for commiting a removal

        WikiArticleAdapter(WikiArticleCallback callback) {
            this.callback = callback;
            wikis = new ArrayList<>();
        }

        class BookletWikiViewHolder extends RecyclerView.ViewHolder {
            final WikiArticleAdapter owner = WikiArticleAdapter.this;

            public ImageView picView;
            public TextView nameView;
            public TextView questionCountView;
            public ImageButton favoriteButton;
            public ImageButton reviewButton;

            public BookletWikiViewHolder(View itemView) {
                super(itemView);
                picView = (ImageView) itemView.findViewById(R.id.picIV);
                nameView = (TextView) itemView.findViewById(R.id.nameTV);
                questionCountView = (TextView) itemView.findViewById(R.id.total_questionTV);
                favoriteButton = (ImageButton) itemView.findViewById(R.id.favorite_btn);
                reviewButton = (ImageButton) itemView.findViewById(R.id.review_btn);

                // One listener instance serves both the picture and the name, so tapping either
                // opens the same tag.
                BookletTagClick bookletTagClick = new BookletTagClick(this, WikiArticleAdapter.this);

                picView.setOnClickListener(bookletTagClick);
                nameView.setOnClickListener(bookletTagClick);
                favoriteButton.setOnClickListener(new BookletFavoriteClick(this, WikiArticleAdapter.this));
                reviewButton.setOnClickListener(new BookletTagSelectClick(this, WikiArticleAdapter.this));
            }
        }

        @Override
        public BookletWikiViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_booklet_children, parent, false);
            return new BookletWikiViewHolder(v);

        }

        /**
         * Sends the delete for the set id and tag id under "me"; the response is Void in both
         * slots and goes to VoidResponseCallback.
         */
        void deleteWiki(WikiSetItem wikiSetId, WikiTag wikiTag) {
            APIManager apiManager = APIManager.build(ApiEndpoint.WIKI_SET_DELETE_WIKI, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me", wikiSetId.getId(), wikiTag.getId());
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            callback.getRequester().executeRequest(apiManager, new VoidResponseCallback(WikiArticleAdapter.this));
        }

        @Override
        public void onBindViewHolder(BookletWikiViewHolder holder, int position) {
            WikiTag wikiTag = getWiki(position);
            if (wikiTag == null)
                return;
            holder.nameView.setText(wikiTag.getName());
            // Fills the format with answered questions first and then the total, for example 3 and
            // 10.
            holder.questionCountView.setText(String.format(callback.getRequester().getString(R.string.value_per_value), wikiTag.getTotalAnsweredQuestion(), wikiTag.getTotalQuestion()));
            WikiLauncher.loadImage(callback.getRequester(), wikiTag.getIcon(), holder.picView);
            holder.favoriteButton.setImageResource(wikiTag.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
            // With no quizzes the review button is hidden but keeps its space. Otherwise getRch()
            // == 1 chooses between the graph and green-eye icons using hasSingleQuiz, and any
            // other value shows the blue eye.
            if (wikiTag.getTotalQuizzes() > 0) {
                holder.reviewButton.setVisibility(View.VISIBLE);
                if (wikiTag.getRch() == 1) {
                    holder.reviewButton.setImageResource(WikiLauncher.hasSingleQuiz(wikiTag) ? R.drawable.review_graph_icon : R.drawable.review_eye_green);
                } else {
                    holder.reviewButton.setImageResource(R.drawable.review_eye_blue);
                }
            } else {
                holder.reviewButton.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * With 4 wikis and 6 results, the range (4, 6) is reported as inserted.
         */
        void appendWikis(List<WikiTag> result) {
            int oldSize = wikis.size();
            wikis.addAll(result);
            notifyItemRangeInserted(oldSize, result.size());
        }

        final void clearWikis() {
            wikis.clear();
            notifyDataSetChanged();
        }

        final WikiTag getWiki(int position) {
            if (position < 0 || position >= wikis.size()) return null;
            return wikis.get(position);
        }

        /**
         * Acts only while the removal is still pending: it cancels the delayed runnable and
         * reinserts the tag. The position must lie in 0..size, or add throws.
         */
        public void restoreWiki(WikiTag item, int position) {
            if (pendingRemovals.containsKey(item)) {
                handler.removeCallbacks(pendingRemovals.remove(item));
                wikis.add(position, item);
                notifyItemInserted(position);
            }
        }

        /**
         * The row disappears at once, while the delete runs through ArticleTagRemoval after 4000
         * ms. Swiping a tag that is already pending does nothing.
         */
        public void scheduleRemoval(WikiSetItem wikiSetId, WikiTag wikiTag, int position) {
            if (!pendingRemovals.keySet().contains(wikiTag)) {
                removeWikiAt(position);
                ArticleTagRemoval pendingRemoval = new ArticleTagRemoval(WikiArticleAdapter.this, wikiSetId, wikiTag);
                handler.postDelayed(pendingRemoval, 4000);
                pendingRemovals.put(wikiTag, pendingRemoval);
            }
        }

        @Override
        public int getItemCount() {
            return wikis.size();
        }

        /**
         * With the flag true this is a continued load: if there is no next page, it only hides the
         * loading indicator and returns. With the flag false it shows loading on the activity
         * first. Both paths request the page at the current nextPageUrl for this set.
         */
        public void loadWikis(WikiSetItem wikiSetId, boolean alsoLoadImages) {
            if (alsoLoadImages && nextPageUrl == null) {
                callback.hideLoading();
                return;
            }
            if (!alsoLoadImages) {
                callback.getRequester().setLoading(true);
            }
            APIManager apiManager = APIManager.build(ApiEndpoint.WIKI_SET_LIST_WIKI_ARTICLE, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me", wikiSetId.getId());
            apiManager.setNextPageUrl(nextPageUrl);
            Type resultType = JsonUtils.getParameterizedType(List.class, WikiTag.class);
            Type responseType = JsonUtils.getParameterizedType(BaseHttpResponse.class, resultType, More.class);
            apiManager.setGsonType(responseType);
            callback.getRequester().executeRequest(apiManager, new ArticleListCallback(WikiArticleAdapter.this, wikiSetId));
        }

        public void setWikis(List<WikiTag> wikis) {
            this.wikis.clear(); this.wikis.addAll(wikis);
            notifyDataSetChanged();
        }

        public void setNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
        }

        /**
         * Has no bounds check, so a stale position throws IndexOutOfBoundsException.
         */
        public void removeWikiAt(int position) {
            wikis.remove(position);
            notifyItemRemoved(position);
        }
    }
}
