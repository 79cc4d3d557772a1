/*
 * Click handler on a tag list row that passes the row's current tag to the callback's
 * removeWikiItem.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagDeleteListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final TagListAdapter.NormalViewHolder holder;

    TagDeleteListener(TagListAdapter a, TagListAdapter.NormalViewHolder vh) {
        adapter = a;
        holder = vh;
    }
    @Override
    public void onClick(View view) {
        // Nothing happens for a holder without a position (-1), for a null tag, or for a tag whose
        // getTotalWOKers() is zero.
        if (holder.getAdapterPosition() != -1) {
            final WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null && tag.getTotalWOKers() > 0) {
                adapter.callback.removeWikiItem(tag);
            }
        }
    }
}
