/*
 * Click handler that opens the tag screen for the captured tag with WikiLauncher.showTagFragment;
 * unlike the play and info listeners, it calls the variant without a flag.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class TagShareListener implements View.OnClickListener {
    final WikiTag tag;
    final ConversationTagAdapter adapter;

    TagShareListener(ConversationTagAdapter a, WikiTag t) {
        adapter = a;
        tag = t;
    }

    /**
     * Opens the tag screen from the navigator's fragment.
     */
    @Override
    public void onClick(View view) {
        WikiLauncher.showTagFragment(adapter.navigator.getCoreContext(), tag);
    }
}
