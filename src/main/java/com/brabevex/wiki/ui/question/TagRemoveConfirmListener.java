/*
 * Confirm handler for removing a selected tag. It drops the tag's name from the duplicate set and
 * asks the server to delete the tag by the id stored on its view. It then removes the chip
 * immediately, without waiting for the reply.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class TagRemoveConfirmListener implements DialogInterface.OnClickListener {

    final TagViewClickListener holder;

    TagRemoveConfirmListener(TagViewClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        holder.fragment.addedTagNames.remove(holder.tagName);
        // addTagView stored the id as a boxed long; this cast unboxes it.
        long tagId = (long) holder.tagView.getTag();

        holder.fragment.deleteTag(tagId);
        holder.fragment.selectedTagsLayout.removeView(holder.tagView);
    }

}
