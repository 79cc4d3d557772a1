/*
 * Toggles the favorite state of a normal tag row. It updates the star icon before the change is
 * made, then lets WikiLauncher flip the tag's favorite state through the adapter's activity.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class NormalTagFavoriteClickListener implements View.OnClickListener {

  final TagListAdapter adapter;
  final TagListAdapter.NormalViewHolder holder;

  NormalTagFavoriteClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // -1 means the holder no longer has an adapter position, e.g. after its row was removed, so
    // the click is dropped.
    if (holder.getAdapterPosition() == -1) {
      return;
    }
    WikiTag tag = adapter.getTag(holder.getAdapterPosition());
    // A position with no tag also drops the click, leaving the icon unchanged.
    if (tag == null) {
      return;
    }
    // The icon is set from the state before the toggle: a tag not yet favorite shows filled,
    // because toggling makes it a favorite.
    holder.favoriteButton.setImageResource(!tag.isFavorite()
        ? R.drawable.favorite_golden_filled : R.drawable.favorite_golden);
    WikiLauncher.toggleFavoriteTag(adapter.activity, tag);
  }
}
