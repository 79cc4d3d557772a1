package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Click handler that passes the tapped grid tag to adapter.itemStore.openTag.
 */
class GridTagStoreClickListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final TagListAdapter.GridViewHolder holder;

    GridTagStoreClickListener(TagListAdapter adapter, TagListAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when holder.getAdapterPosition() returns -1 or no tag is found, so a stale tap is ignored.
        if (holder.getAdapterPosition() != -1) {
            WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (null != tag)
                adapter.itemStore.selectTag(tag);
        }
    }
}
