/*
 * Click handler on a tag list row that passes the current tag and the fixed value 13 to the
 * callback's showWikiItemAt.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagInviteListener implements View.OnClickListener {
    final TagListAdapter.NormalViewHolder holder;
    final TagListAdapter adapter;

    TagInviteListener(TagListAdapter a, TagListAdapter.NormalViewHolder vh) {
        adapter = a;
        holder = vh;
    }
    @Override
    public void onClick(View view) {
        // Guards: the holder needs a position, and the tag must be non-null with getTotalWOKers()
        // above zero.
        if (holder.getAdapterPosition() != -1) {
            final WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null && tag.getTotalWOKers() > 0) {
                adapter.callback.showWikiItemAt(tag, 13);
            }
        }
    }
}
