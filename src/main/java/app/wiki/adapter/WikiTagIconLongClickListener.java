/*
 * Long press on a tag row's icon. The tag at the holder's current position is fetched through the
 * holder's owner. If that tag has an icon, it is shown in a WikiCommonInfoPanel with the icon's
 * drawable.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.graph.WikiCommonInfoPanel;

class WikiTagIconLongClickListener implements View.OnLongClickListener {
    final WikiTagAdapter.ViewHolder holder;
    final WikiTagAdapter adapter;

    WikiTagIconLongClickListener(WikiTagAdapter.ViewHolder viewHolder, WikiTagAdapter wikiTagAdapter) {
        this.holder = viewHolder;
        this.adapter = wikiTagAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        WikiTag tag = this.holder.owner.getTag(this.holder.getAdapterPosition());
        // The long press is left unconsumed when the tag or its icon is missing. Otherwise the
        // icon image is shown and the press is consumed.
        if (tag == null || tag.getIcon() == null) {
            return false;
        }
        // The drawable is taken from the row's ImageView, so the panel shows the image as it is
        // currently loaded there.
        WikiCommonInfoPanel.create(this.holder.owner.context).showImage(this.holder.tagIcon.getDrawable(), tag);
        return true;
    }
}
