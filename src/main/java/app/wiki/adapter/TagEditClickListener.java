/*
 * Shows the tag screen for the WikiTag given at construction, using the core context taken from
 * the owner adapter's listener.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.WikiLauncher;

class TagEditClickListener
        implements View.OnClickListener {
    final WikiTagAdapter owner;
    final WikiTag tag;

    TagEditClickListener(WikiTagAdapter owner, WikiTag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        WikiLauncher.showTagFragment(owner.listener.getCoreContext(), tag);
    }
}
