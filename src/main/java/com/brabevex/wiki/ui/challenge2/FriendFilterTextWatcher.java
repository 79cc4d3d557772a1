/*
 * Filters FBFriendsFragment's adapter as the user types, using loadFooterData from a CIActivity
 * host as the source list. A host of any other type never filters.
 */
package com.brabevex.wiki.ui.challenge2;

import android.text.Editable;
import android.view.View;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

/**
 *	TextWatcher implementation.
 */
class FriendFilterTextWatcher implements TextChangeListener {

    /**
     * The owning fragment; its adapter, activity and clearButton are read on each edit.
     */
    final FBFriendsFragment fragment;

    /**
     * Before and during changes are only forwarded to TextWatcherHelper; the filtering happens
     * after the change.
     */
    FriendFilterTextWatcher (final FBFriendsFragment fragment) { this.fragment = fragment; }

    public void beforeTextChanged (final CharSequence charSequence, final int start,
                                   final int count, final int after) {
        TextWatcherHelper.notifyBeforeTextChanged(this, charSequence, start, count, after);
    }

    public void onTextChanged(final CharSequence charSequence, final int start,
                              final int before, final int count) {
        TextWatcherHelper.notifyTextChanged(this, charSequence, start, before, count);
    }

    /**
     * Empty text drops the filter. Non-empty text filters the footer data and shows the clear
     * button, but only if the CIActivity returns a non-empty list; otherwise nothing changes.
     */
    public void afterTextChanged (final Editable editable) {
        if (editable == null || editable.toString().isEmpty())
            fragment.adapter.clearUsers();
        else {
            // loadFooterData is called up to three times per edit: for the null check, for the
            // empty check and for the filter itself.
            if (fragment.activity instanceof CIActivity && ((CIActivity) fragment.activity).loadFooterData() != null
                    && !((CIActivity) fragment.activity).loadFooterData().isEmpty()) {
                fragment.adapter.filterUsers(((CIActivity) fragment.activity).loadFooterData(), editable.toString());
                // The clear button is only shown here; emptying the text does not hide it in this
                // method.
                fragment.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
