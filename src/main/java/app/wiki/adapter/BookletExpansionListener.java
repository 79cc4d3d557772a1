/*
 * Stores a booklet row's final open or closed state on its booklet whenever the row's expansion
 * animation reaches an end.
 */
package app.wiki.adapter;

import com.brabevex.wiki.realm.Booklet;

import net.cachapa.expandablelayout.ExpandableLayout;

class BookletExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {
    final BookletAdapter.BookletViewHolder holder;
    final BookletAdapter adapter;

    BookletExpansionListener(BookletAdapter.BookletViewHolder vh, BookletAdapter a) {
        holder = vh;
        adapter = a;
    }

    @Override
    public void onExpansionUpdate(float expansion, int state) {
        final Booklet booklet = adapter.getBooklet(holder.getAdapterPosition());
        if (booklet == null) return;
        boolean expanded;
        // Exact comparisons pick out the end points: only fully open (1) or fully closed (0) is
        // saved, and a frame at 0.5 returns early.
        if (expansion == 1.0f) {
            expanded = true;
        } else if (expansion == 0.0f) {
            expanded = false;
        } else {
            return;
        }
        booklet.setExpanded(expanded);
    }
}
