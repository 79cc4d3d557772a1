/*
 * Tapping a tag row passes the tag at the holder's current position to the adapter's itemStore for
 * selection. Rows with no position or no tag are skipped.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagSelectClickListener implements View.OnClickListener {

  final TagListAdapter adapter;
  final TagListAdapter.NormalViewHolder holder;

  TagSelectClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (holder.getAdapterPosition() == -1) {
      return;
    }
    WikiTag tag = adapter.getTag(holder.getAdapterPosition());
    if (tag != null) {
      adapter.itemStore.selectTag(tag);
    }
  }
}
