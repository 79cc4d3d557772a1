/*
 * Handles a dialog button by resetting the owner's footer backup, showing the footer's extra items
 * for the current expanded state, then refreshing the owner.
 */
package app.wiki.adapter;

import android.content.DialogInterface;

class FooterMoreClickListener implements DialogInterface.OnClickListener {
    final FooterAdapter owner;

    FooterMoreClickListener(FooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.footerData.resetFooterBackup();
        owner.footerData.showFooterMore(owner.getExpanded());
        owner.refresh();
    }
}
