/*
 * On a long press of a grid cell, shows the cell's current icon drawable together with its tag
 * through the adapter's session manager.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class GridTagLongClickListener implements View.OnLongClickListener {
    final TagListAdapter adapter;
    final TagListAdapter.GridViewHolder holder;

    GridTagLongClickListener(TagListAdapter adapter, TagListAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.getAdapterPosition() != -1) {
            WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (null != tag)
                adapter.sessionManager.showImage(holder.tagIcon.getDrawable(), tag);
        }
        // Returns true even when nothing was shown, so the long press is always consumed and no
        // click follows it.
        return true;
    }
}
