/*
 * Runnable that deletes one tag from a WikiSetItem through the adapter, then drops that tag from
 * the adapter's pendingRemovals, so the pending entry remains until deleteWiki has returned.
 */
package app.wiki.adapter;

import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;

class ArticleTagRemoval implements Runnable {
    final BookletAdapter.WikiArticleAdapter adapter;
    final WikiSetItem callback;
    final WikiTag tag;

    ArticleTagRemoval(final BookletAdapter.WikiArticleAdapter adapter, final WikiSetItem wikiSet, final WikiTag tag) {
        this.adapter = adapter;
        callback = wikiSet;
        this.tag = tag;
    }

    @Override
    public void run() {
        adapter.deleteWiki(callback, tag);
        adapter.pendingRemovals.remove(tag);
    }
}
