/*
 * RecyclerView adapter that lists named items, such as wiki tags, manual quizzes and other units,
 * for wiki search screens. attachView loads a random tag list. search, searchHss and searchLsa
 * each build a request and hand it to executeSearch, which sends nextPageUrl along and won't start
 * while currentTask is still running. The response callbacks receive this adapter and the screen
 * view. Each row's colour, image, avatar, favorite button and question count depend on the item's
 * type, and row clicks go to the consumer passed to the constructor.
 */
package app.wiki.adapter;

import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.graph.ImageLoader;
import app.graph.WikiCommonInfoPanel;
import app.listener.Consumer;
import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.request.RequestTask;
import app.wiki.ui.controller.WikiScreenBinder;
import app.wiki.ui.controller.WikiScreenView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> implements WikiScreenBinder {
    /**
     * Null both before any page is requested and, as isLastPage reads it, when no later page
     * exists. executeSearch sends it as the next-page URL and shows the refresh indicator only
     * while it is null.
     */
    String nextPageUrl;

    private WokBaseActivity host;
    /**
     * Only the three-argument constructor sets this. It is also read when each ViewHolder is
     * created, to pick the row layout.
     */
    private boolean showFavorites;
    private List<NamedItem> items = new ArrayList<>();
    private final Consumer<NamedItem> clickListener;
    /**
     * The request most recently started by attachView or executeSearch. cancelTask and
     * executeSearch decide what to do from its AsyncTask status.
     */
    private RequestTask currentTask;

    public SearchAdapter(WokBaseActivity host, Consumer<NamedItem> consumer) {
        this.host = host;
        this.clickListener = consumer;
    }

    public SearchAdapter(WokBaseActivity host, Consumer<NamedItem> consumer, boolean showFavorites) {
        this(host, consumer);
        this.showFavorites = showFavorites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wiki_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final NamedItem unit = items.get(i);
        // Tags get a colour and an optional favorite button. Other items get the holder's saved
        // default colours and a hidden button, so a recycled row doesn't keep a tag's styling.
        boolean isTagView = unit instanceof WikiTag;

        if (isTagView) {
            WikiTag tag = (WikiTag) unit;
            // Gold when wikimaster is 1, blue for any other value.
            if (tag.getWikimaster() == 1) {
                viewHolder.nameView.setTextColor(host.getResources().getColor(R.color.Gold_Yellow));
            } else {
                viewHolder.nameView.setTextColor(host.getResources().getColor(R.color.Blue));
            }
            if (showFavorites) {
                viewHolder.favoriteButton.setVisibility(View.VISIBLE);
                bindFavorite(viewHolder.favoriteButton, tag);
            } else {
                viewHolder.favoriteButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.nameView.setTextColor(viewHolder.defaultNameColors);
            viewHolder.favoriteButton.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(unit.getName());
        // The avatar is hidden first and shown again only for a quiz whose owner has one.
        toggleAvatar(viewHolder, false);
        // A quiz's image is chosen in this order: its icon when it has a picture, then its
        // category image by id, then the owner's avatar, then the default quiz icon. For example,
        // a quiz with no picture, category 0 and an owner with an avatar shows the circular avatar
        // instead of picView.
        if (unit instanceof ManualQuiz) {
            ManualQuiz q = (ManualQuiz) unit;
            if (q.getPic() != null) {
                WikiLauncher.loadImageOrPlaceholder(host, unit.getIcon(), viewHolder.picView, R.drawable.all_mc_icon);
            } else if (q.getCategoryID() != 0) {
                ImageLoader.showLongIdImage(host, viewHolder.picView, q.getCategoryID(), R.drawable.all_mc_icon);
            } else if (q.getOwner() != null && q.getOwner().getAvatar() != null) {
                toggleAvatar(viewHolder, true);
                AccountUtils.showAvatar(host, q.getOwner(), viewHolder.avatarView);
            } else {
                viewHolder.picView.setImageResource(R.drawable.all_mc_icon);
            }

        } else {
            // Other items use the Wikipedia logo, either as the placeholder while the icon loads
            // or directly when there is no icon.
            if (unit.getIcon() != null) {
                WikiLauncher.loadImageOrPlaceholder(host, unit.getIcon(), viewHolder.picView, R.drawable.wikipedia_logo);
            } else {
                viewHolder.picView.setImageResource(R.drawable.wikipedia_logo);
            }
        }
        // The click listener captures this row's item, so it is set again on every bind to match
        // the row's current data.
        viewHolder.itemView.setOnClickListener(v -> clickListener.accept(unit));

        // The count appears only for tags with at least one question. INVISIBLE, unlike GONE,
        // keeps the view's space in the row layout.
        if (isTagView) {
            WikiTag tag = (WikiTag) unit;
            if (tag.getTotalQuestion() > 0) {
                viewHolder.totalQuestionView.setVisibility(View.VISIBLE);
                viewHolder.totalQuestionView.setText(String.valueOf(tag.getTotalQuestion()));
            } else {
                viewHolder.totalQuestionView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.totalQuestionView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The icon reflects the tag's current favorite state. On each click it reads the tag again and
     * draws the opposite state before calling WikiLauncher.toggleFavoriteTag, so the icon changes
     * without a rebind.
     */
    private void bindFavorite(ImageButton view, final WikiTag tag) {
        view.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
        view.setOnClickListener(v -> {
            boolean favorite = !tag.isFavorite();
            view.setImageResource(favorite ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
            WikiLauncher.toggleFavoriteTag(host, tag);
        });
    }

    @Override
    public void attachView(WokBaseActivity host, WikiScreenView view) {
        clearItems();
        cancelTask();
        view.setRefreshing(true);
        APIManager manager = APIManager.build(ApiEndpoint.WIKI_RANDOM, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class);
        manager.setGsonType(type);
        currentTask = this.host.executeRequest(manager, new TagListVoidCallback(this, view));
    }

    /**
     * Notifies only the inserted range, so existing rows aren't rebound. For example, with 20
     * items and 10 new ones, positions 20 to 29 are reported.
     */
    public void addItems(List<? extends NamedItem> nextItems) {
        int pos = items.size();
        items.addAll(nextItems);
        notifyItemRangeInserted(pos, nextItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void searchHss(WokBaseActivity host, WikiScreenView view) {
        APIManager manager = APIManager.build(ApiEndpoint.SEARCH_HSS, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        executeSearch(host, manager, view);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(List<? extends NamedItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void search(WokBaseActivity host, String query, int langId, WikiScreenView view) {
        // A blank query with no page pending shows the empty state and sends nothing. If
        // nextPageUrl is set, even a blank query goes on to fetch that page.
        if (nextPageUrl == null && TextUtils.isEmpty(query.trim())) {
            view.showEmptyState();
        } else {
            APIManager manager = APIManager.build(ApiEndpoint.TAG_SEARCH, APIVersion.API_2_7);
            try {
                // URLEncoder turns spaces into '+', and these are rewritten as %20, so "solar
                // system" becomes "solar%20system". If encoding throws, query keeps its raw,
                // untrimmed value.
                query = URLEncoder.encode(query.trim(), "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                //do nothing
            }
            URLUtil.setUrlParam(manager, "me", query);
            manager.addNamedPair("wikipedia", "1");
            manager.addNamedPair("lngid", langId);
            executeSearch(host, manager, view);
        }
    }

    public void searchLsa(WokBaseActivity host, WikiScreenView view) {
        APIManager manager = APIManager.build(ApiEndpoint.SEARCH_LSA, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        manager.addNamedPair("wikipedia", 1);
        executeSearch(host, manager, view);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the row's place rather than its item.
        return position;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private void executeSearch(WokBaseActivity host, APIManager manager, WikiScreenView screenView) {
        // A new search is dropped, not queued, while the previous task has not finished and is not
        // cancelled, so at most one search request runs at a time.
        if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED && !currentTask.isCancelled()) {
            return;
        }

        // A null value here sends a first-page request.
        manager.setNextPageUrl(nextPageUrl);
        if (nextPageUrl == null) {
            screenView.setRefreshing(true);
        }
        // Search responses are parsed as a WikiTag list, with More as the second type argument.
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), More.class);
        manager.setGsonType(type);
        currentTask = host.executeRequest(manager, new TagSearchPageCallback(this, screenView, manager));
    }

    private void toggleAvatar(ViewHolder viewHolder, boolean showAvatar) {
        // Exactly one of picView and avatarView is visible at a time.
        viewHolder.picView.setVisibility(showAvatar ? View.GONE : View.VISIBLE);
        viewHolder.avatarView.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
    }

    private void cancelTask() {
        // Only an unfinished task is cancelled. currentTask is kept, and executeSearch starts a
        // new request only once that task is finished or reports itself cancelled.
        if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            currentTask.cancelRequest();
        }
    }

    /**
     * After this, the next executeSearch builds a first-page request and turns on the refresh
     * indicator.
     */
    public void resetPaging() {
        cancelTask();
        nextPageUrl = null;
    }

    /**
     * True whenever nextPageUrl is null, which includes the state before any page has loaded.
     */
    final boolean isLastPage() {
        return nextPageUrl == null;
    }

    public NamedItem getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView totalQuestionView;
        private ImageButton favoriteButton;
        private CircleImageView avatarView;
        private ColorStateList defaultNameColors;

        public ViewHolder(View v) {
            super(v);
            picView = (ImageView) v.findViewById(R.id.picIV);
            nameView = (TextView) v.findViewById(R.id.nameTV);
            // Saved so that non-tag rows can restore the layout's own colours after a tag row has
            // tinted this view.
            defaultNameColors = nameView.getTextColors();
            totalQuestionView = (TextView) v.findViewById(R.id.total_questionTV);
            favoriteButton = (ImageButton) v.findViewById(R.id.favorite_btn);
            avatarView = (CircleImageView) v.findViewById(R.id.avatar_pic);
            // Without favorites, the name can wrap onto two lines and the count's width shrinks to
            // fit its text.
            if (!showFavorites) {
                nameView.setMaxLines(2);
                ((LinearLayout.LayoutParams) totalQuestionView.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // A long press opens the info panel only for a WikiUnit with an icon. Returning false
            // in every other case leaves the event unconsumed. The NO_POSITION check covers a row
            // that is being removed or is not laid out yet.
            picView.setOnLongClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                NamedItem item = getOuter().getItem(getAdapterPosition());
                if (item instanceof WikiUnit && item.getIcon() != null) {
                    WikiCommonInfoPanel.create(getOuter().host).showImage(picView.getDrawable(), (WikiUnit) item);
                    return true;
                }
                return false;
            });
        }

        private SearchAdapter getOuter() {
            return SearchAdapter.this;
        }
    }

}
