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
     * Uses adapter.host with showTagFragment, unlike the navigator-based listeners.
     */
    @Override
    public void onClick(View view) {
        WikiLauncher.showTagFragment(adapter.host, tag);
    }
}
