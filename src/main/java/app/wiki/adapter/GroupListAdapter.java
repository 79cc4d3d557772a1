/*
 * Lists friends and then groups as invite targets, fetching pages from the API and styling users
 * and groups differently. The constructor requests the first page of USER_FRIENDS right away.
 * fetchPage stores the APIManager, sets the "me" URL parameter, the Gson response type and
 * nextPage, then runs an async task answered by GroupListCallback. loadMore pages on with the
 * stored APIManager, and once nextPage is null on the friends endpoint it starts GROUP_LIST. Rows
 * with isGroup true are drawn green with a person icon and assigned count; other rows are blue
 * with a wokbits value and a clickable avatar.
 */
package app.wiki.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.graph.ImageLoader;
import app.navigation.AccountUtils;
import app.wiki.ui.controller.WikiScreenView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    final GroupInviteCallback callback;
    private final List<Group> groups;
    /**
     * Package-visible and read by fetchPage and loadMore; when it is null, loadMore requests no
     * further page from the current endpoint.
     */
    String nextPage;
    final WokBaseActivity context;
    /**
     * The last APIManager sent by fetchPage. The constructor always sets it, so loadMore can reuse
     * it.
     */
    private APIManager api;

    public interface GroupInviteCallback extends WikiScreenView {
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private ImageView flagImage;
        private TextView wokbitsText;
        private ImageButton inviteButton;

        public MyViewHolder(View view) {
            super(view);
            this.avatar = (CircleImageView) view.findViewById(R.id.avatar_pic);
            this.nameText = (TextView) view.findViewById(R.id.nameTV);
            this.flagImage = (ImageView) view.findViewById(R.id.flag_IV);
            this.wokbitsText = (TextView) view.findViewById(R.id.wokbitsTV);
            this.inviteButton = (ImageButton) view.findViewById(R.id.invite_btn);
        }
    }

    public GroupListAdapter(GroupInviteCallback groupInviteCallback) {
        this.callback = groupInviteCallback;
        this.context = groupInviteCallback.getBaseActivity();
        this.groups = new ArrayList<>();
        // Loading starts during construction, so the callback's getBaseActivity must already
        // return a usable activity.
        fetchFriends();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_master, null));
    }

    @SuppressWarnings("deprecation")
    private void setLeftDrawable(final TextView nameTV, int resId) {
        // From API 17 the relative setter places the drawable at the start edge, which follows RTL
        // layouts; older versions set it on the left.
        if (Build.VERSION.SDK_INT >= 17) {
            nameTV.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            nameTV.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    private void fetchPage(APIManager api) {
        this.api = api;
        URLUtil.setUrlParam(api, "me");
        // Parses responses as BaseHttpResponse<List<Group>, More>.
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Group.class), More.class));
        api.setNextPageUrl(this.nextPage);
        this.context.createAsyncTask(api, new GroupListCallback(this));
    }

    private void fetchGroupList() {
        fetchPage(APIManager.build(ApiEndpoint.GROUP_LIST));
    }

    private void fetchFriends() {
        fetchPage(APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(MyViewHolder itemViewHolder, int i) {
        Group group = this.groups.get(i);
        // Rows that are not groups are users. They are turned into a UserBase so the shared avatar
        // code and a GroupClick handler apply.
        if (!group.isGroup()) {
            AccountUtils.showAvatar(this.context, AccountUtils.createUserBase(group.getId(), group.getName(), group.getIcon()), itemViewHolder.avatar, new GroupClick(this, group));
        } else if (group.getIcon() != null) {
            ImageLoader.showUrl(this.context, group.getIcon(), itemViewHolder.avatar);
        } else {
            itemViewHolder.avatar.setImageResource(R.mipmap.wikimaster_logo);
        }
        String name = group.getName();
        TextFormatUtils.formatText(name);
        itemViewHolder.nameText.setText(name);
        // The group branch returns early so none of the blue user styling below runs.
        if (group.isGroup()) {
            itemViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.Green));
            itemViewHolder.wokbitsText.setTextColor(this.context.getResources().getColor(R.color.Green));
            setLeftDrawable(itemViewHolder.wokbitsText, R.drawable.person_green);
            itemViewHolder.wokbitsText.setText(String.valueOf(group.getAssignedWOKers()));
            return;
        }
        itemViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.Blue));
        itemViewHolder.wokbitsText.setTextColor(this.context.getResources().getColor(R.color.Blue));
        // Fills the wb_value format string with the wokbits integer.
        itemViewHolder.wokbitsText.setText(String.format(this.context.getString(R.string.wb_value), new Object[]{Integer.valueOf(group.getWokbits())}));
        // Passing 0 clears the green person icon that a recycled holder may still have from a
        // group row.
        setLeftDrawable(itemViewHolder.wokbitsText, 0);
    }

    public void appendGroups(List<Group> list) {
        int size = this.groups.size();
        this.groups.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    public void replaceGroups(List<Group> list) {
        this.groups.clear();
        this.groups.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMore() {
        if (this.nextPage != null) {
            fetchPage(this.api);
        }
        // Once friends paging has no next page, fetching moves on to GROUP_LIST. In every other
        // case the host's empty state is hidden.
        if (this.nextPage == null && this.api.getApiURL() == ApiEndpoint.USER_FRIENDS) {
            fetchGroupList();
        } else {
            this.callback.hideEmptyState();
        }
    }
}
