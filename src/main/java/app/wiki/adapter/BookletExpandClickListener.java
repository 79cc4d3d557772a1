/*
 * Toggles a booklet row's expandable section on tap and fills the nested article list when the
 * section opens. The expanded state is read before toggle(), so it describes the state being left:
 * the arrow rotates to 90 when collapsing and to 180 when expanding, over 500 ms. The booklet is
 * looked up and its articles handed to the shared article adapter only when the section is
 * expanding.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Booklet;

import logging.core.Logger;

class BookletExpandClickListener implements View.OnClickListener {
    final BookletAdapter.BookletViewHolder holder;
    final BookletAdapter bookletAdapter;
    final BookletAdapter.WikiArticleAdapter articleAdapter;

    BookletExpandClickListener(BookletAdapter.BookletViewHolder holder, BookletAdapter bookletAdapter, BookletAdapter.WikiArticleAdapter articleAdapter) {
        this.holder = holder;
        this.bookletAdapter = bookletAdapter;
        this.articleAdapter = articleAdapter;
    }

    @Override
    public void onClick(View v) {
        // Captured before toggle(). For example, false here means the section is now opening, so
        // the arrow turns to 180 and the article list is filled.
        boolean expanded = holder.expandableLayout.isExpanded();
        holder.expandableLayout.toggle();
        Logger.debug("isExpanded > %s", expanded);
        holder.expandButton.animate().setDuration(500).rotation(expanded ? 90 : 180);
        if (!expanded) {
            BookletAdapter.BookletViewHolder holder = this.holder;
            Booklet booklet = holder.bookletAdapter.getBooklet(holder.getAdapterPosition());
            if (null == booklet)
                return;
            // reuse the already loaded list, otherwise fetch it
            if (null != booklet.getWikiList()) {
                // A cached list is shown together with its stored next page. Only a booklet
                // without a list triggers loadWikis.
                articleAdapter.setNextPageUrl(booklet.getNextPage());
                articleAdapter.setWikis(booklet.getWikiList());
            } else
                articleAdapter.loadWikis(booklet, false);
        }
    }
}
