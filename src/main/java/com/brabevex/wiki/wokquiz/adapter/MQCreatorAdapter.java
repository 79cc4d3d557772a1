/*
 * Lists quiz creators in a RecyclerView, loading them page by page from the creator list endpoint
 * or the creator search endpoint, and lets each row expand to show that creator's quizzes.
 * loadCreators builds each request from the shared searchKeyword, nextPageUrl and endReached
 * state, which search and reset set; its handler replaces the items for a first page and appends
 * them for later pages. Each row holder owns a MQCreatorExtraAdapter that inflates quiz rows
 * straight into a LinearLayout once the row is fully expanded. It fetches the creator's quizzes on
 * first use, stores them on the creator, and adds a load-more row while more pages exist.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.wokquiz.ManualQuizListener;
import com.brabevex.wiki.wokquiz.model.MQCreator;

import app.callback.ResponseHandler;
import app.request.RequestTask;
import app.navigation.AccountUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import timber.log.Timber;

public class MQCreatorAdapter extends RecyclerView.Adapter<MQCreatorAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Receives the empty and loading state callbacks and supplies the activity used for requests
     * and resources.
     */
    ManualQuizListener fragment;
    private List<MQCreator> items;
    WokBaseActivity context;
    /**
     * Next page URL from the last response; null means the next request is for the first page, and
     * its result replaces the items.
     */
    String nextPageUrl;
    private boolean autoExpand;
    private String searchKeyword;
    /**
     * The running or last creator request; loadCreators checks its status so that loads do not
     * overlap.
     */
    private RequestTask request;
    /**
     * Set when a response reports no next page; after that, loadCreators only refreshes the empty
     * state until reset clears the flag.
     */
    boolean endReached;

    public MQCreatorAdapter(ManualQuizListener fragment) {
        this.fragment = fragment;
        items = new ArrayList<>();
        context = fragment.getBaseActivity();
    }

    /**
     * Returns null for out-of-range positions, such as -1 from getAdapterPosition on a holder that
     * is no longer bound, so callers check for null.
     */
    public MQCreator getItem(int position) {
        return (position >= 0 && position < getItems().size()) ? getItems().get(position) : null;
    }

    public List<MQCreator> getItems() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_mq_creator, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Called when a row finishes expanding; it reads the holder's current adapter position rather
     * than the bound one, so it binds whatever creator the holder shows now.
     */
    private void bindChildren(ViewHolder holder) {
        MQCreator item = getItem(holder.getAdapterPosition());
        if (item == null) {
            return;
        }

        // bind adds views to childrenLayout without clearing it, and onClick empties that layout
        // before each expansion so the rows are not added twice.
        holder.extraAdapter.bind(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MQCreator quiz = getItem(position);
        if (quiz == null) {
            return;
        }

        AccountUtils.showAvatarInLayout(context, quiz, holder.avatarLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.openProfileByUid(context, quiz.getId());
            }
        });

        String name = quiz.getName();
        TextFormatUtils.formatText(name);
        holder.nameView.setText(name);
        // The logged-in user's own row is shown in light grey and other rows in green; both
        // branches set a color because recycled holders keep their old one.
        if(quiz.getId()== AccountUtils.getLoggedInUser().getId()){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.LightGrey));
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.Green));
        }

        // A zero count makes the view INVISIBLE rather than GONE, so the row keeps its space.
        if (quiz.getQuizCount() == 0) {
            holder.countView.setText("");
            holder.countView.setVisibility(View.INVISIBLE);
        } else {
            holder.countView.setText(String.valueOf(quiz.getQuizCount()));
            holder.countView.setVisibility(View.VISIBLE);
        }

        // Both views share this adapter's onClick, and their tag holds the holder so onClick can
        // find the row that was tapped.
        holder.expandButton.setOnClickListener(this);
        holder.countView.setOnClickListener(this);
        holder.expandButton.setTag(holder);
        holder.countView.setTag(holder);

        // Expansion moves from 0 to 1 during the animation; only the end values update the model,
        // and child rows are bound only once the row is fully open.
        holder.expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansion, int state) {
                if (expansion == 1f) {
                    quiz.setExpanded(true);
                    bindChildren(holder);
                } else if (expansion == 0f) {
                    quiz.setExpanded(false);
                }
            }
        });

        // Every bind starts collapsed without animation, with the arrow at 90 degrees, so a
        // recycled holder never shows the previous row as open; with auto expand on, a simulated
        // click then opens the row.
        holder.expandableLayout.collapse(false);
        holder.expandButton.setRotation(90f);
        if (isAutoExpand()) {
            holder.expandButton.callOnClick();
        }
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Notifies only the inserted range; for example, 20 existing items plus 10 new ones gives an
     * insert of 10 items starting at 20.
     */
    public void appendItems(List<MQCreator> newItems) {
        final int positionStart = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    public void setItems(List<MQCreator> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * reset also clears searchKeyword, so the keyword is stored after it; the load then starts
     * from the first page with no sort.
     */
    public void search(String keyword) {
        reset();
        searchKeyword = keyword;
        loadCreators(null);
    }

    /**
     * A non-null sort is sent as the "sort" parameter; the page is taken from nextPageUrl.
     */
    public void loadCreators(String sort) {
        if(endReached){
            fragment.showEmptyState();
            return;
        }
        // While an earlier request is still running, a paging load or a load without a keyword is
        // dropped and only the empty state is refreshed; only a first-page search cancels the
        // running request and starts again.
        if(request != null &&
                request.getStatus() != AsyncTask.Status.FINISHED){
            if (nextPageUrl != null) {
                fragment.showEmptyState();
                return;
            }

            if(searchKeyword == null || searchKeyword.isEmpty()){
                fragment.showEmptyState();
                return;
            }
            request.cancelRequest();
        }

        APIManager manager;
        // A non-null keyword switches to the search endpoint; the keyword is trimmed and
        // URL-encoded with spaces as %20 rather than +, so "ab cd" becomes "ab%20cd".
        if (searchKeyword != null) {
            manager = APIManager.build(ApiEndpoint.MQ_CREATORS_SEARCH, APIVersion.API_2_7);
            String encodedKeyword = searchKeyword;
            try {
                encodedKeyword = URLEncoder.encode(searchKeyword.trim(),"UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
            URLUtil.setUrlParam(manager,"me");
            manager.addNamedPair("name", encodedKeyword);
            context.setLoading(true);
        } else {
            manager = APIManager.build(ApiEndpoint.MQ_CREATORS, APIVersion.API_2_7);
        }
        if (sort != null) {
            manager.addNamedPair("sort", sort);
        }
        // A null value here requests the first page.
        manager.setNextPageUrl(nextPageUrl);
        // The response parses as BaseHttpResponse with a List of MQCreator as data and More as
        // paging info.
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, MQCreator.class), More.class));

        request = context.startTask(manager, new ResponseHandler<List<MQCreator>, More>() {
            @Override
            public void onResponse(BaseHttpResponse<List<MQCreator>, More> response) {
                context.setLoading(false);
                // A head status below 1 is treated as failure. Status 0 on a first page empties
                // the list and hands the manager to the fragment, and on a later page it hides the
                // empty state. A null response or a negative status sets the loading state,
                // flagged by whether this was a first page.
                if (response == null || response.getHead().getStatus() < 1) {
                    if (response != null &&
                            response.getHead().getStatus() == 0) {
                        if (nextPageUrl == null) {
                            clearItems();
                            if (fragment != null) {
                                fragment.setApiManager(manager);
                            }
                        } else if (fragment != null) {
                            fragment.hideEmptyState();
                        }
                    } else if (fragment != null) {
                        fragment.setLoadingState(nextPageUrl == null, false);
                    }
                    return;
                }
                // nextPageUrl is read before it is updated below, so it still shows which page
                // this response answers.
                if (nextPageUrl == null) {
                    setItems(response.getData());
                } else {
                    appendItems(response.getData());
                }
                // endReached is set only when the paging info has a page whose next link is null;
                // a response without paging info leaves nextPageUrl and endReached as they were.
                if (response.getMore() != null &&
                        response.getMore().getPage() != null) {
                    nextPageUrl = response.getMore().getPage().getNext();
                    if(nextPageUrl==null){
                        fragment.hideEmptyState();
                        endReached = true;
                    }
                }
                if (fragment != null) {
                    fragment.showEmptyState();
                }
            }

            // On failure, the items and paging state are left unchanged and only the empty state
            // is refreshed.
            @Override
            public void onError(String message) {
                context.setLoading(false);
                if (fragment != null) {
                    fragment.showEmptyState();
                }
            }
        });
    }

    /**
     * Cancels a running request and clears paging, search and auto-expand state; the items stay
     * until a first-page response replaces them or clearItems runs.
     */
    public void reset() {
        if(request != null &&
                request.getStatus() != AsyncTask.Status.FINISHED) {
            request.cancelRequest();
        }
        request = null;
        endReached = false;
        searchKeyword = null;
        nextPageUrl = null;
        setAutoExpand(false);
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reads the expanded state before toggling. Opening a row first empties its children so the
     * expansion listener rebinds fresh quiz rows, and the arrow turns to 180 degrees when opening
     * or back to 90 when closing, over 500 ms.
     */
    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.expand_btn:
            case R.id.mq_nr_tv:
                boolean isExpanded = holder.expandableLayout.isExpanded();
                holder.expandableLayout.toggle();

                if (!isExpanded) {
                    holder.childrenLayout.removeAllViews();
                }

                Timber.d("isExpanded > %s", isExpanded);

                holder.expandButton.animate()
                        .setDuration(500)
                        .rotation(isExpanded ? 90 : 180);
                break;
        }
    }


    /**
     * Each holder builds one MQCreatorExtraAdapter over its own children layout and reuses it for
     * every creator bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout avatarLayout;
        private TextView nameView;
        private TextView countView;
        private final ImageButton expandButton;
        private final ExpandableLayout expandableLayout;
        private final LinearLayout childrenLayout;
        private final MQCreatorExtraAdapter extraAdapter;

        public ViewHolder(View v) {
            super(v);
            avatarLayout = (FrameLayout) v.findViewById(R.id.avatar_layout);
            nameView = (TextView) v.findViewById(R.id.nameTV);
            countView = (TextView) v.findViewById(R.id.mq_nr_tv);
            // Green is the starting name color; onBindViewHolder sets the final color for each
            // row.
            nameView.setTextColor(fragment.getBaseActivity().getResources().getColor(R.color.Green));
            expandButton = (ImageButton) v.findViewById(R.id.expand_btn);
            expandableLayout = (ExpandableLayout) v.findViewById(R.id.expandable_layout);
            childrenLayout = (LinearLayout) v.findViewById(R.id.children_layout);
            extraAdapter = new MQCreatorExtraAdapter(childrenLayout, fragment);
        }
    }

    /**
     * Adapter for the part of loading the mq of a creator. It doesn't hold a list of items,
     * it only "reads"(binds) the items on creation and attaches the result to the container from xml.
     */
    static class MQCreatorExtraAdapter extends QuizListAdapter{

        private final LinearLayout container;
        /**
         * The creator bound last; loadQuizzes and the load-more row read its id, name and next
         * page from here.
         */
        TagWOKer creator;

        public MQCreatorExtraAdapter(LinearLayout container, ManualQuizListener listener) {
            super(listener);
            this.container = container;
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int between = activity.getResources().getDimensionPixelSize(R.dimen.between_margin);
            lp.setMargins(between, between, between, between);
        }

        /**
         * Uses the quizzes cached on the creator when they exist. Otherwise it fetches a page and
         * stores the result on the creator, so the next expansion binds from the cache without a
         * request.
         */
        public void bind(final TagWOKer creator) {

            this.creator = creator;

            if (creator.getCreatedMQ() != null) {
                bindQuizzes(creator.getCreatedMQ());

            } else {
                activity.setLoading(true);
                loadQuizzes(new ResponseHandler<List<ManualQuiz>, More>() {
                    @Override
                    public void onResponse(BaseHttpResponse<List<ManualQuiz>, More> response) {
                        // The next page is stored before binding, so bindQuizzes sees it and adds
                        // a load-more row when one is due.
                        if (response != null && response.getMore() != null && response.getMore().getPage() != null) {
                            creator.setNextPage(response.getMore().getPage().getNext());
                        }

                        if (response != null &&
                                response.getData() != null &&
                                response.getData() != null) {
                            creator.setCreatedMQ(response.getData());
                            bindQuizzes(creator.getCreatedMQ());
                        }

                        activity.setLoading(false);
                    }

                    @Override
                    public void onError(String message) {
                        activity.setLoading(false);
                    }
                });

            }
        }

        /**
         * Requests the quizzes of the current creator, setting the "me" URL parameter to the
         * creator's id and using the creator's stored next page URL; the caller's handler gets the
         * parsed list.
         */
        private void loadQuizzes(ResponseHandler<List<ManualQuiz>, More> callback) {
            APIManager api = APIManager.build(ApiEndpoint.MQ_WOKER_QUIZZES, APIVersion.API_2_7);
            api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    JsonUtils.getParameterizedType(List.class, ManualQuiz.class), More.class));
            URLUtil.setUrlParam(api, "me", creator.getId());
            api.setNextPageUrl(creator.getNextPage());
            activity.startTask(api, callback);
        }

        /**
         * Inflates one row for each quiz, sets the creator as the quiz's owner, binds the row
         * through the inherited bindQuiz and appends it to the container. Rows pile up, so callers
         * empty or trim the container first.
         */
        private void bindQuizzes(List<ManualQuiz> quizzes) {
            for (ManualQuiz qq : quizzes) {
                CreatorMQViewHolder vh = reset();
                qq.setOwner(creator);
                bindQuiz(vh, qq);

                container.addView(vh.itemView);
            }
            // An empty container is left as it is. The separator of the last quiz is
            // hidden so the list does not end with a line.
            setSeparatorVisibility(View.GONE);

            // The load-more row is added last, only while the creator has another page.
            if(creator.getNextPage() != null) {
                addLoadMoreRow();
            }
        }



        /**
         * Acts only on the container's last child, which is the last quiz row when called from
         * bindQuizzes or addLoadMoreRow; it does nothing on an empty container.
         */
        final void setSeparatorVisibility(int visibility) {
            if (container.getChildCount() == 0) {
                return;
            }
            View separator = container.getChildAt(container
                    .getChildCount()-1).findViewById(R.id.separator_line);
            separator.setVisibility(visibility);
        }

        /**
         * Removes the last child of the container.
         */
        final void refresh() {
            if (container.getChildCount() > 0) {
                container.removeViewAt(container.getChildCount() - 1);
            }
        }



        /**
         * Inflates a fresh row from the quiz row layout without a parent and wraps it in a new
         * holder; it changes no adapter state.
         */
        public CreatorMQViewHolder reset(){
            View itemView = LayoutInflater.from(activity).inflate(
                    R.layout.recycler_item_mq_creator_quizzes, null);
            return new CreatorMQViewHolder(itemView);
        }

        /**
         * Quiz rows and the load-more row share this layout; the load-more row hides the container
         * and separator and shows loadMoreButton.
         */
        public class CreatorMQViewHolder extends BaseViewHolder{
            public Button loadMoreButton;
            private View containerView;
            private View separatorView;
            private ImageView iconView;

            public CreatorMQViewHolder(View itemView) {
                super(itemView);
                loadMoreButton = (Button)itemView.findViewById(R.id.loadMoreBtn);
                containerView = itemView.findViewById(R.id.container);
                separatorView = itemView.findViewById(R.id.separator_line);
                iconView = (ImageView)itemView.findViewById(R.id.mq_icon);
            }
        }


        /**
         * If a creator has more mq to load this layout will be used as a last child of
         * the creator's container to load more mq.
         */
        private void addLoadMoreRow() {

            // Hides the separator of the current last row first, so the button follows the last
            // quiz without a line.
            setSeparatorVisibility(View.GONE);
            CreatorMQViewHolder vh = reset();

            container.addView(vh.itemView);
            vh.containerView.setVisibility(View.GONE);
            vh.separatorView.setVisibility(View.GONE);
            vh.loadMoreButton.setVisibility(View.VISIBLE);
            vh.loadMoreButton.setText(String.format(activity.getString(R.string.lqwcs_load_more), creator.getName()));
            vh.loadMoreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.setLoading(true);
                    loadQuizzes(new ResponseHandler<List<ManualQuiz>, More>() {

                        @Override
                        public void onResponse(
                                BaseHttpResponse<List<ManualQuiz>, More> response) {
                            if (response != null && response.getMore() != null &&
                                    response.getMore().getPage() != null) {
                                creator.setNextPage(response.getMore().getPage().getNext());
                            }

                            if (response != null &&
                                    response.getData() != null &&
                                    response.getData() != null) {
                                // Merges the new page into a copy of the cached list, so the
                                // creator keeps every quiz loaded so far; for example, 10 cached
                                // plus 10 new gives 20 for the next expansion.
                                List<ManualQuiz> allQuizzes = new ArrayList<>(creator.getCreatedMQ());
                                allQuizzes.addAll(response.getData());
                                creator.setCreatedMQ(allQuizzes);
                                /**
                                 * delete the last item
                                 */
                                refresh();
                                // Once the load-more row is gone, the old last quiz again has rows
                                // after it, so its separator is shown. bindQuizzes then hides the
                                // separator of the new last row and adds a fresh load-more row if
                                // another page exists.
                                setSeparatorVisibility(View.VISIBLE);
                                bindQuizzes(response.getData());

                            } else {
                                /**
                                 * delete the last item
                                 */
                                refresh();
                            }

                            activity.setLoading(false);
                        }

                        @Override
                        public void onError(String message) {
                            // The load-more row is removed on failure too, leaving the shown
                            // quizzes with no load-more row until the row is bound again.
                            activity.setLoading(false);
                            /**
                             * delete the last item
                             */
                            refresh();
                        }
                    });
                }
            });
        }
    }
}
