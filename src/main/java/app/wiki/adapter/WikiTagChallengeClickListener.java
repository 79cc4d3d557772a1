/*
 * Captures one WikiTag at construction. Each tap calls hideWikiItem with it on the listener that
 * the WikiTagAdapter holds at that moment.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Passes the row's tag to the adapter listener's remove; the view is unused.
 */
class WikiTagChallengeClickListener implements View.OnClickListener {
    final WikiTagAdapter adapter;
    final WikiTag tag;

    WikiTagChallengeClickListener(WikiTagAdapter adapter, WikiTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.hideWikiItem(tag);
    }
}
