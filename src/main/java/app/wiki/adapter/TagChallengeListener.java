/*
 * Click handler on a tag list row that calls hideWikiItemAt on the adapter callback with the tag
 * at the holder's position and the fixed value 14.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagChallengeListener implements View.OnClickListener {
    final TagListAdapter.NormalViewHolder holder;
    final TagListAdapter adapter;

    TagChallengeListener(TagListAdapter a, TagListAdapter.NormalViewHolder vh) {
        adapter = a;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        if (holder.getAdapterPosition() != -1) {
            final WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            // Does nothing for a null tag or one whose getTotalWOKers() is zero.
            if (tag != null && tag.getTotalWOKers() > 0) {
                adapter.callback.hideWikiItemAt(tag, 14);
            }
        }
    }
}
