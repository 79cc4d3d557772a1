/*
 * Pages the nested article list of a booklet row. When the base PagingScrollListener calls
 * onLoadMore, it finds the row's tag by the holder's current adapter position and asks the article
 * adapter to load more wikis.
 */
package app.wiki.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brabevex.wiki.realm.WikiTag;

import app.listener.PagingScrollListener;

class BookletScrollListener extends PagingScrollListener {
    final TagListAdapter.LQBookletViewHolder holder;
    final TagListAdapter adapter;
    final BookletAdapter.WikiArticleAdapter wikiAdapter;

    BookletScrollListener(TagListAdapter.LQBookletViewHolder holder, LinearLayoutManager layoutManager, TagListAdapter tagAdapter, BookletAdapter.WikiArticleAdapter wikiAdapter) {
        super(layoutManager);
        this.holder = holder;
        this.adapter = tagAdapter;
        this.wikiAdapter = wikiAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        WikiTag tag = holder.adapter.getTag(holder.getAdapterPosition());
        // If there is no tag at this position, nothing is loaded. Otherwise loadWikis gets true,
        // where BookletClickListener passes false for its first fill.
        if (tag == null) {
            return;
        }
        wikiAdapter.loadWikis(tag, true);
    }
}
