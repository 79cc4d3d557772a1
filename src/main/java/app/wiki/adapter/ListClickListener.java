/*
 * Opens the tag shown in a tapped list row, and ignores taps whose row has no current position or
 * data.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class ListClickListener implements View.OnClickListener {
    final TagListAdapter.ListViewHolder holder;
    final TagListAdapter owner;

    ListClickListener(final TagListAdapter owner, TagListAdapter.ListViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the holder is no longer bound to an adapter row, for example during
        // removal.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        final WikiTag tag = owner.getTag(holder.getAdapterPosition());
        if (tag == null) return;
        owner.openTag(tag);
    }
}
