/*
 * Keeps a scoreboard user's expanded flag in step with the row's expandable layout. Only the end
 * states count: at exactly 1.0 the row is rebound at its current adapter position and marked
 * expanded, and at 0 it is marked collapsed. Frames in between change nothing.
 */
package app.wiki.adapter;

import com.brabevex.wiki.model.ScoreBoardUser;

import net.cachapa.expandablelayout.ExpandableLayout;

class ScoreBoardExpansionListener
        implements ExpandableLayout.OnExpansionUpdateListener {
    final ScoreBoardAdapter owner;
    final ScoreBoardAdapter.ScoreBoardViewHolder holder;
    final ScoreBoardUser user;

    ScoreBoardExpansionListener(ScoreBoardAdapter owner, ScoreBoardAdapter.ScoreBoardViewHolder holder, ScoreBoardUser user) {
        this.owner = owner;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onExpansionUpdate(float expansion, int state) {
        if (expansion == 1.0f) {
            owner.bindItem(holder, holder.getAdapterPosition());
            user.setExpanded(true);
        } else if (expansion == 0) {
            user.setExpanded(false);
        }
    }
}
