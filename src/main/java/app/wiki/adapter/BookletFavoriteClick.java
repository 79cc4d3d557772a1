/*
 * Click listener for a booklet row's favorite button: it looks up the row's tag, switches the star
 * icon at once, and asks WikiLauncher to toggle the favorite through the host's requester.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class BookletFavoriteClick implements View.OnClickListener {
    final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder;
    final BookletAdapter.WikiArticleAdapter adapter;


    BookletFavoriteClick(final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder, final BookletAdapter.WikiArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(final View view) {
        // -1 is the position a holder reports while it is not bound to a row; getWiki would be
        // asked for an index that does not exist.
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        final WikiTag tag = holder.owner.getWiki(holder.getAdapterPosition());
        if (null == tag) {
            return;
        }
        // The icon comes from the state before the toggle, so a favorite tag gets the plain star
        // and a non-favorite gets the filled one, showing the new state ahead of the request.
        holder.favoriteButton.setImageResource(tag.isFavorite() ? R.drawable.favorite_golden : R.drawable.favorite_golden_filled);
        WikiLauncher.toggleFavoriteTag(holder.owner.callback.getRequester(), tag);
    }
}
