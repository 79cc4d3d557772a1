/*
 * Toggles the favourite state of the tag at the clicked row of a TagListAdapter. Rows with no
 * adapter position (-1) or no tag are ignored, and the icon is set before the toggle call, taking
 * its state from the tag's value before the change.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class FavoriteClickListener implements View.OnClickListener {
	final TagListAdapter owner;
	final TagListAdapter.ListViewHolder holder;

	FavoriteClickListener(TagListAdapter tagListAdapter,
	                      TagListAdapter.ListViewHolder listViewHolder) {
		owner = tagListAdapter;
		holder = listViewHolder;
	}

	@Override
	public void onClick(View view) {
		if (holder.getAdapterPosition() != -1) {
			WikiTag wikiTag = owner.getTag(holder.getAdapterPosition());
			if (wikiTag != null) {
				// The icon is chosen from the state before toggling, so a tag that is not yet a
				// favourite gets the filled icon.
				holder.favoriteButton
						.setImageResource(!wikiTag.isFavorite()
								? R.drawable.favorite_golden_filled
								: R.drawable.favorite_golden);
				WikiLauncher.toggleFavoriteTag(owner.activity, wikiTag);
			}
		}
	}
}
