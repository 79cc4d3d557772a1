/*
 * Keeps a non-null adapter and tag, and each tap calls showTagDetails on that adapter with that
 * tag.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Opens the tag's details.
 */
class WikiTagInfoClickListener implements View.OnClickListener {
    final WikiTagAdapter host;
    final WikiTag tag;

    WikiTagInfoClickListener( @NonNull WikiTagAdapter host, @NonNull WikiTag tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        host.showTagDetails(tag);
    }
}
