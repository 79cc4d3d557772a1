/*
 * Click listener bound to one WikiTag. It calls openWikipedia on the owning review fragment with
 * the tag it was built for.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class TagClickListener implements View.OnClickListener {

    final QuestionReviewFragment owner;
    final WikiTag tag;

    TagClickListener(QuestionReviewFragment owner, WikiTag tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        owner.openWikipedia(tag);
    }

}
