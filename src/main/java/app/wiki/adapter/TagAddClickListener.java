/*
 * Handles a tap by passing this tag to the WikiTagAdapter listener's showWikiItem.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagAddClickListener implements View.OnClickListener {
    final WikiTagAdapter adapter;
    final WikiTag tag;

    TagAddClickListener(WikiTagAdapter adapter, WikiTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showWikiItem(tag);
    }
}
