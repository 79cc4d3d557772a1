/*
 * Feeds a RecyclerView of swipeable manual-quiz rows and loads them page by page. Each search
 * entry point resets paging first, then stores the new text and filters. buildRequest turns these
 * into an endpoint and query pairs, and loadNextPage runs one request at a time with
 * QuizPageCallback. That callback writes back nextPageUrl and endReached and calls setQuizzes or
 * appendQuizzes. Row binding attaches small listener classes that call into the adapter's
 * listener, activity or imageCache.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AccountUtils;
import app.navigation.ChallengeDialog;
import app.request.RequestTask;
import com.daimajia.swipe.SwipeLayout;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.wokquiz.ManualQuizListener;

import java.util.ArrayList;
import java.util.List;

public class QuizListAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter<QuizListAdapter.ViewHolder> {

    /**
     * Built once from the listener's core context; QuizReviewClickListener calls selectManualQuiz
     * on it.
     */
    final ChallengeDialog imageCache;

    private final List<ManualQuiz> quizzes;

    private APIManager apiManager;

    /**
     * URL of the next page, written by QuizPageCallback. Null means no page has loaded yet, so the
     * next reply replaces the list instead of appending to it.
     */
    String nextPageUrl;

    /**
     * The running page request, if any. loadNextPage will not start another while it is
     * unfinished, and reset cancels it.
     */
    private RequestTask searchTask;

    /**
     * Set once the server gives no next link, or by reload; after that loadNextPage only shows the
     * empty state.
     */
    boolean endReached;

    private String searchText;

    private com.szugyi.circlemenu.view.b_2 category;

    private com.szugyi.circlemenu.view.b_2 curriculum;

    /**
     * Chooses the parameter names in buildRequest's MQ_SEARCH branch: 0 sends cid and scid, and
     * any other value sends country_id and curriculum_id.
     */
    private int searchType;

    protected WokBaseActivity activity;

    SwipeLayout swipeLayout;

    protected ManualQuizListener listener;

    public QuizListAdapter(ManualQuizListener listener) {
        this.activity = listener.getBaseActivity();
        this.listener = listener;
        imageCache = ChallengeDialog.create(listener.getCoreContext());
        quizzes = new ArrayList<>();
    }

    /**
     * Bounds-checked lookup that returns null for any index outside the list, including -1 from a
     * holder that is no longer bound, so callers must check for null.
     */
    final ManualQuiz getQuiz(int index) {
        if (quizzes != null && !quizzes.isEmpty() && index >= 0 && index < quizzes.size())
            return quizzes.get(index);
        else
            return null;
    }

    /**
     * Cancels an unfinished request and clears the search text and paging state so the next load
     * starts at the first page. It keeps the filters and apiManager, whose URL buildRequest reads
     * to choose a results search over a general one.
     */
    private void reset() {

        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancelRequest();
        }
        searchTask = null;
        searchText = null;
        endReached = false;
        nextPageUrl = null;
        if (apiManager != null)
            apiManager.setNextPageUrl(null);
    }

    /**
     * Used for an empty status or an error. If no page has loaded yet, it clears the list, ends
     * paging and passes the current apiManager to the listener; otherwise the loaded rows stay and
     * the empty state is hidden.
     */
    void reload() {
        if (nextPageUrl == null) {
            clearQuizzes();
            endReached = true;
            if (listener != null)
                listener.setApiManager(apiManager);
        } else {
            if (listener != null)
                listener.hideEmptyState();
        }
    }

    /**
     * buildRequest must run first because it may replace apiManager. Every caller has already
     * cleared nextPageUrl through reset, so the load that follows asks for the first page.
     */
    private void refresh() {
        buildRequest();
        loadNextPage();
    }


    /**
     * No text and no filter gives the default MQ_RESULTS list. Otherwise a previous MQ_RESULTS
     * manager leads to MQ_RESULTS_SEARCH with text, cid and scid, and any other prior state, null
     * included, leads to MQ_SEARCH. Example: text "math" and a category with id 5 after the
     * default list gives MQ_RESULTS_SEARCH with text=math and cid=5.
     */
    private void buildRequest() {

        if ((searchText == null || searchText.trim().isEmpty()) &&
                category == null &&
                curriculum == null) {
            apiManager = APIManager.build(ApiEndpoint.MQ_RESULTS, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me");
        } else {
            if (apiManager != null && apiManager.getApiURL() == ApiEndpoint.MQ_RESULTS) {
                apiManager = APIManager.build(ApiEndpoint.MQ_RESULTS_SEARCH, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me");
                if (!TextUtils.isEmpty(searchText)) {
                    apiManager.addNamedPair("text", searchText);
                }

                if (category != null) {
                    apiManager.addNamedPair("cid", Long.valueOf(category.getId()));
                }

                if (curriculum != null) {
                    apiManager.addNamedPair("scid", Long.valueOf(curriculum.getId()));
                }
            } else {

                apiManager = APIManager.build(ApiEndpoint.MQ_SEARCH, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me");

                // Both branches send the same text pair; only the names of the two id pairs
                // differ.
                switch (searchType) {
                    case 0:
                        if (!TextUtils.isEmpty(searchText)) {
                            apiManager.addNamedPair("text", searchText);
                        }

                        if (category != null) {
                            apiManager.addNamedPair("cid", Long.valueOf(category.getId()));
                        }

                        if (curriculum != null) {
                            apiManager.addNamedPair("scid", Long.valueOf(curriculum.getId()));
                        }
                        break;
                    default:

                        if (!TextUtils.isEmpty(searchText)) {
                            apiManager.addNamedPair("text", searchText);
                        }
                        if (category != null) {
                            apiManager.addNamedPair("country_id", Long.valueOf(category.getId()));
                        }
                        if (curriculum != null) {
                            apiManager.addNamedPair("curriculum_id", Long.valueOf(curriculum.getId()));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    public void searchCategory(int searchType,
                               com.szugyi.circlemenu.view.b_2 category,
                               com.szugyi.circlemenu.view.b_2 curriculum) {
        searchCategoryWithText(searchType, category, curriculum, null);
    }

    public void searchCategoryWithText(int searchType,
                                       com.szugyi.circlemenu.view.b_2 category,
                                       com.szugyi.circlemenu.view.b_2 curriculum,
                                       String sText) {

        // Must come before the assignments below, since resetFilters nulls the filters and reset
        // nulls searchText.
        resetFilters();
        this.searchType = searchType;
        this.category = category;
        this.curriculum = curriculum;
        this.searchText = sText;
        refresh();
    }

    /**
     * Uses the given manager as is, without buildRequest. resetFilters cancels any running
     * request, drops the filters and clears the paging state and search text, so the first page is
     * fetched.
     */
    public void loadRequest(APIManager manager) {
        this.apiManager = manager;
        resetFilters();
        loadNextPage();
    }

    /**
     * The given manager mainly steers buildRequest. With empty text it is replaced by the default
     * MQ_RESULTS manager; with text it becomes MQ_RESULTS_SEARCH if it targets MQ_RESULTS, or
     * MQ_SEARCH otherwise.
     */
    public void loadRequestWithText(APIManager manager, String text) {
        reset();
        this.category = null;
        this.curriculum = null;
        this.searchText = text;
        this.apiManager = manager;
        refresh();
    }

    /**
     * Fills the shared row fields and attaches listeners that keep the quiz passed in here. The
     * taken label shows taken questions over total questions through the value_per_value format.
     */
    protected void bindQuiz(final BaseViewHolder holder, final ManualQuiz data) {
        holder.quizName.setText(data.getName());

        holder.userTaken.setText(String.valueOf(data.getTotalWokerInQuiz()));
        holder.takenTotal.setText(String.format(activity.getString(R.string.value_per_value), data.getTakenQuestions(), (data.getTotalQuestionInQuiz())));

        holder.infoButton.setOnClickListener(new QuizInviteClickListener(this, data));

        // Status 0 gets the blue play icon and any other status the green one;
        // QuizPlayClickListener branches on the same value.
        holder.playButton.setImageResource(data.getChallengeStatus() == 0
                ? R.drawable.play_blue_btn
                : R.drawable.play_green_btn);
        holder.playButton.setOnClickListener(new QuizPlayClickListener(this, data));

        ImageButton reviewButton = holder.reviewButton;
        int drawableId = R.drawable.review_eye_blue;

        // The icon defaults to the blue eye. When reviewChallenge is 1, it becomes the graph icon
        // if totalQuizzes is 1, and the green eye otherwise.
        if (data.getReviewChallenge() == 1) {
            drawableId = data.getTotalQuizzes() == 1 ? R.drawable.review_graph_icon : R.drawable.review_eye_green;
        }

        reviewButton.setImageResource(drawableId);

        // The review button appears only once at least one question is taken. INVISIBLE, unlike
        // GONE, keeps its space in the row.
        if (data.getTakenQuestions() > 0) {
            holder.reviewButton.setVisibility(View.VISIBLE);
            holder.reviewButton.setOnClickListener(new QuizReviewClickListener(this, data));
        } else holder.reviewButton.setVisibility(View.INVISIBLE);

        holder.userTaken.setOnClickListener(new QuizTitleClickListener(this, data));

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {


        // Reads the holder's current adapter position instead of pos, and skips binding when that
        // position maps to no quiz.
        final ManualQuiz data = getQuiz(viewHolder.getAdapterPosition());
        if (data == null)
            return;

        final ViewHolder holder = viewHolder;
        holder.swipe.setTag(data);
        holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);

        // The avatar and owner-name listeners take the holder, not the quiz, so they resolve the
        // row at tap time; the other listeners below keep the quiz bound here.
        AccountUtils.showAvatarInLayout(
                activity,
                data.getOwner(),
                holder.avatarLayout,
                new QuizOwnerClickListener(this, holder));

        if (data.getOwner() != null) {
            holder.quizOwner.setVisibility(View.VISIBLE);
            holder.quizOwner.setText(data.getOwner().getName());
            holder.quizOwner.setOnClickListener(new QuizOwnerNameClickListener(this, holder));
        } else {
            holder.quizOwner.setVisibility(View.GONE);
        }

        holder.takeQuizLayout.setOnClickListener(new QuizOpenClickListener(this, data));
        holder.resultsLayout.setOnClickListener(new QuizResultClickListener(this, data));
        holder.inviteLayout.setOnClickListener(new QuizInfoActionListener(this, data));
        bindQuiz(holder, data);

    }

    /**
     * Notifies only the inserted range, starting at the old size: with 20 rows and 10 new quizzes,
     * positions 20 to 29 are reported.
     */
    public void appendQuizzes(List<ManualQuiz> newQuizzes) {
        int currentSize = quizzes.size();
        quizzes.addAll(newQuizzes);
        notifyItemRangeInserted(currentSize, newQuizzes.size());
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    public void searchByText(String searchText) {
        resetFilters();
        this.searchText = searchText;
        refresh();
    }

    public void setQuizzes(List<ManualQuiz> newQuizzes) {
        quizzes.clear();
        quizzes.addAll(newQuizzes);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_manual_quiz, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public void clearQuizzes() {
        quizzes.clear();
        notifyDataSetChanged();
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Requests the page at nextPageUrl, where null means the first page. With no manager, or once
     * the end is reached, it only shows the empty state; while a request is unfinished it returns,
     * so only one page is fetched at a time.
     */
    public void loadNextPage() {
        if (apiManager == null || endReached) {
            listener.showEmptyState();

            return;
        }

        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        apiManager.setNextPageUrl(nextPageUrl);
        // The reply is parsed as a BaseHttpResponse with a list of ManualQuiz as data and More as
        // paging info, which are the types QuizPageCallback reads.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, ManualQuiz.class),
                More.class));
        searchTask = activity.executeRequest(apiManager, new QuizPageCallback(this));
    }

    public void resetFilters() {
        this.category = null;
        this.curriculum = null;
        reset();
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        protected TextView quizName;

        protected TextView quizOwner;

        protected TextView takenTotal;

        protected TextView userTaken;

        protected ImageButton reviewButton;

        protected ImageButton playButton;

        protected ImageButton infoButton;

        public BaseViewHolder(View view) {
            super(view);
            quizName = (TextView) view.findViewById(R.id.quiz_name_TV);
            quizOwner = (TextView) view.findViewById(R.id.quiz_owner_TV);
            takenTotal = (TextView) view.findViewById(R.id.quiz_taken_total_TV);
            userTaken = (TextView) view.findViewById(R.id.quiz_user_taken_TV);
            reviewButton = (ImageButton) view.findViewById(R.id.quiz_review_btn);
            playButton = (ImageButton) view.findViewById(R.id.play_btn);
            infoButton = (ImageButton) view.findViewById(R.id.mq_info_btn);
        }

    }

    public class ViewHolder extends BaseViewHolder {

        private FrameLayout avatarLayout;

        private final SwipeLayout swipe;

        public ImageView leftSwipeIcon;

        public View leftSwipe;

        public View rightSwipe;

        public View inviteLayout;

        public View takeQuizLayout;

        public View resultsLayout;

        public ViewHolder(View view) {
            super(view);
            avatarLayout = (FrameLayout) view.findViewById(R.id.avatar_layout);
            swipe = (SwipeLayout) view.findViewById(R.id.swipe);
            takeQuizLayout = view.findViewById(R.id.tq_layout);
            resultsLayout = view.findViewById(R.id.wc_layout);
            leftSwipeIcon = (ImageView) view.findViewById(R.id.l_swipe_IV);
            leftSwipe = view.findViewById(R.id.left_swipe);
            rightSwipe = view.findViewById(R.id.right_swipe);
            swipe.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipe.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);
            inviteLayout = view.findViewById(R.id.invite_layout);
            swipe.addSwipeListener(new QuizSwipeListener(this, QuizListAdapter.this));
        }

    }
}
