/*
 * Long-press handler for the tag icon that opens an info panel with the icon's current drawable
 * and the tag, only when the tag has an icon. Otherwise it returns false and leaves the press
 * unconsumed.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import app.graph.WikiCommonInfoPanel;

class IconLongClickListener implements View.OnLongClickListener {
    final TagUsersFragment fragment;

    IconLongClickListener(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.tag.getIcon() == null) {
            return false;
        }
        WikiCommonInfoPanel.create(fragment.activity).showImage(fragment.tagIcon.getDrawable(), fragment.tag);
        return true;
    }
}
