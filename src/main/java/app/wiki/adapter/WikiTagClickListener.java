/*
 * Forwards a tap to the QuestionAdapter's callback, asking it to show the tag given when the
 * listener was created.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class WikiTagClickListener implements View.OnClickListener {
    final QuestionAdapter fragment;
    final WikiTag tag;

    WikiTagClickListener(QuestionAdapter fragment, WikiTag tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.showWikiTag(tag);
    }
}
