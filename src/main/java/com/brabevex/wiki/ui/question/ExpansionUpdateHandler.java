/*
 * On each expansion update of an ExpandableLayout, posts a HeaderHeightRunnable to the editor's
 * recyclerContainer so it runs later on the UI queue; fraction and state are ignored.
 */
package com.brabevex.wiki.ui.question;

import net.cachapa.expandablelayout.ExpandableLayout;

class ExpansionUpdateHandler implements ExpandableLayout.OnExpansionUpdateListener {
    final EditQuestionFragment holder;

    ExpansionUpdateHandler(EditQuestionFragment editQuestionFragment) {
        holder = editQuestionFragment;
    }

    @Override
    public void onExpansionUpdate(float fraction, int state) {
        holder.recyclerContainer.post(new HeaderHeightRunnable(this));
    }
}
