/*
 * Swipeable RecyclerView adapter for a list of wiki tags. Each row shows an icon, the formatted
 * name, answered/total question counts and a formatted user count. Each row's buttons are wired to
 * per-tag listener objects built with this adapter. Tags are appended only through addTags, which
 * notifies just the inserted range. Each bind registers the row with the swipe library's item
 * manager, and the adapter's own onClick dispatches by view id, reading the tag from the view's
 * tag slot.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.TextFormatUtils;

import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiTagView;
import thumb.url.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class WikiTagAdapter extends RecyclerSwipeAdapter<WikiTagAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list; it starts empty and grows only through addTags.
     */
    private List<WikiTag> tags;
    final WikiTagView listener;
    WokBaseActivity context;

    public WikiTagAdapter(WokBaseActivity activity, WikiTagView listener) {
        this.listener = listener;
        this.tags = new ArrayList<WikiTag>();
        this.context = activity;
    }

    void showTagDetails(WikiTag tag) {

        listener.removeWikiItem(tag);

    }

    // id of the swipe layout inside each row
    @Override
    public int getSwipeLayoutResourceId(int position) {

        // Every row uses the same SwipeLayout id, whatever the position.
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WikiTag tag = tags.get(position);
        // Runs on each bind so the swipe library's item manager associates this position with the
        // recycled view's swipe layout.
        mItemManger.bindView(holder.itemView, position);

        // LayDown keeps the edge views lying underneath while the surface slides over them.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The tag is stored on the views so click handling can recover it from the view alone.
        holder.swipeLayout.setTag(tag);

        holder.tagIcon.setOnClickListener(this);
        // onClick later casts this tag slot back to WikiTag.
        holder.tagIcon.setTag(tag);

        holder.tagName.setOnClickListener(this);
        holder.tagName.setTag(tag);

        final String imageLink = tag.getIcon();
        WikiLauncher.loadImage(context,imageLink,holder.tagIcon);

        final String tagName = tag.getName();
        holder.tagName.setText(TextFormatUtils.formatText(tagName));

        // Builds text such as "3/10" from the answered and total question counts.
        final StringBuilder sb = new StringBuilder();

        sb.append(tag.getTotalAnsweredQuestion()).append("/")
                .append(tag.getTotalQuestion());

        holder.takenTotal.setText(sb);

        holder.userTaken.setText(NumberFormatter.format(tag.getTotalWOKers()));

        // A getAch() value of 1 selects the challenge image; any other value selects the play
        // image.
        if(tag.getAch() == 1){
            holder.playButton.setImageResource(R.drawable.challenge_green_btn);

        }
        else {
            holder.playButton.setImageResource(R.drawable.play_blue_btn);
        }
        // A new listener is created on every bind so it captures this holder and the tag now at
        // this position.
        holder.playButton.setOnClickListener(new WikiTagPlayClickListener(this, holder, tag));

            // These four views are set visible on every bind, so a recycled row always shows them.
            holder.takenTotal.setVisibility(View.VISIBLE);
            holder.userTaken.setVisibility(View.VISIBLE);
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.inviteLayout.setVisibility(View.VISIBLE);

            holder.infoButton.setImageResource(R.drawable.challenge_green_icon);
            holder.infoButton.setOnClickListener(new WikiTagInfoClickListener(this, tag));

            holder.detailsLayout.setOnClickListener(new WikiTagDetailsClickListener(this, tag));

            holder.tagIcon.setOnClickListener(new WikiTagIconClickListener(this, tag));

            // The user-count label gets a listener only when the tag has WOKers; passing null
            // clears any listener left by an earlier bind of this recycled holder.
            holder.userTaken.setOnClickListener(tag.getTotalWOKers() > 0 ? new TagEditClickListener(this, tag) : null);

        holder.tqLayout.setOnClickListener(new TagAddClickListener(this, tag));
        holder.wcLayout.setOnClickListener(new WikiTagChallengeClickListener(this, tag));
        holder.inviteButton.setOnClickListener(new TagDetailClickListener(this, tag));

        // Uses favorite_golden_filled for a favourite tag and favorite_golden otherwise, reset on
        // every bind.
        holder.favoriteButton.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);

        holder.favoriteButton.setOnClickListener(new WikiTagFavoriteClickListener(this, holder, tag));
    }


    /**
     * Appends the tags and notifies only the new range: with 5 tags and 3 added,
     * notifyItemRangeInserted(5, 3) covers positions 5 to 7.
     */
    public void addTags(List<WikiTag> data) {
        final int oldCount = tags.size();
        this.tags.addAll(data);
        notifyItemRangeInserted(oldCount, data.size());
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tag, parent, false);

        return new ViewHolder(view);
    }

    /**
     * No range check: an out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public WikiTag getTag(int position) {
        return tags.get(position);
    }

    @Override
    public void onClick(View v) {
        // pos holds the clicked view's id, not a list position; the tag comes from the view's tag
        // slot set in onBindViewHolder.
        final int pos = v.getId();

        if (pos == R.id.tag_icon || pos == R.id.tag_name_TV) {
            final WikiTag tag = (WikiTag) v.getTag();
            listener.showWikiTag(tag);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final WikiTagAdapter owner = WikiTagAdapter.this;


        public ImageView tagIcon;

        public TextView tagName;

        public TextView takenTotal;

        public TextView userTaken;

        public ImageButton playButton;

        public ImageButton infoButton;

        ImageButton favoriteButton;

        View tqLayout;

        View wcLayout;

        public ImageView swipeIcon;

        View leftSwipe;

        View rightSwipe;

        View inviteLayout;

        private ImageButton inviteButton;

        SwipeLayout swipeLayout;

        View detailsLayout;

        public ViewHolder(View view) {
            super(view);

            // Views are looked up once per holder here rather than on each bind.
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);

            detailsLayout = view.findViewById(R.id.tag_details_layout);

            tagIcon = (ImageView) view.findViewById(R.id.tag_icon);

            tagName = (TextView) view.findViewById(R.id.tag_name_TV);

            takenTotal = (TextView) view.findViewById(R.id.tag_taken_total_TV);

            userTaken = (TextView) view.findViewById(R.id.quiz_user_taken_TV);

            playButton = (ImageButton) view.findViewById(R.id.play_btn);

            infoButton = (ImageButton) view.findViewById(R.id.info_btn);

            favoriteButton = (ImageButton) view.findViewById(R.id.favorite_btn);

            tqLayout = view.findViewById(R.id.tq_layout);

            wcLayout = view.findViewById(R.id.wc_layout);

            swipeIcon = (ImageView) view.findViewById(R.id.l_swipe_IV);

            inviteLayout = view.findViewById(R.id.invite_layout);

            inviteButton = (ImageButton) view.findViewById(R.id.invite_btn);

            // Both edge views are registered so the row can be swiped open from either side.
            leftSwipe = view.findViewById(R.id.left_swipe);
            rightSwipe = view.findViewById(R.id.right_swipe);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);

            // AutofitHelper shrinks the count texts to fit their width.
            AutofitHelper.create(takenTotal);
            AutofitHelper.create(userTaken);

            // Listeners added here belong to the holder rather than to a bind, so they stay
            // attached as the holder is rebound to different tags.
            swipeLayout.addSwipeListener(new WikiTagSwipeListener(this, WikiTagAdapter.this));

            tagIcon.setOnLongClickListener(new WikiTagIconLongClickListener(this, WikiTagAdapter.this));

        }

    }

}
