/*
 * Toggles the favorite state of a booklet row. It looks up the tag at the holder's current
 * position, switches the favorite icon at once to the state the toggle will produce, then asks
 * FavoriteToggler to flip the tag, using the base activity from the adapter's callback.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.FavoriteToggler;

class LQBookletFavoriteClickListener implements View.OnClickListener {
    final TagListAdapter.LQBookletViewHolder holder;
    final TagListAdapter adapter;

    LQBookletFavoriteClickListener(TagListAdapter.LQBookletViewHolder holder, TagListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when holder.getAdapterPosition() returns -1.
        if (holder.getAdapterPosition() != -1) {
            // The position is read at click time because rows can move after binding. The tag and
            // the activity come from holder.adapter, not from the adapter field.
            WikiTag tag = holder.adapter.getTag(holder.getAdapterPosition());
            if (tag != null) {
                // The icon comes from the state before toggleFavorite runs: a favorite gets
                // favorite_golden, anything else gets favorite_golden_filled.
                holder.favoriteButton
                        .setImageResource(tag.isFavorite() ? R.drawable.favorite_golden : R.drawable.favorite_golden_filled);
                FavoriteToggler.toggleFavorite(holder.adapter.callback
                        .getBaseActivity(), tag);
            }
        }
    }
}
