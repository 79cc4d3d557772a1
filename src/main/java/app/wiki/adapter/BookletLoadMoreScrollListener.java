/*
 * Loads further articles into a booklet row's nested list as it scrolls. PagingScrollListener
 * tracks the layout manager and calls onLoadMore. This subclass then resolves the booklet at the
 * holder's current position and calls loadWikis with true, unlike the false passed when a booklet
 * is first expanded.
 */
package app.wiki.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brabevex.wiki.realm.Booklet;

import app.listener.PagingScrollListener;

class BookletLoadMoreScrollListener extends PagingScrollListener {
    final BookletAdapter.BookletViewHolder holder;
    final BookletAdapter bookletAdapter;
    final BookletAdapter.WikiArticleAdapter articleAdapter;

    BookletLoadMoreScrollListener(BookletAdapter.BookletViewHolder holder, LinearLayoutManager layoutManager, BookletAdapter bookletAdapter, BookletAdapter.WikiArticleAdapter articleAdapter) {
        super(layoutManager);
        this.holder = holder;
        this.bookletAdapter = bookletAdapter;
        this.articleAdapter = articleAdapter;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
        BookletAdapter.BookletViewHolder holder = this.holder;
        Booklet item = holder.bookletAdapter.getBooklet(holder.getAdapterPosition());
        // If no booklet exists at the current position, no load is triggered.
        if (null == item)
            return;
        articleAdapter.loadWikis(item, true);
    }
}
