/*
 * Shows a sorted set of chat messages in a list with sticky date headers, one row per message.
 * getView picks the user or opponent row layout by comparing the message uid with the logged-in
 * user's id. The row then shows plain text or an image snapshot, loaded from a local file path or
 * a resource URL, with a progress bar handed to the loader. Tapping a snapshot reads the
 * ChatMessage stored in the image's tag and opens SnapPreviewActivity with its path or URL. Row
 * positions come from walking the TreeSet in its own iteration order, so the set's ordering is the
 * list order.
 */
package app.wiki.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.WOKerBaseInterface;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.corelibrary.widget.SnapPreviewActivity;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.ui.chat.ChatFragment;

import app.graph.ImageLoader;
import app.navigation.AccountUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.TreeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChatMessageAdapter extends BaseAdapter implements StickyListHeadersAdapter, View.OnClickListener {
    /**
     * The constructor keeps the caller's set reference, so removeMessage changes the caller's set,
     * and changes made by the caller show after the next notify.
     */
    private TreeSet<ChatMessage> messages;
    private WokBaseActivity context;
    private LayoutInflater inflater;
    private UserBase currentUser;
    private final ChatFragment host;
    private WOKerBaseInterface opponent;

    public ChatMessageAdapter(ChatFragment host, TreeSet<ChatMessage> messages, WOKerBaseInterface opponent) {
        this.host = host;
        this.messages = messages;
        this.context = host.getBaseActivity();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // Read once at construction, and every ownership test in getView compares message uids
        // against this user's id.
        this.currentUser = AccountUtils.getLoggedInUser();
        this.opponent = opponent;
    }

    /**
     * Text-only rows use WRAP_CONTENT (-2). Snapshot rows use the chat_snapshot_width dimension so
     * the caption lines up with the image. The layout params object is changed in place.
     */
    private void setSnapshotWidth(ViewHolder holder, boolean wrapContent) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.messageText.getLayoutParams();
        layoutParams.width = wrapContent ? -2 : this.context.getResources().getDimensionPixelSize(R.dimen.chat_snapshot_width);
    }

    /**
     * Loads a remote snapshot; ProgressLoadCallback gets this adapter and the row's progress bar.
     */
    void loadSnapshot(String str, ImageView imageView, ProgressBar progressBar) {
        ImageLoader.showUrlWithCallback(this.context, str, imageView, new ProgressLoadCallback(this, progressBar));
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose messages have the same sequence value share one header, but only while they
        // sit next to each other in set order.
        return getItem(position).getSequence();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // Header views are reused through the HeaderViewHolder kept in their tag, unlike message
        // rows.
        if (view == null) {
            headerViewHolder = new HeaderViewHolder();
            view = this.inflater.inflate(R.layout.header_chat_list, parent, false);
            headerViewHolder.dateHeader = (TextView) view.findViewById(R.id.dateHeaderTV);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        // The header text is the short date of the message at this position.
        headerViewHolder.dateHeader.setText(DateUtils.toShortDate(getItem(position).getDate()));
        return view;
    }

    public void removeMessage(ChatMessage chatMessage) {
        this.messages.remove(chatMessage);
        // Without the notify, the list keeps its old count and can ask getItem for a position past
        // the end.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        int i = 0;
        for (ChatMessage chatMessage : this.messages) {
            if (i == position) {
                return chatMessage;
            }
            i++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a message is removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // convertView is ignored: each call inflates a new row and builds a new ViewHolder.
        // Ownership is a string comparison, for example uid "42" against user id 42 gives the user
        // layout.
        View inflate;
        ChatMessage item = getItem(position);
        if (item.getUid().equals(String.valueOf(this.currentUser.getId()))) {
            inflate = this.inflater.inflate(R.layout.list_item_user_chat_message, null);
        } else {
            inflate = this.inflater.inflate(R.layout.list_item_opponent_chat_message, null);
        }
        inflate.setTag(item);
        // The row's tag is its ChatMessage, so the host's context menu can tell which message was
        // long-pressed.
        this.host.registerForContextMenu(inflate);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.messageText = (TextView) inflate.findViewById(R.id.chat_msg_TV);
        viewHolder.avatar = (CircleImageView) inflate.findViewById(R.id.avatar_pic);
        viewHolder.dateText = (TextView) inflate.findViewById(R.id.tvMessageDate);
        viewHolder.dateText = (TextView) inflate.findViewById(R.id.tvMessageDate);
        viewHolder.snapshotLayout = inflate.findViewById(R.id.snapshot_layout);
        viewHolder.dateText.setTag(Boolean.valueOf(false));
        // Four cases: no URL and no path shows text only; a path without a URL uses showFile; a
        // path and a URL uses the local file through ChatImageLoadCallback; a URL alone loads
        // remotely through loadSnapshot. The local file wins whenever both a path and a URL exist.
        if (item.getResource() == null || item.getResource().getResourceURL() == null) {
            if (item.getFilePath() == null) {
                setSnapshotWidth(viewHolder, true);
                viewHolder.messageText.setText(item.getMsg());
                // 8 is View.GONE, so text-only rows take no space for the snapshot.
                viewHolder.snapshotLayout.setVisibility(8);
            } else {
                viewHolder.snapshotLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) viewHolder.snapshotLayout.findViewById(R.id.snapshot_IV);
                imageView.setOnClickListener(this);
                imageView.setTag(item);
                ((ProgressBar) viewHolder.snapshotLayout.findViewById(R.id.central_progress)).setVisibility(0);
                ImageLoader.showFile(this.context, new File(item.getFilePath()), imageView);
                setSnapshotWidth(viewHolder, false);
                // Both null and empty captions become an empty string under the image.
                if (item.getMsg() == null || item.getMsg().isEmpty()) {
                    viewHolder.messageText.setText("");
                } else {
                    viewHolder.messageText.setText(item.getMsg());
                }
            }
        } else if (item.getFilePath() != null) {
            viewHolder.snapshotLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) viewHolder.snapshotLayout.findViewById(R.id.snapshot_IV);
            imageView.setOnClickListener(this);
            imageView.setTag(item);
            ProgressBar progressBar = (ProgressBar) viewHolder.snapshotLayout.findViewById(R.id.central_progress);
            progressBar.setVisibility(0);
            // ChatImageLoadCallback receives the adapter, the progress bar, the message and the
            // image view.
            ImageLoader.showFileWithCallback(this.context, new File(item.getFilePath()), imageView, new ChatImageLoadCallback(this, progressBar, item, imageView));
            setSnapshotWidth(viewHolder, false);
            if (item.getMsg() == null || item.getMsg().isEmpty()) {
                viewHolder.messageText.setText("");
            } else {
                viewHolder.messageText.setText(item.getMsg());
            }
        } else {
            viewHolder.snapshotLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) viewHolder.snapshotLayout.findViewById(R.id.snapshot_IV);
            imageView.setOnClickListener(this);
            imageView.setTag(item);
            ProgressBar progressBar = (ProgressBar) viewHolder.snapshotLayout.findViewById(R.id.central_progress);
            progressBar.setVisibility(0);
            loadSnapshot(item.getResource().getResourceURL(), imageView, progressBar);
            setSnapshotWidth(viewHolder, false);
            if (item.getMsg() == null || item.getMsg().isEmpty()) {
                viewHolder.messageText.setText("");
            } else {
                viewHolder.messageText.setText(item.getMsg());
            }
        }
        // A seen value of -1 shows the Pending string in place of the time of day.
        if (item.getSeen() == -1) {
            viewHolder.dateText.setText(R.string.Pending);
        } else {
            viewHolder.dateText.setText(DateUtils.formatTimeOfDay(item.getDate()));
        }
        // The avatar click opens the profile of whichever side sent the message.
        if (item.getUid().equals(String.valueOf(this.currentUser.getId()))) {
            AccountUtils.showAvatar(this.context, this.currentUser, viewHolder.avatar,
                    v -> AccountUtils.openProfileByUid(this.context, this.currentUser.getId()));
        } else {
            AccountUtils.showAvatar(this.context, this.opponent, viewHolder.avatar,
                    v -> AccountUtils.openProfileByUid(this.context, this.opponent.getId()));
        }
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // Only snapshot images get this adapter as their click listener.
        if (view.getId() == R.id.snapshot_IV) {
            Intent intent = new Intent(this.context, SnapPreviewActivity.class);
            ChatMessage chatMessage = (ChatMessage) view.getTag();
            // The local path is preferred. With neither a path nor a resource URL, nothing is
            // opened.
            if (chatMessage.getFilePath() != null) {
                intent.putExtra("image_path", chatMessage.getFilePath());
            } else if (chatMessage.getResource() == null || chatMessage.getResource().getResourceURL() == null) {
                return;
            } else {
                intent.putExtra("image_URL", chatMessage.getResource().getResourceURL());
            }
            this.context.startActivity(intent);
        }
    }

    public class HeaderViewHolder {
        public TextView dateHeader;

        public HeaderViewHolder() {
        }
    }

    /**
     * Built fresh on every getView call and never stored in a view tag.
     */
    public class ViewHolder {
        public CircleImageView avatar;
        public TextView messageText;
        public TextView dateText;
        private View snapshotLayout;

        public ViewHolder() {
        }
    }
}
