/*
 * Keeps a tag's stored expanded flag in step with its row's expandable layout. The row's tag is
 * looked up at update time, and only the fully open or fully closed end state is recorded.
 */
package app.wiki.adapter;

import com.brabevex.wiki.realm.WikiTag;

import net.cachapa.expandablelayout.ExpandableLayout;

class TagExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {

    final TagListAdapter.LQBookletViewHolder holder;
    final TagListAdapter adapter;

    TagExpansionListener(TagListAdapter.LQBookletViewHolder holder, TagListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        // A row with no valid position gives a null tag and is skipped.
        WikiTag tag = adapter.getTag(holder.getAdapterPosition());
        if (tag == null) {
            return;
        }
        boolean isExpanded;
        // Only the end states are stored; intermediate fractions during the animation, such as
        // 0.5, change nothing.
        if (expansionFraction == 1) {
            isExpanded = true;
        } else if (expansionFraction == 0) {
            isExpanded = false;
        } else {
            return;
        }
        tag.setExpanded(isExpanded);
    }
}
