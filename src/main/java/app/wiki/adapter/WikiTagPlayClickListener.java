/*
 * Play button handler for a tag row. At tap time it reads the button's view tag. When one is set,
 * it is passed as a TagWOKer to showTag on the adapter's listener; when it is null, the row's
 * WikiTag goes to showWikiItem instead.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

/**
 * A TagWOKer stored on the play button takes priority over the row's tag.
 */
class WikiTagPlayClickListener implements View.OnClickListener {
    final WikiTagAdapter host;
    final WikiTagAdapter.ViewHolder holder;
    final WikiTag tag;

    WikiTagPlayClickListener( @NonNull WikiTagAdapter host, @NonNull WikiTagAdapter.ViewHolder holder, @NonNull WikiTag tag) {
        this.host = host;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the button tag holds only a TagWOKer or null.
        TagWOKer user = (TagWOKer) holder.playButton.getTag();
        if (user != null)
            host.listener.showTag(user);
        else
            host.listener.showWikiItem((NamedItem) tag);
    }
}
