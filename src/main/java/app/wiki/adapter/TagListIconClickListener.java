/*
 * Click on a tag-list row icon. The tag at the holder's current adapter position is fetched from
 * the adapter and, if present, opened through the adapter's openTag.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagListIconClickListener implements View.OnClickListener {

    final TagListAdapter adapter;
    final TagListAdapter.NormalViewHolder holder;

    /**
     * Stores the holder rather than a position, since a row's position can change after binding.
     */
    TagListIconClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder is asked again on each click, and NO_POSITION or a missing tag does nothing.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null) {
                adapter.openTag(tag);
            }
        }
    }
}
