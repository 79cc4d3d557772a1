/*
 * Keeps one WikiTag from construction and passes it to the WikiTagAdapter's showTagDetails on
 * every tap.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Click on a tag row that hands the bound tag to the adapter for selection.
 */
class WikiTagDetailsClickListener
        implements View.OnClickListener {
    final WikiTagAdapter adapter;
    final WikiTag tag;

    /**
     * A rebound row needs a new listener, or taps keep showing the old tag.
     */
    WikiTagDetailsClickListener(WikiTagAdapter adapter, WikiTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.showTagDetails(tag);
    }
}
