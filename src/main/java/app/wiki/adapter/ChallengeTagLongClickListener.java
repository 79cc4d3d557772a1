/*
 * Handles a long press on a challenge row's tag icon by opening an info panel with that tag's
 * image. The row is looked up from the holder's current adapter position at press time, not the
 * position it was bound at.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ChallengeModel;

import app.graph.WikiCommonInfoPanel;

class ChallengeTagLongClickListener implements View.OnLongClickListener {

    final ChallengesAdapter.SimpleViewHolder holder;
    final ChallengesAdapter adapter;

    ChallengeTagLongClickListener(ChallengesAdapter.SimpleViewHolder holder, ChallengesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ChallengesAdapter.SimpleViewHolder pvh = holder;
        // getChallenge returns null for a position outside the list, such as -1 while the row is
        // being removed, so a stale press falls through to false.
        ChallengeModel challenges = adapter.getChallenge(pvh.getAdapterPosition());
        // Returning false when the challenge, its tag or the tag icon is missing leaves the long
        // press unconsumed.
        if (challenges != null && challenges.getWikiTag() != null && challenges.getWikiTag().getIcon() != null) {
            WikiCommonInfoPanel panel = WikiCommonInfoPanel.create(adapter.activity);
            // Reuses the drawable already loaded into the row's icon rather than loading the image
            // again.
            panel.showImage(this.holder.tagIcon.getDrawable(), challenges.getWikiTag());
            return true;
        }
        return false;
    }
}
