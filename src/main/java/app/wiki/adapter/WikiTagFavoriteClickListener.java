/*
 * Favorite button for a tag row. The button's icon is switched first, then
 * WikiLauncher.toggleFavoriteTag is called with the adapter's context and the row's tag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class WikiTagFavoriteClickListener implements View.OnClickListener {
    final WikiTagAdapter adapter;
    final WikiTagAdapter.ViewHolder holder;
    final WikiTag item;

    WikiTagFavoriteClickListener(WikiTagAdapter wikiTagAdapter, WikiTagAdapter.ViewHolder viewHolder, WikiTag wikiTag) {
        this.adapter = wikiTagAdapter;
        this.holder = viewHolder;
        this.item = wikiTag;
    }

    @Override
    public void onClick(View view) {
        // Shows the icon for the state opposite to the item's current favorite flag, then toggles
        // the favorite.
        this.holder.favoriteButton.setImageResource(!this.item.isFavorite() ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
        WikiTag wikiTag = this.item;
        // The icon above was picked from isFavorite() before this call: false gives
        // favorite_golden_filled and true gives favorite_golden.
        WikiLauncher.toggleFavoriteTag(this.adapter.context, wikiTag);
    }
}
