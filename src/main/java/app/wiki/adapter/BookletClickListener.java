/*
 * Handles a click on a booklet row: it toggles the row's expandable layout and rotates the expand
 * button. When the row is opening, it fills the nested article adapter, either from the tag's
 * cached wiki list and next-page URL or by calling loadWikis on that adapter.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import logging.core.Logger;

class BookletClickListener implements View.OnClickListener {
    final TagListAdapter.LQBookletViewHolder holder;
    final TagListAdapter adapter;
    final BookletAdapter.WikiArticleAdapter wikiAdapter;

    BookletClickListener(TagListAdapter.LQBookletViewHolder holder, TagListAdapter tagAdapter, BookletAdapter.WikiArticleAdapter wikiAdapter) {
        this.holder = holder;
        this.adapter = tagAdapter;
        this.wikiAdapter = wikiAdapter;
    }

    @Override
    public void onClick(View view) {
        // The state is read before the toggle() call, so isExpanded is the state before this click.
        boolean isExpanded = this.holder.expandableLayout.isExpanded();
        this.holder.expandableLayout.toggle();
        Logger.log("isExpanded > %s", Boolean.valueOf(isExpanded));
        // Rotation follows the state before the click: a row that was open and is now closing
        // turns to 90 degrees, and a closed row that is now opening turns to 180, both over 500
        // ms.
        this.holder.expandButton.animate().setDuration(500).rotation(isExpanded ? 90.0f : 180.0f);
        // Only an opening row needs content, so closing stops here.
        if (!isExpanded) {
            WikiTag tag = this.holder.adapter.getTag(this.holder.getAdapterPosition());
            if (tag == null) {
                return;
            }
            // A non-null cached list is shown as it is, with its next-page URL, so no load is
            // asked for. Otherwise loadWikis runs with false as its second argument.
            if (tag.getWikiList() != null) {
                wikiAdapter.setNextPageUrl(tag.getNextPage());
                wikiAdapter.setWikis(tag.getWikiList());
                return;
            }
            this.wikiAdapter.loadWikis(tag, false);
        }
    }
}
