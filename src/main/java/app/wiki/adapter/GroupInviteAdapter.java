/*
 * Shows an in-memory list of groups in a RecyclerView, one row per group with its name, assigned
 * count and picture, plus invite and edit actions that go to a GroupCallback. Binding makes this
 * adapter the click listener of four views in the row and tags each of them with the row's Group.
 * onClick maps the view id back to onInvite or onEdit. Callers change the rows only through
 * addGroup, appendGroups, replaceGroups and clearGroups, and each of these sends the matching
 * notify call.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Group;

import app.callback.NamedItem;
import app.graph.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupInviteAdapter extends RecyclerView.Adapter<GroupInviteAdapter.ViewHolder> implements View.OnClickListener {
    private final GroupCallback callback;
    private List<Group> groups;
    private WokBaseActivity context;

    /**
     * Receives the Group taken from the tag of the clicked view; that Group can be null (see
     * onClick).
     */
    public interface GroupCallback {
        void onEdit(Group group);

        void onInvite(Group group);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageButton editButton;
        private final ImageButton inviteButton;
        public ImageView picture;
        public TextView nameText;
        private TextView takenText;

        public ViewHolder(View view) {
            super(view);
            this.picture = (ImageView) view.findViewById(R.id.picIV);
            this.nameText = (TextView) view.findViewById(R.id.nameTV);
            this.takenText = (TextView) view.findViewById(R.id.group_user_taken_TV);
            this.inviteButton = (ImageButton) view.findViewById(R.id.invite_btn);
            this.editButton = (ImageButton) view.findViewById(R.id.edit_btn);
        }
    }

    public GroupInviteAdapter(WokBaseActivity wokBaseActivity, GroupCallback groupCallback) {
        this.groups = new ArrayList<>();
        this.callback = groupCallback;
        this.context = wokBaseActivity;
    }

    public void addGroup(Group group) {
        this.groups.add(group);
        // After the add, the new item sits at size - 1. With 3 existing groups, the notify is for
        // index 3.
        notifyItemInserted(this.groups.size() - 1);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Group group = getGroup(i);
        viewHolder.nameText.setText(group.getName());
        viewHolder.takenText.setText(String.valueOf(group.getAssignedWOKers()));
        // Image priority: imageUri through showUrlSized, then icon through showUrlResized, then
        // the app logo. The logo is also passed to both loaders.
        if (group.getImageUri() != null) {
            ImageLoader.showUrlSized(this.context, group.getImageUri(), viewHolder.picture, R.mipmap.wikimaster_logo);
        } else if (group.getIcon() != null) {
            ImageLoader.showUrlResized(this.context, group.getIcon(), viewHolder.picture, R.mipmap.wikimaster_logo);
        } else {
            viewHolder.picture.setImageResource(R.mipmap.wikimaster_logo);
        }
        // Listeners and tags are set on every bind because holders are recycled, and each tag must
        // point to the group now in that row.
        viewHolder.picture.setOnClickListener(this);
        viewHolder.takenText.setOnClickListener(this);
        viewHolder.inviteButton.setOnClickListener(this);
        viewHolder.editButton.setOnClickListener(this);
        viewHolder.picture.setTag(group);
        viewHolder.inviteButton.setTag(group);
        viewHolder.takenText.setTag(group);
        viewHolder.editButton.setTag(group);
    }

    public void appendGroups(List<Group> list) {
        int size = this.groups.size();
        this.groups.addAll(list);
        // The start index is taken before addAll. With 5 existing groups and 3 new ones, the
        // notify covers positions 5 to 7.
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_group_invite, viewGroup, false));
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change when groups are replaced or cleared.
        return (long) i;
    }

    public void clearGroups() {
        this.groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty list. Otherwise it picks a uniformly random index and casts that
     * Group to NamedItem.
     */
    public NamedItem getRandomGroup() {
        if (this.groups == null || this.groups.isEmpty()) {
            return null;
        }
        return (NamedItem) this.groups.get(new Random().nextInt(this.groups.size()));
    }

    public Group getGroup(int i) {
        return this.groups.get(i);
    }

    @Override
    public void onClick(View view) {
        // group is null when the tag is missing or is not a Group, and that null still reaches the
        // callback.
        Group group = (view.getTag() == null || !(view.getTag() instanceof Group)) ? null : (Group) view.getTag();
        switch (view.getId()) {
            // The picture and the invite button both invite; the edit button and the
            // assigned-count text both edit.
            case R.id.picIV:
            case R.id.invite_btn:
                this.callback.onInvite(group);
                return;
            case R.id.edit_btn:
            case R.id.group_user_taken_TV:
                this.callback.onEdit(group);
                return;
            default:
                return;
        }
    }
}
