/*
 * Each instance belongs to one tag label. The view passed to onClick is not read;
 * CreateQuestionImageFragment.selectTag receives the stored label and tag, so this listener must
 * be attached to that same label.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;
import android.widget.TextView;

import com.brabevex.wiki.realm.WikiTag;

/**
 * Bound to one tag label and its tag, so a tap highlights that label and loads images for that
 * tag.
 */
class QuestionImageTagClickListener implements View.OnClickListener {
    final TextView tagView;
    final CreateQuestionImageFragment outer;
    final WikiTag tag;


    QuestionImageTagClickListener(CreateQuestionImageFragment createQuestionImageFragment, TextView view, WikiTag tag) {
        this.outer = createQuestionImageFragment;
        this.tagView = view;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        outer.selectTag(tagView, tag);
    }
}
