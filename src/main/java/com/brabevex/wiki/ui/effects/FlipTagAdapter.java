/*
 * Feeds a flipping pager with tag and quiz items, giving each one an icon-and-label row and a
 * click listener that hands the item back to the WikiTagView host. setItems replaces the whole
 * list in place and notifies observers. When the list is empty, getCount still reports one row so
 * the pane draws a blank item. getItem returns null for that row, and getView clears the recycled
 * row's icon, text and click listener.
 */
package com.brabevex.wiki.ui.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;
import app.graph.ImageLoader;
import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for flipping tag and quiz items.
 */
public class FlipTagAdapter extends BaseAdapter {

    private final WokBaseActivity activity;
    private final List<NamedItem> items;
    /**
     * Package-visible so the click listeners built in getView can call back into the host.
     */
    final WikiTagView host;

    /**
     * Starts with an empty list that setItems fills later.
     */
    public FlipTagAdapter(final WikiTagView host) { this(host, new ArrayList<>());}

    public FlipTagAdapter(final WikiTagView host, final List<NamedItem> items) {
        this.activity = host.getBaseActivity();
        this.host = host;
        // The given list is kept, not copied, and setItems clears and refills it, so the caller's
        // list changes too. An unmodifiable list would throw on the first setItems.
        this.items = items;
    }

    /**
     * Stored as the row's tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    public <T extends NamedItem> void setItems(final List<T> items) {
        // A null argument throws from addAll after the list has already been cleared, which leaves
        // the adapter empty.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three items give 3; zero items give 1, the blank row.
        if (items != null && !items.isEmpty())
            return items.size();
        return 1; //return 1 for pane to render on blank item.
    }

    @Override
    public NamedItem getItem(final int i) {
        // The blank row at index 0 of an empty list and any out-of-range index both yield null
        // instead of throwing.
        if (items != null && !items.isEmpty() && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(final int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.list_item_flip_tag, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.flip_image);
            viewHolder.label = (TextView) view.findViewById(R.id.flip_text);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ImageView.OnClickListener listener;
        NamedItem item = getItem(i);
        if (item instanceof WikiTag) {
            WikiTag tag = (WikiTag) item;
            // The image and label are set only when the tag's id is not 0. The click listener for
            // the tag is attached in both cases.
            if (tag.getId() != 0) {
                int logo = R.drawable.wikipedia_logo;
                int height = activity.getResources().getDimensionPixelSize(R.dimen.quiz_list_img_height);

                // The logo resource is set first, then ImageLoader is asked to show the tag's
                // image at the list image height.
                viewHolder.icon.setImageResource(logo);
                ImageLoader.showUnit(activity, viewHolder.icon, tag, height);
                // Fills the shared format resource with the get-more text and the tag name.
                viewHolder.label.setText(String.format(activity.getString(R.string.text_per_text_with_line),
                        activity.getString(R.string.get_more_wb_in), tag.getName()));
            }
            listener = new WikiTagClickListener(this, tag);
        } else if (item instanceof ManualQuiz) {
            ManualQuiz quiz = (ManualQuiz) item;
            // A quiz with its own icon loads that icon. Otherwise the image is looked up by
            // category id, with all_mc_icon passed along as well.
            if (quiz.getIcon() != null)
                WikiLauncher.loadImage(activity, quiz.getIcon(), viewHolder.icon);
            else
                ImageLoader.showLongIdImage(activity, viewHolder.icon, quiz.getCategoryID(),
                        R.drawable.all_mc_icon);
            viewHolder.label.setText(String.format(activity.getString(R.string.text_per_text_with_line),
                    activity.getString(R.string.get_more_wb_in), quiz.getName()));
            listener = new QuizClickListener(this, quiz);
        } else {
            // This is the blank or unknown-item row. The listener must be cleared because the view
            // may be recycled from a real row that still holds one.
            viewHolder.icon.setImageDrawable(null);
            viewHolder.label.setText(null);
            viewHolder.icon.setOnClickListener(null);
            return view;
        }
        viewHolder.icon.setOnClickListener(listener);

        return view;
    }

    /**
     * BaseAdapter's own isEmpty checks getCount, which never drops below 1 here. This override
     * reports the blank state as empty instead.
     */
    public boolean isEmpty () { return items == null || items.isEmpty(); }
}
