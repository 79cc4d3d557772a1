/*
 * Click handler that passes its captured tag to the conversation adapter navigator's
 * removeWikiItem, with no position lookup or checks.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagRateListener implements View.OnClickListener {
    final WikiTag tag;
    final ConversationTagAdapter adapter;

    TagRateListener(ConversationTagAdapter a, WikiTag t) {
        adapter = a;
        tag = t;
    }

    @Override
    public void onClick(View view) {
        adapter.navigator.removeWikiItem(tag);
    }
}
