/*
 * Long-press handler that shows an info panel with the tag icon's drawable for the fragment's
 * quiz, only when that quiz is a WikiUnit with an icon; otherwise it returns false and leaves the
 * press unconsumed.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.brabevex.connectionlayer.model.WikiUnit;

import app.graph.WikiCommonInfoPanel;

class WikiUnitLongClickListener implements View.OnLongClickListener {
    final TagUsersFragment fragment;

    WikiUnitLongClickListener(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(fragment.quiz instanceof WikiUnit) || fragment.quiz.getIcon() == null) {
            return false;
        }
        WikiCommonInfoPanel.create(fragment.activity).showImage(fragment.tagIcon.getDrawable(), (WikiUnit) fragment.quiz);
        return true;
    }
}
