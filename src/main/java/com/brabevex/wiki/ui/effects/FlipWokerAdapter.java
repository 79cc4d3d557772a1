/*
 * Feeds a flipping pager with the users who took a tag, showing each one's avatar with a challenge
 * label. The adapter is built around one NamedItem. When a row has no usable user and that item is
 * a ManualQuiz with an owner, the row shows the owner with a take-next-from label instead. Every
 * row's avatar gets a WokerClickListener, which sends the tap to the WikiTagView host along with
 * this same item.
 */
package com.brabevex.wiki.ui.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.NamedItem;
import app.navigation.AccountUtils;
import app.wiki.ui.controller.WikiTagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for flipping TagWOKer items.
 */
public class FlipWokerAdapter extends BaseAdapter {

    private final WokBaseActivity activity;
    /**
     * Starts empty; setTags replaces its contents in place.
     */
    private List<TagWOKer> tags;
    final NamedItem item;
    final WikiTagView host;

    FlipWokerAdapter(final WikiTagView host, final NamedItem item) {
        this.activity = host.getBaseActivity();
        this.host = host;
        tags = new ArrayList<>();
        this.item = item;
    }

    static class ViewHolder {
        public CircleImageView avatar;
        public TextView label;
    }

    /**
     * Draws the user's avatar and fills the shared two-part label with the textRes text and the
     * user's name.
     */
    private void bindTag (final ViewHolder holder, final TagWOKer tag, final int textRes) {
        AccountUtils.showAvatar(activity, tag, holder.avatar);
        holder.label.setText(String.format(activity.getString(R.string.text_per_text_with_line),
                activity.getString(textRes),
                tag.getName()));
    }

    public void setTags(final List<TagWOKer> tags) {
        // A null list throws from addAll after clearing, which leaves the pager with only its
        // blank row.
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two users give 2; no users give 1, so the pane still renders a blank row.
        if (tags != null && !tags.isEmpty())
            return tags.size();
        return 1; //return 1 for pane to render on blank item.
    }

    @Override
    public TagWOKer getItem(int i) {
        // Returns null for the blank row and for any out-of-range index.
        if (tags != null && !tags.isEmpty() && i < tags.size()) {
            return tags.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.list_item_flip_woker, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar_pic);
            viewHolder.label = (TextView) view.findViewById(R.id.flip_text);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TagWOKer tag = getItem(i);
        // A user with id 0 counts as missing, so it falls through to the quiz-owner branch.
        if (tag != null && tag.getId() != 0) {
            bindTag(viewHolder, tag, R.string.challenge);
        } else if (item instanceof ManualQuiz
                && ((ManualQuiz) item).getOwner() != null) {
            bindTag(viewHolder, ((ManualQuiz) item).getOwner(), R.string.take_next_from);
        }
        // The listener is attached even when tag is null; WokerClickListener then decides what to
        // open from the adapter's item.
        viewHolder.avatar.setOnClickListener(new WokerClickListener(this, tag));

        return view;
    }

    /**
     * Reports the blank state as empty, which the count-based BaseAdapter check would not do.
     */
    public boolean isEmpty () { return tags == null || tags.isEmpty(); }
}
