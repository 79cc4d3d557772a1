/*
 * Opens the tag screen for the captured tag through WikiLauncher.showTagFragmentFlag, using the
 * navigator's core context and passing false as the flag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class TagInfoListener implements View.OnClickListener {
    final WikiTag tag;
    final ConversationTagAdapter adapter;

    TagInfoListener(ConversationTagAdapter a, WikiTag t) {
        adapter = a;
        tag = t;
    }

    @Override
    public void onClick(View view) {
        WikiLauncher.showTagFragmentFlag(adapter.navigator.getCoreContext(), tag, false);
    }
}
