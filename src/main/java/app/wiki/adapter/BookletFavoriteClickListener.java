/*
 * Toggles a booklet's favorite state from its row. The star icon is switched first, based on the
 * current isFavorite() value, and then FavoriteToggler is asked to change the state using the
 * presenter's activity.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.Booklet;

import app.navigation.FavoriteToggler;

class BookletFavoriteClickListener implements View.OnClickListener {
    final BookletAdapter.BookletViewHolder holder;
    final BookletAdapter bookletAdapter;

    BookletFavoriteClickListener(BookletAdapter.BookletViewHolder holder, BookletAdapter bookletAdapter) {
        this.holder = holder;
        this.bookletAdapter = bookletAdapter;
    }

    @Override
    public void onClick(View v) {
        // -1 means the holder no longer maps to an adapter position, so such taps are ignored.
        if (holder.getAdapterPosition() != -1) {
            BookletAdapter.BookletViewHolder holder = this.holder;
            Booklet b = holder.bookletAdapter.getBooklet(holder.getAdapterPosition());
            if (null != b) {
                // The icon shows the state after the toggle: a booklet that is not yet a favorite
                // gets the filled icon.
                this.holder.favoriteButton.setImageResource(!b.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
                FavoriteToggler.toggleFavorite(this.holder.bookletAdapter.presenter.getBaseActivity(), b);
            }
        }
    }
}
