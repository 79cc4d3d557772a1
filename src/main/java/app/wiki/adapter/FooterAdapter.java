/*
 * RecyclerView adapter for a footer grid of navigation items that can be reordered by dragging. A
 * FooterDataProvider holds the item list, the stable ids and the expandable MORE section, and
 * every position callback indexes into it. A tap routes to a screen on the host when the host is a
 * NavBaseActivity; a tap on MORE only spins its arrow, and the expand or collapse is left to the
 * animation listeners. The dragging flag makes every cell render highlighted from the start of a
 * drag until the footer is expanded or collapsed. Badge counts come from a WMUserExtra read once
 * at construction, and theme picks between two drawable sets.
 */
package app.wiki.adapter;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import app.listener.AnimationListenerAdapter;
import app.navigation.ChatNavigator;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.adapter.data.FooterDataProvider;
import com.brabevex.wiki.adapter.data.FooterItem;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import timber.log.Timber;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import static com.brabevex.wiki.adapter.data.FooterItem.CHALLENGES;
import static com.brabevex.wiki.adapter.data.FooterItem.CHAT;
import static com.brabevex.wiki.adapter.data.FooterItem.MORE;
import static com.brabevex.wiki.adapter.data.FooterItem.NOTIFICATION;

public class FooterAdapter extends RecyclerView.Adapter<FooterAdapter.MyViewHolder> implements
        DraggableItemAdapter<FooterAdapter.MyViewHolder>, View.OnClickListener, View.OnLongClickListener {

    /**
     * Activity whose recycler view is animated. It also serves as the Context for dialogs, colours
     * and animations, and as the navigation target when it is a NavBaseActivity.
     */
    private final WokBaseActivity host;
    FooterDataProvider footerData;
    /**
     * Whether the MORE section is shown; setExpanded keeps it in step with footerData.
     */
    private boolean expanded;
    /**
     * Set when a drag starts and cleared only by expandFooterMore and collapseFooter.
     * onItemDragFinished leaves it set, so cells keep their highlighted look after a drop.
     */
    private boolean dragging;
    /**
     * Read once in the constructor; binding shows whatever badge counts this object reports at
     * that moment.
     */
    private final WMUserExtra userExtra;

    /**
     * A value of 0 selects the blue backgrounds and plain arrows; any other value selects the
     * green backgrounds and green arrows.
     */
    private int theme;

    public FooterAdapter(WokBaseActivity host) {
        this.host = host;
        footerData = new FooterDataProvider();
        // Stable ids let moved items keep their identity; getItemId takes them from footerData, so
        // each id there must be unique per item.
        setHasStableIds(true);
        userExtra = WOKerDataRealmHelper.getInstance().getUserExtra();
    }

    /**
     * Spins the MORE arrow half a turn over 500 ms: clockwise with ResetAnimationListener when
     * collapsed, anticlockwise with RefreshAnimationListener when expanded. Neither expanded nor
     * footerData is changed here.
     */
    private void animateArrow(MyViewHolder holder) {
        RotateAnimation rotateAnimation;
        AnimationListenerAdapter listenerAdapter;
        if (!getExpanded()) {
            // Pivot values of 0.5 relative to self on both axes turn the icon around its centre.
            rotateAnimation = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            listenerAdapter = new ResetAnimationListener(this);
        } else {
            rotateAnimation = new RotateAnimation(0, -180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            listenerAdapter = new RefreshAnimationListener(this);
        }
        rotateAnimation.setAnimationListener(listenerAdapter);
        rotateAnimation.setDuration(500);
        holder.iconView.startAnimation(rotateAnimation);
    }

    /**
     * Changes only the flag and the provider's list; the caller must send the matching notify
     * call, as expandFooterMore and collapseFooter do.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        footerData.showFooterMore(this.expanded);
    }

    /**
     * Brings the host's whole recycler view back into sight. Before Lollipop it fades alpha from 0
     * to 1; from Lollipop on it plays a circular reveal from the centre.
     */
    private void revealFooter() {
        ViewGroup root = host.getRecyclerView();
        // Skips the animation entirely when the recycler view is not attached to a window.
        if (!ViewCompat.isAttachedToWindow(root)) {
            return;
        }
        // Circular reveal needs API 21, so older devices get the fade instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            root.setAlpha(0);
            root.animate().alpha(1);
            return;
        }

        int cx = root.getWidth() / 2;
        int cy = root.getHeight() / 2;

        // radius from the centre to a corner
        float finalRadius = (float) Math.hypot(cx, cy);

        // For a 400 by 200 view the centre is (200, 100) and the radius is about 223.6, which just
        // reaches all four corners.
        Animator anim = ViewAnimationUtils.createCircularReveal(root, cx, cy, 0, finalRadius);
        anim.start();
    }

    /**
     * Shows the extra items with a ranged insert instead of a full rebind, then rebinds the MORE
     * cell so its arrow and label flip. The provider's insertion start and count must match the
     * rows showFooterMore(true) added, or the RecyclerView's positions fall out of step.
     */
    final void expandFooterMore() {
        dragging = false;
        // The provider must already hold the new rows when the insert is announced on the next
        // line.
        setExpanded(true);
        notifyItemRangeInserted(footerData.getFooterMoreInsertionStart(), footerData.getFooterMoreCount());
        int arrowPosition = footerData.getIndex(MORE);
        notifyItemChanged(arrowPosition);
    }

    /**
     * True for every cell while a drag is in progress, and outside a drag for any cell whose
     * drag-state flags have bit 1 set.
     */
    private boolean isHighlighted(int flags) {
        return dragging || (flags & 1) != 0;
    }

    /**
     * Moves the item only when the positions differ and the target is not MORE, so MORE keeps its
     * slot. For example, moving 2 to 5 where 5 holds MORE changes nothing.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Timber.d("onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")", new Object[0]);
        if (fromPosition != toPosition && footerData.getItem(toPosition).getItem() != MORE) {
            footerData.moveItem(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Rebinds every cell after a drop. Because dragging is still true here, the cells keep
     * rendering as highlighted.
     */
    @Override
    public void onItemDragFinished(int position, int startingPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * Each cell and its icon carry the FooterItem under the default tag and the holder under the
     * layout id, which onClick and onLongClick read back.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        FooterItem item = (FooterItem) footerData.getItem(position).getItem();
        // A null item restores the provider from its backup, marks the footer expanded and rebinds
        // everything. This cell keeps its old content and gets no listeners.
        if (item == null) {
            footerData.resetFooterBackup();
            setExpanded(true);
            refresh();
            return;
        }
        // Both the cell and its icon get tags because either view may receive the click or long
        // press.
        holder.root.setTag(item);
        holder.root.setTag(R.layout.list_item_footer_grid, holder);
        holder.iconView.setTag(item);
        holder.iconView.setTag(R.layout.list_item_footer_grid, holder);

        holder.iconView.setImageResource(item.getIcon());
        // Holders are recycled, so both badges are hidden first; only CHAT, NOTIFICATION and
        // CHALLENGES may show one again below.
        holder.chatBadge.setVisibility(View.GONE);
        holder.countBadge.setVisibility(View.GONE);

        if (item == CHAT) {
            ChatNavigator.refreshChatBadge(host, holder.chatBadge);
        }
        // MORE shows a down arrow with the close label when expanded, and an up arrow with the
        // more label when collapsed. It always takes the theme background because it can never be
        // dragged.
        if (item == MORE) {
            int arrow = getExpanded() ?
                    (theme == 0) ? R.drawable.down_arrow : R.drawable.down_arrow_green :
                    (theme == 0) ? R.drawable.up_arrow : R.drawable.up_arrow_green;
            holder.iconView.setImageResource(arrow);
            int nameArrow = getExpanded() ? R.string.close : R.string.more;
            holder.nameText.setText(nameArrow);
            holder.root.setBackgroundResource(theme == 0 ? R.drawable.bg_blue : R.drawable.bg_green);
        } else {
            holder.nameText.setText(item.getName());
            int countCount;
            // A count badge shows only when the count is non-zero; a badge count of 3 shows "3" on
            // the golden oval, and 0 keeps it hidden.
            if (item == NOTIFICATION) {
                countCount = userExtra.getBadge();
                if (countCount == 0) {
                    holder.countBadge.setVisibility(View.GONE);
                } else {
                    holder.countBadge.setVisibility(View.VISIBLE);
                    holder.countBadge.setText(String.valueOf(countCount));
                    holder.countBadge.setBackgroundResource(R.drawable.oval_golden);
                }
            } else if (item == CHALLENGES) {
                countCount = userExtra.getPendingChallenges();
                if (countCount == 0) {
                    holder.countBadge.setVisibility(View.GONE);
                } else {
                    holder.countBadge.setVisibility(View.VISIBLE);
                    holder.countBadge.setText(String.valueOf(countCount));
                    // The pending-challenge oval is light green when theme is 0 and blue
                    // otherwise.
                    int header = theme == 0 ? R.drawable.oval_green_light : R.drawable.oval_blue;
                    holder.countBadge.setBackgroundResource(header);
                }
            }
            // Background rule: bit 2 gives the theme colour, otherwise a highlight gives white,
            // otherwise the theme colour. Flags of 3 give the theme colour because bit 2 is
            // checked first; flags of 1 give white.
            int flags = holder.getDragStateFlags();
            if ((flags & 2) != 0) {
                holder.root.setBackgroundResource(theme == 0 ? R.drawable.bg_blue : R.drawable.bg_green);
            } else if (isHighlighted(flags)) {
                holder.root.setBackgroundResource(R.drawable.bg_white);
            } else {
                holder.root.setBackgroundResource(theme == 0 ? R.drawable.bg_blue : R.drawable.bg_green);
            }

            // Highlighted cells with bit 2 keep the normal icon and colours. The other highlighted
            // cells get the shake icon, swapped text colours and the shake animation. Cells that
            // are not highlighted get their animation cleared, since a recycled holder could still
            // be shaking.
            if (isHighlighted(flags)) {
                if ((flags & 2) != 0) {
                    holder.iconView.setImageResource(item.getIcon());
                    holder.nameText.setTextColor(host.getResources().getColor(R.color.white));
                    holder.chatBadge.setTextColor(host.getResources().getColor(R.color.Blue));
                } else {
                    holder.iconView.setImageResource(item.getShakeIcon());
                    holder.nameText.setTextColor(host.getResources().getColor(R.color.Blue));
                    holder.chatBadge.setTextColor(host.getResources().getColor(R.color.white));
                    Animation shake = AnimationUtils.loadAnimation(host, R.anim.shake_ios);
                    holder.root.startAnimation(shake);
                }
            } else {
                holder.iconView.setImageResource(item.getIcon());
                holder.nameText.setTextColor(host.getResources().getColor(R.color.white));
                holder.chatBadge.setTextColor(host.getResources().getColor(R.color.Blue));
                holder.root.clearAnimation();
            }
        }
        // Listeners are reattached on every bind, on both the cell and its icon.
        holder.root.setOnLongClickListener(this);
        holder.root.setOnClickListener(this);
        holder.iconView.setOnClickListener(this);
        holder.iconView.setOnLongClickListener(this);
    }

    /**
     * MORE can never be dragged; every other item can.
     */
    @Override
    public boolean onCheckCanStartDrag(MyViewHolder myViewHolder, int i, int itemPosition, int markCanceled) {
        return footerData.getItem(i).getItem() != MORE;
    }

    @Override
    public int getItemCount() {
        return footerData.getCount();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder myViewHolder, int i) {
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {
        dragging = true;
        notifyDataSetChanged(); // highlight all selectable items when its on drag
    }

    @Override
    public boolean onCheckCanDrop(int i, int i1) {
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_footer_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return footerData.getItem(position).getId();
    }

    /**
     * Clears dragging and starts the reveal animation, then collapses with a full rebind rather
     * than the ranged notify used for expanding.
     */
    public void collapseFooter() {
        dragging = false;
        revealFooter();
        setExpanded(false);
        notifyDataSetChanged();
    }

    /**
     * The view type comes from the provider, but onCreateViewHolder inflates the same layout
     * whatever the type.
     */
    @Override
    public int getItemViewType(int position) {
        return footerData.getItem(position).getViewType();
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Scrolls nothing: it only rebinds the CHAT cell, which refreshes its chat badge. When CHAT is
     * absent the index is -1 and nothing is notified.
     */
    public void scrollToChat() {
        final int ordinal = footerData.getIndex(CHAT);
        if (ordinal != -1) {
            notifyItemChanged(ordinal);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Theme is read only while binding, so every cell is rebound.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    /**
     * Only MORE responds, with a reset-menu dialog whose positive button goes to
     * FooterMoreClickListener and whose cancel does nothing. Returning false leaves the long press
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        FooterItem item = (FooterItem) view.getTag();
        switch (item) {
            case MORE:
                AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) host);
                builder.setTitle(R.string.reset_menu);
                builder.setNegativeButton(R.string.cancel_btn, null);
                builder.setPositiveButton(R.string.Default, new FooterMoreClickListener(this));
                builder.show();
                break;
        }
        return false;
    }

    /**
     * Reads back the FooterItem tag set while binding and opens the matching NavBaseActivity
     * screen; when the host is some other activity those taps do nothing. MORE only starts the
     * arrow spin, and any item without a case shows a not-supported alert.
     */
    @Override
    public void onClick(View v) {
        FooterItem item = (FooterItem) v.getTag();
        switch (item) {
            case CHAT:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openChatList();
                break;
            case HELP:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openWikiInfo();
                break;
            case LQ:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openQuizList();
                break;
            case MORE:
                // The holder comes from the layout-id tag, so the arrow in the tapped cell is the
                // one that spins.
                final MyViewHolder holder = (MyViewHolder) v.getTag(R.layout.list_item_footer_grid);
                animateArrow(holder);
                break;
            case NOTIFICATION:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openMen();
                break;
            case CHALLENGES:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openChallengeList();
                break;
            case INVITE:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openChallengeInvite();
                break;
            case PLAY:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openShare();
                break;
            // WIKI_SEARCH collapses an expanded footer before it navigates.
            case WIKI_SEARCH:
                if (getExpanded()) collapseFooter();
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openLqHome();
                break;
            case PROFILE:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openPreferences();
                break;
            case REVIEW:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openMyQuestions();
                break;
            case RANDOM:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openWikipedia();
                break;
            case TASKS:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openTasks();
                break;
            case SETTINGS:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openSettings();
                break;
            case SCOREBOARD:
                if (host instanceof NavBaseActivity)
                    ((NavBaseActivity) host).openScoreboard();
                break;
            default:
                DialogHelper.showSimpleAlert(host, R.string.not_supported_yet);
        }
    }

    /**
     * Looks up the cell's views once. getDragStateFlags, which binding reads, comes from the
     * draggable base class.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {

        public ImageButton iconView;
        public TextView nameText, countBadge, chatBadge;
        public View root;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameText = (TextView) itemView.findViewById(R.id.footer_item_name);
            countBadge = (TextView) itemView.findViewById(R.id.notification_count_TV);
            chatBadge = (TextView) itemView.findViewById(R.id.chat_num);
            iconView = (ImageButton) itemView.findViewById(R.id.footer_item_icon);
        }
    }

}
