/*
 * Click listener that resolves the tag at the holder's current position and passes it to the host
 * callback's onTagClicked. If getWiki returns no tag for that position, the click is ignored.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class BookletTagClick implements View.OnClickListener {
    final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder;
    final BookletAdapter.WikiArticleAdapter adapter;


    BookletTagClick(final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder, final BookletAdapter.WikiArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(final View v) {
        final WikiTag tag = holder.owner.getWiki(holder.getAdapterPosition());
        if (null == tag) {
            return;
        }
        holder.owner.callback.onTagClicked(tag);
    }
}
