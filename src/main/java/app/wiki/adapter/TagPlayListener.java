/*
 * Play-button handler that shows the tag screen for the captured tag through
 * WikiLauncher.showTagFragmentFlag, with flag false and the navigator's core context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class TagPlayListener implements View.OnClickListener{
    final WikiTag tag;
    final ConversationTagAdapter adapter;

    TagPlayListener(ConversationTagAdapter a, WikiTag t) {
        adapter = a;
        tag = t;
    }

    @Override
    public void onClick(View view) {
        WikiLauncher.showTagFragmentFlag(adapter.navigator.getCoreContext(), tag, false);
    }
}
