/*
 * Keeps one WikiTag and passes it to showWikiTag on the owning adapter's listener each time the
 * view is clicked.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Click that asks the adapter's listener to remove the bound tag.
 */
class WikiTagIconClickListener
        implements View.OnClickListener {
    final WikiTagAdapter owner;
    final WikiTag tag;

    WikiTagIconClickListener(WikiTagAdapter owner, WikiTag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on the adapter on every tap.
        owner.listener.showWikiTag(tag);
    }
}
