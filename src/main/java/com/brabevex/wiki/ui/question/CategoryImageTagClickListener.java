/*
 * One listener is built for each tag view. A click goes to UpdateCategoryFragment.selectTag with
 * the label and WikiTag captured at construction; the clicked view v is never read.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;
import android.widget.TextView;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Forwards a tap on a tag view to the owner, passing both the tapped view and its tag.
 */
class CategoryImageTagClickListener implements View.OnClickListener {

    final UpdateCategoryFragment owner;

    final TextView textView;

    final WikiTag tag;

    CategoryImageTagClickListener(final UpdateCategoryFragment owner, final TextView textView, final WikiTag tag) {
        this.owner = owner;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        owner.selectTag(textView, tag);
    }
}
