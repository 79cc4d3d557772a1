/*
 * Long-pressing a tag list row passes the row's icon drawable and its tag to the adapter's
 * sessionManager to show the image.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class ListItemLongClickListener implements View.OnLongClickListener {

  final TagListAdapter adapter;
  final TagListAdapter.ListViewHolder holder;

  ListItemLongClickListener(TagListAdapter adapter, TagListAdapter.ListViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View v) {
    // The long press is consumed even when the row has no position or no tag, so it never falls
    // through to a click.
    if (holder.getAdapterPosition() == -1) {
      return true;
    }
    WikiTag tag = adapter.getTag(holder.getAdapterPosition());
    if (tag != null) {
      adapter.sessionManager.showImage(holder.picIcon.getDrawable(), tag);
    }
    return true;
  }
}
