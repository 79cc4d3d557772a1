/*
 * Shows a ranked scoreboard in a RecyclerView and fetches users page by page through one
 * APIManager. setRequest and setTextFilter drop the paging state and call requestPage, which
 * allows one pending request at a time and hands results to a ScoreboardCallback; setRanksAndAdd
 * numbers ranks and replaces, prepends or appends rows. While a new query loads, mode 1 shows ten
 * placeholder rows until setUsers or resetList(false) return to mode 0. Expanding a row binds its
 * ScoreExtra, which is loaded on demand through fetchExtra and ScoreExtraCallback, and every row
 * click goes through the one onClick. The package-visible nextPageUrl and meNextUrl drive both
 * paging and the state code sent to AdapterCallback.
 */
package app.wiki.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ScoreBoardUser;
import com.brabevex.wiki.model.ScoreExtra;
import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ProfileAction;
import com.brabevex.wiki.util.ScoreboardFilter;
import com.brabevex.wiki.util.WikiUiUtils;

import app.navigation.AccountUtils;
import app.callback.ResponseHandler;
import app.request.RequestTask;
import app.wiki.ui.controller.PageIdListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONObject;

public class ScoreBoardAdapter extends RecyclerView.Adapter<ScoreBoardAdapter.ScoreBoardViewHolder> implements
        View.OnClickListener {

    /**
     * Created on the constructing thread. clearAndRefresh posts a RefreshRunnable through it, so
     * the refresh runs after the current call returns.
     */
    private final Handler handler;

    /**
     * Taken from the callback at construction. It serves as the context, starts activities and
     * runs every request.
     */
    final WokBaseActivity activity;

    /**
     * Backing list in display order. It is final, so clearing and refilling keep the same instance
     * that getUsers hands out.
     */
    private final List<ScoreBoardUser> users;

    /**
     * URL of the following page, where null means none. setRanksAndAdd treats null here, together
     * with a null meNextUrl, as a fresh full load.
     */
    String nextPageUrl;

    /**
     * Paging URL used by requestPage(true), and only when the endpoint is SCOREBOARD_ME.
     */
    String meNextUrl;

    /**
     * Current request, set by setRequest or setUsers. Its endpoint also chooses what the second
     * column shows in onBindViewHolder.
     */
    APIManager apiManager;

    /**
     * 0 for real rows, 1 for placeholder rows. getItemViewType also returns it as the view type.
     */
    private int mode = 0;
    /**
     * Placeholder rows added to users.size() in getItemCount: 10 while mode is 1, otherwise 0.
     */
    private int extraItemCount;
    private String textFilter;

    /**
     * The pending request. While it is non-null, requestPage does nothing; cancelPaging cancels it
     * and clears it.
     */
    RequestTask request;
    AdapterCallback callback;


    public ScoreBoardAdapter(AdapterCallback callback) {
        this.callback = callback;
        this.activity = callback.getBaseActivity();
        this.users = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * Requests SCOREBOARD_EXTRA for one user, passing the uid as the "me" URL parameter. The body
     * is parsed as a ScoreExtra with no More part.
     */
    private void fetchExtra(final long uid, ResponseHandler<ScoreExtra, Void> extraCallback) {
        APIManager apiManager1 = APIManager.build(ApiEndpoint.SCOREBOARD_EXTRA);
        URLUtil.setUrlParam(apiManager1, "me", uid);
        apiManager1.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                ScoreExtra.class, Void.class));
        activity.executeRequest(apiManager1, extraCallback);
    }

    /**
     * Following sends the user id as a JSON body under "wid"; the other endpoint gets it as the
     * "me" URL parameter. A progress dialog is shown and handed to FollowWokerCallback along with
     * the button and id. Exceptions are caught and dropped.
     */
    private void toggleFollow(ImageButton addBtn, APIManager apiManager1, long id) {
        try {
            if (apiManager1.getApiURL() == ApiEndpoint.FOLLOW_WOKER) {
                JSONObject btObj = new JSONObject();
                btObj.put("wid", id);
                apiManager1.setBodyJson(btObj.toString());
            } else {
                URLUtil.setUrlParam(apiManager1, "me", id);
            }

            ProgressDialog pDialog = DialogHelper.showProgressDialog(activity);
            apiManager1.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    Void.class, Void.class));
            activity.executeRequest(apiManager1, new FollowWokerCallback(this, apiManager1,
                    addBtn, id, pDialog));

        } catch (Exception e) {}
    }

    /**
     * Copies the fields the profile screen needs into a UserConversation, then opens the LQ_HOME
     * fragment in BaseHeaderActivity with profile_challenges set.
     */
    private void openProfile(ScoreBoardUser user) {
        UserConversation userB = new UserConversation();
        userB.setUid(user.getUid());
        userB.setAvatar(user.getAvatar());
        // -1 marks an unknown country, so the conversation keeps its default country id.
        if (user.getCountryId() != -1) {
            userB.setCountryId(user.getCountryId());
        }
        userB.setFn(user.getFn());
        userB.setLn(user.getLn());
        userB.setWokbits(user.getWokbits());
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
        intent.putExtra("user_conversation", userB);
        intent.putExtra("profile_challenges", true);
        activity.startActivity(intent);
    }

    /**
     * Blanks the detail area so a recycled holder shows none of another user's values while its
     * extra loads. The progress ring is reset to 0 of 100, the button listeners are removed and
     * the follow button is hidden.
     */
    private void clearHolder(ScoreBoardViewHolder holder) {
        holder.tagsAddedView.setText("");
        holder.questionCreatedView.setText("");
        holder.correctView.setText("");
        holder.progressView.setMax(100);
        holder.progressView.setProgress(0);
        holder.wonChallengesView.setText("");

        holder.questionButton.setOnClickListener(null);
        holder.challengesButton.setOnClickListener(null);

        holder.followButton.setVisibility(View.GONE);
    }

    /**
     * Fills the detail area from a loaded ScoreExtra. The ring's maximum is the answered count and
     * its progress the correct count, so 12 correct of 20 answered fills it to 60%. The row
     * position is stored as the tag of each button so onClick can look the user up.
     */
    void bindExtra(ScoreBoardViewHolder holder, int position, ScoreExtra extra, long id) {
        holder.tagsAddedView.setText(String.valueOf(extra.getTagsAdded()));
        holder.questionCreatedView.setText(String.valueOf(extra.getQuestionCreated()));
        holder.correctView.setText(String.valueOf(extra.getCorrect()));
        holder.progressView.setMax(extra.getAnswered());
        holder.progressView.setProgress(extra.getCorrect());
        holder.wonChallengesView.setText(String.valueOf(extra.getWon()));

        holder.challengesButton.setOnClickListener(this);
        holder.challengesButton.setTag(position);

        holder.questionButton.setOnClickListener(this);
        holder.questionButton.setTag(position);
        ProfileAction action;
        // A getWoker() value of 1 is taken as already following, so the button offers unfollow.
        // Any other value offers follow.
        if (extra.getWoker() == 1) {
            holder.followButton.setImageResource(R.drawable.unfollow_icon);
            action = ProfileAction.UN_FOLLOW_WOKER;
        } else {
            holder.followButton.setImageResource(R.drawable.follow_icon);
            action = ProfileAction.FOLLOW_WOKER;
        }
        // The tag carries the action, and the tag keyed by the button's id this row's user id;
        // onClick maps the action to the follow or unfollow endpoint.
        holder.followButton.setTag(R.id.add_woker_btn, id);
        holder.followButton.setTag(action);
    }

    /**
     * Users with appear == 1, and the logged-in user's own row, show full name, avatar with click
     * handling and country flag. All other rows show only the first name, the app logo and a fixed
     * flag, with no click handlers.
     */
    private void bindUser(ScoreBoardViewHolder holder, ScoreBoardUser user) {
        if (user.getAppear() == 1 || user.getUid() == AccountUtils.getLoggedInUser().getId()) {
            holder.nameView.setText(user.getName());
            AccountUtils.showAvatar(activity, AccountUtils.createUserBaseWithBits(user.getUid(), user.getFn(), user.getLn(), user.getAvatar(), user.getWokbits()), holder.avatarView, new ScoreBoardUserClickListener(this, user));
            if (user.getCountryId() != -1) {
                holder.flagView.setVisibility(View.VISIBLE);
                int flagResId = WikiUiUtils.getFlagResourceId(activity, user.getCountryId());
                holder.flagView.setImageResource(flagResId);
                holder.flagView.setOnClickListener(new ScoreBoardClickListener(this, user));
            } else {
                holder.flagView.setVisibility(View.GONE);
                holder.flagView.setOnClickListener(null);
            }
        } else {
            holder.nameView.setText(user.getFn());
            holder.avatarView.setOnClickListener(null);
            holder.avatarView.setImageResource(R.mipmap.wikimaster_logo);
            holder.flagView.setVisibility(View.VISIBLE);
            int flagResId = WikiUiUtils.getFlagResourceId(activity, 276);
            holder.flagView.setImageResource(flagResId);
            holder.flagView.setOnClickListener(null);
        }

        // The logged-in user's row gets a grey background. Every other row is reset to white
        // explicitly because holders are recycled.
        if (user.getUid() == AccountUtils.getLoggedInUser().getId()) {
            holder.container.setBackgroundResource(R.drawable.bg_grey_alpha_30);
        }else{
            holder.container.setBackgroundResource(R.drawable.bg_white);
        }
    }

    /**
     * Starts a new query: takes the filter's APIManager and query params, drops paging and any
     * pending request, reports state 0, switches to placeholder rows and fetches the first page.
     * cancelPaging must run before requestPage, because a non-null request would make requestPage
     * do nothing.
     */
    public void setRequest(ScoreboardFilter filter) {
        this.apiManager = filter.getApiManager();
        apiManager.setNameValuePairs(filter.buildQueryParams());
        cancelPaging();
        callback.onStateChanged(0);
        resetList(true);
        activity.setLoading(true);
        requestPage(false);
    }

    /**
     * Caches the row's views. The follow button's click listener is the adapter itself and is set
     * once here, while the other buttons are wired on each bind.
     */
    public class ScoreBoardViewHolder extends RecyclerView.ViewHolder {

        public View container;

        public CircleImageView avatarView;

        public ImageView flagView;

        public TextView placeView;

        public TextView nameView;


        public TextView wonPlayView;

        public TextView scoreView;

        public ImageButton expandButton;

        private ExpandableLayout expandableLayout;

        private View challengesButton;

        private View questionButton;

        public TextView tagsAddedView;

        public TextView questionCreatedView;

        public TextView correctView;

        public TextView wonChallengesView;

        public ImageButton followButton;

        private DonutProgress progressView;

        public ScoreBoardViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar_pic);
            flagView = (ImageView) itemView.findViewById(R.id.flag_IV);
            placeView = (TextView) itemView.findViewById(R.id.place_TV);
            nameView = (TextView) itemView.findViewById(R.id.name_TV);
            wonPlayView = (TextView) itemView.findViewById(R.id.won_play_TV);
            scoreView = (TextView) itemView.findViewById(R.id.score_TV);
            expandButton = (ImageButton) itemView.findViewById(R.id.expand_btn);
            expandableLayout = (ExpandableLayout) this.itemView.findViewById(R.id.expandable_layout);
            challengesButton = itemView.findViewById(R.id.scoreboard_challenegs);
            questionButton = itemView.findViewById(R.id.scoreboard_created_question);
            tagsAddedView = (TextView) itemView.findViewById(R.id.created_tags_TV);
            questionCreatedView = (TextView) itemView.findViewById(R.id.created_question_TV);
            correctView = (TextView) itemView.findViewById(R.id.answer_correct_TV);
            wonChallengesView = (TextView) itemView.findViewById(R.id.won_played_challenges_TV);
            followButton = (ImageButton) itemView.findViewById(R.id.add_woker_btn);
            followButton.setOnClickListener(ScoreBoardAdapter.this);
            progressView = (DonutProgress) itemView.findViewById(R.id.correct_answered_dCount);
        }
    }

    private void setMode(int mode, int extraCount) {
        this.mode = mode;
        this.extraItemCount = extraCount;
    }

    private void resetMode() {
        setMode(0, 0);
    }

    /**
     * Returns null for any position outside the list. This covers placeholder rows and getLastUser
     * on an empty list.
     */
    private ScoreBoardUser getUser(int pos) {
        if (users != null && pos >= 0 && pos < users.size()) return users.get(pos);
        return null;
    }

    final void notifyCallbackState() {
        // 0: no paging URL left, 1: only the "me" URL, 2: only the next page URL, 3: both
        if (meNextUrl != null && nextPageUrl != null) {
            callback.onStateChanged(3);
        } else if (meNextUrl != null) {
            callback.onStateChanged(1);
        } else if (nextPageUrl != null) {
            callback.onStateChanged(2);
        } else {
            callback.onStateChanged(0);
        }
    }

    /**
     * Binds the detail area of an expanded row. A cached extra is bound at once. Otherwise the
     * holder is cleared, loading is shown and the extra is fetched, with ScoreExtraCallback given
     * the holder, position and id.
     */
    final void bindItem(ScoreBoardViewHolder holder, int position) {
        final ScoreBoardUser user = getUser(position);
        if (user == null) return;

        // Clears the follow action tag, so a click before the extra arrives finds no action and
        // does nothing.
        holder.followButton.setTag(null);
        activity.setLoading(false);
        final long id = user.getUid();
        ScoreExtra extra = user.getExtra();
        if (extra != null) {
            bindExtra(holder, position, extra, id);
        } else {
            activity.setLoading(true);
            clearHolder(holder);
            fetchExtra(id, new ScoreExtraCallback(this, user, holder, position, id));
        }

    }

    @Override
    public void onBindViewHolder(final ScoreBoardViewHolder holder, final int position) {
        holder.itemView.setClickable(false);
        // In placeholder mode no user data is bound. The row only gets the logo, a hidden expand
        // button, and gravity and margin changes.
        if (mode == 1) {
            holder.expandButton.setVisibility(View.INVISIBLE);
            holder.avatarView.setImageResource(R.mipmap.wikimaster_logo);

            holder.placeView.setGravity(Gravity.NO_GRAVITY);
            final int margin = activity.getResources().getDimensionPixelSize(R.dimen.between_margin);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.placeView.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);

            holder.nameView.setGravity(Gravity.NO_GRAVITY);
            holder.wonPlayView.setGravity(Gravity.NO_GRAVITY);
            holder.scoreView.setGravity(Gravity.NO_GRAVITY);

            return;
        }

        try {
            final ScoreBoardUser user = getUser(position);
            if (user == null) return;

            bindUser(holder, user);
            holder.scoreView.setText(String.format(activity.getString(R.string.wb_value), user.getWokbits()));
            // The place defaults to position + 1. The SCOREBOARD_ME case replaces it with the rank
            // stored on the user.
            holder.placeView.setText(String.valueOf(position + 1));
            holder.wonPlayView.setVisibility(View.VISIBLE);
            // The cast expects the manager's URL to be an ApiEndpoint. Any exception in this block
            // is logged by the catch below and leaves the row partly bound. Endpoints not listed
            // here hide the second column.
            switch ((ApiEndpoint) apiManager.getApiURL()) {
                case SCOREBOARD_ME:
                    holder.wonPlayView.setText(String.format(activity.getString(R.string.value_per_value), user.getWinChallenges(), user.getTotalChallenges()));
                    holder.placeView.setText(String.valueOf(user.getRank()));
                    break;
                case SCOREBOARD_MY_FLIPS:
                    holder.wonPlayView.setText(String.valueOf(user.getFirRecord()));
                    holder.scoreView.setText(String.valueOf(user.getFlipNailed()));
                    break;
                case SCOREBOARD_WIKI_MASTER:
                    holder.wonPlayView.setText(String.format(activity.getString(R.string.value_per_value), user.getWikiMaster(), user.getHistoricalWikiMaster()));
                    break;
                case SCOREBOARD_WIKI_LEGENDS:
                    holder.wonPlayView.setText(String.format(activity.getString(R.string.value_per_value), user.getWikiMaster(), user.getHistoricalWikiMaster()));
                    break;
                case SCOREBOARD_100_PERCENTAGE:
                    holder.wonPlayView.setText(String.format(activity.getString(R.string.value_per_value), user.getCorrectPercentage(), user.getTakenQuizzes()));
                    break;
                case SCOREBOARD_WOK_MASTER:
                    holder.wonPlayView.setText(String.format(activity.getString(R.string.value_per_value), user.getWinChallenges(), user.getTotalChallenges()));
                    break;
                default:
                    holder.wonPlayView.setVisibility(View.INVISIBLE);
                    break;
            }

            // Both the expand button and the whole row toggle expansion. The holder is stored as
            // the tag so onClick can reach its layout.
            holder.expandButton.setOnClickListener(this);
            holder.container.setOnClickListener(this);
            holder.expandButton.setTag(holder);
            holder.container.setTag(holder);
            holder.expandableLayout.setOnExpansionUpdateListener(new ScoreBoardExpansionListener(this, holder, user));
            // Expansion state is kept on the user object, not the holder, so a recycled holder is
            // set to match its new user without animation.
            if (!user.isExpanded()) {
                holder.expandableLayout.collapse(false);
                holder.expandButton.setRotation(0);
            } else {
                holder.expandableLayout.expand(false);
                holder.expandButton.setRotation(90);
            }
            // The detail area is cleared on every bind, so collapsed rows never keep stale
            // details. Expanded rows then get their extra bound or fetched.
            clearHolder(holder);
            if (holder.expandableLayout.isExpanded()) {
                bindItem(holder, position);
            }

        } catch (Exception e) {
            Logger.error("Display Scoreboard Group error: " + e.getMessage());
        }
    }

    /**
     * cancelPaging also sets textFilter to null, so the new text must be assigned after that call.
     * The list is not cleared before the new first page is requested.
     */
    public void setTextFilter(String text) {
        cancelPaging();
        textFilter = text;
        activity.setLoading(true);
        requestPage(false);
    }

    /**
     * Does nothing without an APIManager or while a request is pending. With isMe, the page URL is
     * set to meNextUrl for SCOREBOARD_ME and to null otherwise. In the normal direction the URL is
     * only overridden when nextPageUrl is set. The text filter is added to or removed from the
     * manager's query params on each call.
     */
    public void requestPage(boolean isMe) {
        if (apiManager != null && request == null) {
            if (isMe) {
                apiManager.setNextPageUrl(apiManager.getApiURL() == ApiEndpoint.SCOREBOARD_ME ? meNextUrl : null);
            } else {
                if (nextPageUrl != null)
                    apiManager.setNextPageUrl(nextPageUrl);
            }
            if (!TextUtils.isEmpty(textFilter)) {
                apiManager.getNameValuePairs().put("text_filter", textFilter);
            } else {
                apiManager.getNameValuePairs().remove("text_filter");
            }
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    JsonUtils.getParameterizedType(List.class, ScoreBoardUser.class), More.class));

            // The returned task is kept, so further calls are skipped until request is set back to
            // null.
            request = activity.executeRequest(apiManager, new ScoreboardCallback(this, isMe));
        }
    }

    /**
     * true empties the list and shows ten placeholder rows (mode 1). false only leaves placeholder
     * mode and sends no notification.
     */
    public void resetList(boolean clear) {
        if (clear) {
            users.clear();
            setMode(1, 10);
            notifyDataSetChanged();
        } else {
            resetMode();
        }
    }

    /**
     * Inserts at idx and notifies only that range. setRanksAndAdd uses idx 0 to prepend.
     */
    public void insertUsers(int idx, List<ScoreBoardUser> items) {
        users.addAll(idx, items);
        notifyItemRangeInserted(idx, items.size());
    }

    @Override
    public ScoreBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scoreboard_group, parent, false);
        return new ScoreBoardViewHolder(root);
    }

    /**
     * The list is cleared without a notification. The posted RefreshRunnable runs later on the
     * handler's thread.
     */
    public void clearAndRefresh() {
        users.clear();
        handler.post(new RefreshRunnable(this));
    }

    /**
     * All rows report the current mode. onCreateViewHolder ignores it and always inflates the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    /**
     * For example, 0 users in mode 1 give 10 placeholder rows, and after setUsers with 25 users,
     * mode 0 gives 25 rows.
     */
    @Override
    public int getItemCount() {
        return users.size() + extraItemCount;
    }

    public List<ScoreBoardUser> getUsers() {
        return users;
    }

    public void appendUsers(List<ScoreBoardUser> items) {
        int idx = users.size();
        users.addAll(items);
        notifyItemRangeInserted(idx, items.size());
    }

    /**
     * Null when the list is empty, because getUser rejects index -1.
     */
    public ScoreBoardUser getLastUser() {
        return getUser(users.size() - 1);
    }

    /**
     * Replaces all rows, leaves placeholder mode and adopts the given APIManager for later binding
     * and paging.
     */
    public void setUsers(List<ScoreBoardUser> items, APIManager apiManager) {
        users.clear();
        users.addAll(items);
        resetMode();

        this.apiManager = apiManager;
        notifyDataSetChanged();
    }

    /**
     * With no paging URL left, the items are a full list ranked from rank and replace all rows.
     * Otherwise rank is recomputed. Prepending ranks the items just above the current first row,
     * so a first rank of 21 with 10 items gives 11 to 20; this needs a non-empty list. Appending
     * continues after the last row, so a last rank of 40 gives 41 onwards. Only the replace and
     * prepend cases report onItemsChanged(0).
     */
    void setRanksAndAdd(List<ScoreBoardUser> items, int rank, APIManager apiManager, boolean insertHead) {
        if (nextPageUrl == null && meNextUrl == null) {
            for (ScoreBoardUser user : items) {
                user.setRank(rank++);
            }
            setUsers(items, apiManager);
        } else if (insertHead) {
            rank = users.get(0).getRank() - items.size();
            for (ScoreBoardUser user : items) {
                user.setRank(rank++);
            }
            insertUsers(0, items);
        } else {
            rank = getLastUser().getRank() + 1;
            for (ScoreBoardUser user : items) {
                user.setRank(rank++);
            }
            appendUsers(items);
            return;
        }

        callback.onItemsChanged(0);

    }

    /**
     * Forgets both paging URLs and the text filter and resets the manager's page URL, so the next
     * requestPage fetches the first page. A pending task is cancelled only if it hasn't finished,
     * but the field is cleared either way so requestPage is unblocked.
     */
    public void cancelPaging() {
        nextPageUrl = meNextUrl = null;
        textFilter = null;
        if (apiManager != null) {
            apiManager.setNextPageUrl(null);
        }
        if (request != null && request.getStatus() != AsyncTask.Status.FINISHED) {
            request.cancelRequest();
        }
        request = null;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, and each carries what it needs as tags set during binding.
        switch (v.getId()) {
            case R.id.add_woker_btn:
                ProfileAction action = (ProfileAction) v.getTag();
                if (action != null) {
                    ApiEndpoint api;
                    switch (action) {
                        case FOLLOW_WOKER:
                            api = ApiEndpoint.FOLLOW_WOKER;
                            break;
                        case UN_FOLLOW_WOKER:
                            api = ApiEndpoint.UNFOLLOW_WOKER;
                            break;
                        default:
                            return;
                    }
                    // A new APIManager is built for each click, so follow and unfollow requests
                    // never share parameters.
                    toggleFollow((ImageButton) v, APIManager.build(api), (Long) v.getTag(R.id.add_woker_btn));
                }
                break;
            case R.id.container:
            case R.id.expand_btn:
                ScoreBoardViewHolder viewHolder = (ScoreBoardViewHolder) v.getTag();
                // The state is read before the toggle, so isExpanded holds the old state. The
                // arrow turns to 0 when collapsing and to 90 when expanding, and the callback
                // receives the new state.
                boolean isExpanded = viewHolder.expandableLayout.isExpanded();
                viewHolder.expandableLayout.toggle();
                Logger.debug("isExpanded > %s", isExpanded);
                viewHolder.expandButton.animate()
                        .setDuration(500)
                        .rotation(isExpanded ? 0 : 90);
                callback.onExpandChanged(!isExpanded);
                break;
            case R.id.scoreboard_challenegs:
                // The position tag comes from bindExtra. A profile opens only for users with
                // appear == 1.
                ScoreBoardUser user = getUser((int) v.getTag());
                if (user != null && user.getAppear() == 1)
                    openProfile(user);
                break;
            case R.id.scoreboard_created_question:
                ScoreBoardUser user1 = getUser((int) v.getTag());
                if (user1 != null && user1.getAppear() == 1) {
                    // Review questions open only for the user's own row, or for anyone when the
                    // logged-in user's isSuperWOKer() is true.
                    if (user1.getUid() == AccountUtils.getLoggedInUser().getId() || AccountUtils.getLoggedInUser().isSuperWOKer()) {
                        Intent intent = new Intent(activity, BaseHeaderActivity.class);
                        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
                        intent.putExtra("user_obj", AccountUtils.createUserBaseWithBits(user1.getUid(), user1.getFn(), user1.getLn(), user1.getAvatar(), user1.getWokbits()));
                        activity.startActivity(intent);
                    }
                }
                break;
        }

    }

    /**
     * Host side of the adapter. It supplies the activity and receives the state codes from
     * notifyCallbackState, expansion changes and item-change reports.
     */
    public interface AdapterCallback extends PageIdListener {
        void onRequest(APIManager apiManager);

        void onExpandChanged(boolean isExpanded);

        void onStateChanged(int state);

        void onItemsChanged(int count);

        WokBaseActivity getBaseActivity();
        void onRefresh();
    }
}
