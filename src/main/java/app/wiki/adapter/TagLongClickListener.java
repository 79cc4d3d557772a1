/*
 * Handles a long press on a tag row's icon by showing the tag's image through the adapter's
 * session manager. The press is always consumed, even when nothing is shown.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brabevex.wiki.realm.WikiTag;

class TagLongClickListener implements View.OnLongClickListener {

    final TagListAdapter adapter;
    final TagListAdapter.NormalViewHolder holder;

    TagLongClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Rows being removed report NO_POSITION and are ignored.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            WikiTag tag = adapter.getTag(holder.getAdapterPosition());
            if (tag != null) {
                ImageView imageView = holder.tagIcon;
                adapter.sessionManager.showImage(imageView.getDrawable(), tag);
            }
        }
        // Returning true on every path consumes the long press whether or not an image was shown.
        return true;
    }
}
