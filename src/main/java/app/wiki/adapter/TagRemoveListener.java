/*
 * Click handler that asks the conversation adapter's navigator to hide the captured tag, with no
 * null or position checks.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagRemoveListener implements View.OnClickListener {
    final WikiTag tag;
    final ConversationTagAdapter adapter;

    TagRemoveListener(ConversationTagAdapter a, WikiTag t) {
        adapter = a;
        tag = t;
    }

    @Override
    public void onClick(View view) {
        adapter.navigator.hideTag(tag);
    }
}
