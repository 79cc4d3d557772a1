/*
 * Lists UserBase rows, each with an avatar, name, wokbits value, flag and an action button, and
 * can fill itself from a paged worker search. startSearch and refresh cancel any running request
 * and fetch a first page built from the encoded search text. Later calls to requestSearchPage
 * follow nextPageUrl when it is set. The row button's action depends on the constructor used and
 * on the editable flag from setUsers: chat for editable lists with an EQCallback, remove in
 * group-edit mode, select inside a CIActivity, and hidden otherwise.
 */
package app.wiki.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.Callback;
import app.request.RequestTask;
import app.wiki.ui.controller.WikiScreenView;
import app.navigation.AccountUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WorkerSearchAdapter
        extends RecyclerView.Adapter<WorkerSearchAdapter.ViewHolder> {
    /**
     * The adapter's own list. setUsers, replaceUsers and appendUsers copy into it, and getUsers
     * returns this live list.
     */
    private List<UserBase> users = new ArrayList<>();
    WokBaseActivity activity;
    /**
     * Null means the next request is a first page built from searchText; cancelSearch resets it to
     * null.
     */
    String nextPageUrl;
    private String searchText;
    QuestionAdapter.EQCallback eqCallback;
    /**
     * The request in flight, if any. It blocks duplicate page requests and is cancelled when a new
     * search starts.
     */
    private RequestTask searchTask;
    /**
     * Set only by setUsers. Together with a non-null eqCallback, it turns the row button into a
     * chat button.
     */
    private boolean editable;
    GroupEditCallback callback;
    WikiScreenView listener;


    public void removeUser(UserBase userBase)
    {
        int indexToBeRemoved = users.indexOf(userBase);
        users.remove(indexToBeRemoved);
        notifyItemRemoved(indexToBeRemoved);
    }


    @Override
    public void onBindViewHolder(WorkerSearchAdapter.ViewHolder holder, int position) {
        UserBase user = users.get(position);

        AccountUtils.showAvatarInLayout(activity, user, holder.avatarLayout,
                new WorkerAvatarProfileClickListener(this, user));
        String fullName = user.getName();
        TextFormatUtils.formatText(fullName);
        holder.nameText.setText(fullName);
        // The signed-in user's own row is drawn in light grey, and every other row in blue.
        if (user.getId() == AccountUtils.getLoggedInUser().getId()) {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.LightGrey));
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.Blue));
        }
        holder.wokbitsText.setText(String.format(activity.getString(R.string.wb_value), user.getWokbits()));

        // In editable mode with an EQCallback the row gets a chat button, which is hidden again on
        // the signed-in user's own row.
        if (editable && eqCallback != null) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.inviteButton.setImageResource(R.drawable.chat_icon_blue);
            holder.inviteButton.setOnClickListener(new UserBaseOpenClick(this, user));
            if (AccountUtils.getLoggedInUser().getId() == user.getId()) {
                holder.inviteButton.setVisibility(View.GONE);
            }
        } else {
            // Group-edit mode (also hosted by CIActivity) removes the user. Otherwise, when the
            // host is a CIActivity, the button selects the user; the icon is left to the layout.
            if (callback != null) {
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setImageResource(R.drawable.unfollow_icon);
                holder.inviteButton.setOnClickListener(new WorkerRemoveClickListener(this, user));
            }
            else if (activity instanceof CIActivity){
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setOnClickListener(new UserSelectClick(this, user));
            }
            else {
                holder.inviteButton.setVisibility(View.GONE);
                holder.inviteButton.setOnClickListener(null);
            }
        }
        // The row click is set on every bind, so a recycled row never keeps the listener of the
        // user it showed before.
        holder.itemView.setOnClickListener(new WorkerRowClickListener(this, user));
        // The flag is shown only when a country id is present; otherwise it is hidden so that a
        // recycled row does not show a stale flag.
        if (user.getCountryId() != null) {
            holder.flagIcon.setVisibility(View.VISIBLE);
            int iconRes = WikiUiUtils.getFlagResourceId(activity, user.getCountryId());
            holder.flagIcon.setImageResource(iconRes);
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Plain mode: with no callback, listener or EQCallback, the button is shown only inside a
     * CIActivity.
     */
    public WorkerSearchAdapter(WokBaseActivity activity)
    {
        this.activity = activity;
    }


    /**
     * Group-edit mode: rows that are not editable get the unfollow (remove) button.
     */
    public WorkerSearchAdapter(WokBaseActivity activity,
                               GroupEditCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Stores the WikiScreenView for other classes in the package; onBindViewHolder does not read
     * it, so rows bind as in plain mode.
     */
    public WorkerSearchAdapter(WokBaseActivity activity,
                               WikiScreenView listener) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The activity comes from the callback. Chat buttons appear only after setUsers passes
     * editable as true.
     */
    public WorkerSearchAdapter(QuestionAdapter.EQCallback eqCallback) {
        this.eqCallback = eqCallback;
        this.activity = eqCallback.getBaseActivity();
    }

    /**
     * Adds a page after the existing rows: for example, 20 rows plus 10 new ones notifies
     * insertions at positions 20 to 29.
     */
    public void appendUsers(List<UserBase> users) {
        int position = this.users.size();
        this.users.addAll(users);
        notifyItemRangeInserted(position, users.size());
    }

    /**
     * Unlike replaceUsers, this also sets editable, which decides the button mode on the next
     * bind.
     */
    public void setUsers(List<UserBase> users, boolean editable) {
        this.editable = editable;
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * Cancelling first keeps a running task from blocking requestSearchPage and clears
     * nextPageUrl, which makes this a fresh first-page query.
     */
    public void startSearch(String text) {
        cancelSearch();
        searchText = text;
        requestSearchPage();
    }

    public void replaceUsers(List<UserBase> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public WorkerSearchAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout
                        .list_item_master,
                parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    /**
     * Cancels the task only if it has not finished. In every case it forgets both the task and the
     * page cursor, so the next request starts from the first page.
     */
    public void cancelSearch() {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancelRequest();
        }

        searchTask = null;
        nextPageUrl = null;
    }

    public void clearUsers() {
        this.users.clear();
        notifyDataSetChanged();
    }

    public List<UserBase> getUsers() {
        return users;
    }

    /**
     * Returns at once while a request is still running, so repeated calls, such as from scrolling,
     * cannot start overlapping page loads.
     */
    public void requestSearchPage() {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        APIManager manager = APIManager.build(CommonAPI.SEARCH_WOKERS, APIVersion.API_2_7);
        // Page requests reuse the next-page URL and do not turn on the loading indicator; only
        // first-page requests do that.
        if (nextPageUrl != null) {
            manager.setNextPageUrl(nextPageUrl);
        } else {
            // Encode a local copy so that repeated requests do not encode the text twice
            String query = searchText;
            try {
                // Trims the text, URL-encodes it as UTF-8 and turns '+' into %20: " ab cd "
                // becomes ab%20cd. If encoding throws, the untrimmed raw text is sent.
                query = URLEncoder.encode(searchText.trim(), "UTF-8");
                query = query.replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }

            URLUtil.setUrlParam(manager, "me", query);

            activity.setLoading(true);
        }

        // The response is parsed as BaseHttpResponse of List<UserBase> with More.
        Type
                type = JsonUtils.getParameterizedType(
                BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserBase.class),
                        More.class
        );

        manager.setGsonType(type);
        // The returned task is kept so that later calls can tell whether it is still running.
        searchTask = activity.executeRequest(manager, new UserListCallback(this, manager));
    }

    /**
     * Does the same as startSearch, but reuses the current searchText.
     */
    public void refresh() {
        cancelSearch();
        requestSearchPage();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout avatarLayout;
        private TextView nameText;
        private TextView wokbitsText;
        private ImageButton inviteButton;
        private ImageView flagIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarLayout = (FrameLayout) itemView.findViewById(R.id.avatar_layout);
            nameText = (TextView) itemView.findViewById(R.id.nameTV);
            flagIcon = (ImageView) itemView.findViewById(R.id.flag_IV);
            wokbitsText = (TextView) itemView.findViewById(R.id.wokbitsTV);
            inviteButton = (ImageButton) itemView.findViewById(R.id.invite_btn);
        }
    }

    /**
     * Supplied through the group-edit constructor. A non-null instance switches the row button in
     * non-editable rows to remove.
     */
    public static interface GroupEditCallback {

        void editUser(UserBase user, Callback<Boolean> callback);
    }

}
