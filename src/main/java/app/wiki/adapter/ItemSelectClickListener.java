/*
 * Click listener whose select flag, fixed at construction, decides the action. True expands the
 * group at the stored position through the owner's expandManager; false collapses it. The group's
 * current state is not consulted.
 */
package app.wiki.adapter;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final ConversationTagAdapter owner;
    final boolean select;
    final int position;


    ItemSelectClickListener(final ConversationTagAdapter owner, final boolean select, final int position) {
        this.owner = owner;
        this.select = select;
        this.position = position;
    }


    @Override
    public void onClick(final View v) {
        if (select) {
            owner.expandManager.expandGroup(position);
        } else {
            owner.expandManager.collapseGroup(position);
        }
    }
}
