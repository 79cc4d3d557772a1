/*
 * Click handler for grid tag cells. It skips holders without a position, looks up the tag at the
 * holder's current position, and calls either hideWikiItem or showWikiItem on the adapter
 * callback.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

class GridTagClickListener implements View.OnClickListener {
    final TagListAdapter.GridViewHolder holder;
    final TagListAdapter adapter;

    GridTagClickListener(TagListAdapter a, TagListAdapter.GridViewHolder vh) {
        adapter = a;
        holder = vh;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != -1) {
            final WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null) {
                // hideWikiItem runs only when getAch() is 1 and achievements are not hidden;
                // otherwise showWikiItem runs.
                if (tag.getAch() == 1 && !adapter.hideAchievements) {
                    adapter.callback.hideWikiItem((NamedItem) tag);
                } else {
                    adapter.callback.showWikiItem((NamedItem) tag);
                }
            }
        }
    }
}
