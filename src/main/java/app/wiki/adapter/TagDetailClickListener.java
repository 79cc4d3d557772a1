/*
 * Handles a tap by passing this tag to WikiTagAdapter.showTagDetails.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagDetailClickListener implements View.OnClickListener {
    final WikiTagAdapter adapter;
    final WikiTag tag;

    TagDetailClickListener(WikiTagAdapter adapter, WikiTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.showTagDetails(tag);
    }
}
