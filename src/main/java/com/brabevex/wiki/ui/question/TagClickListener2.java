package com.brabevex.wiki.ui.question;

import android.view.View;
import android.widget.TextView;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Bound to one tag label and its tag, so a tap highlights that label and loads images for that
 * tag.
 */
class TagClickListener2 implements View.OnClickListener {
    final TextView tagView;
    final CreateQuestionImageFragment outer;
    final WikiTag tag;


    TagClickListener2(CreateQuestionImageFragment createQuestionImageFragment, TextView view, WikiTag tag) {
        this.outer = createQuestionImageFragment;
        this.tagView = view;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        outer.selectTag(tagView, tag);
    }
}
