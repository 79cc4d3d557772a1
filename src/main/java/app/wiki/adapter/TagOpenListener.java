/*
 * Click handler on a tag list row. It resolves the tag from the holder's adapter position at click
 * time, skipping position -1 and null tags, and asks the adapter to open it.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagOpenListener implements View.OnClickListener {
    final TagListAdapter.NormalViewHolder holder;
    final TagListAdapter adapter;

    TagOpenListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != -1) {
            final WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null) {
                adapter.openTag(tag);
            }
        }
    }
}
