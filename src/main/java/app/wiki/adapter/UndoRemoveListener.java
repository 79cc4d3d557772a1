/*
 * Snackbar undo action for a swiped-away wiki item. It restores the booklet's count, refreshes the
 * row's count label through the swipe callback, and reinserts the tag at its original position in
 * the nested adapter.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Booklet;
import com.brabevex.wiki.realm.WikiTag;

class UndoRemoveListener implements View.OnClickListener {
    final BookletAdapter.WikiArticleAdapter adapter;
    final WikiTag tag;
    final Booklet booklet;
    final BookletSwipeCallback swipe;
    final int position;

    UndoRemoveListener(BookletSwipeCallback swipe_, Booklet b, BookletAdapter.WikiArticleAdapter  a, WikiTag t, int p) {
        swipe = swipe_;
        booklet = b;
        adapter = a;
        tag = t;
        position = p;
    }

    @Override
    public void onClick(View view) {
        booklet.undoRemoveWiki();
        swipe.updateCount(booklet);
        adapter.restoreWiki(tag, position);

    }
}
