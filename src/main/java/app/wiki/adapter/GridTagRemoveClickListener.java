/*
 * Handles taps on a grid cell's remove control. It resolves the tag at the holder's current
 * adapter position and passes it to TagListAdapter.openTag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class GridTagRemoveClickListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final TagListAdapter.GridViewHolder holder;

    GridTagRemoveClickListener(TagListAdapter adapter, TagListAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when holder.getAdapterPosition() returns -1 or no tag is found.
        if (holder.getAdapterPosition() != -1) {
            WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (null != tag)
                adapter.openTag(tag);
        }
    }
}
