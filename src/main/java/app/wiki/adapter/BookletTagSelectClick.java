/*
 * Click listener that hands the tag at the holder's position to a ChallengeDialog built from the
 * host's user session. It does nothing when the holder has no position.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.ChallengeDialog;

class BookletTagSelectClick implements View.OnClickListener {
    final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder;
    final BookletAdapter.WikiArticleAdapter adapter;


    BookletTagSelectClick(final BookletAdapter.WikiArticleAdapter.BookletWikiViewHolder holder, final BookletAdapter.WikiArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(final View view) {
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        final WikiTag tag = holder.owner.getWiki(holder.getAdapterPosition());
        final ChallengeDialog challengeDialog = ChallengeDialog.create(holder.owner.callback.getUserSession());
        // Both create and getWiki can yield null; selectTag runs only when both are present,
        // though the dialog is created before the check either way.
        if (null != tag && null != challengeDialog) {
            challengeDialog.selectTag(tag);
        }
    }
}
