/*
 * Resets the friends search: it empties the text field, hides the clear button and drops the
 * adapter's users. It then refills the list from the activity's footer data, but only when that
 * data is non-null and non-empty.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

/**
 *	Clear button OnClickListener implementation.
 */
class ClearSearchListener implements View.OnClickListener{

    final FBFriendsFragment fragment;

    ClearSearchListener (final FBFriendsFragment fragment) { this.fragment = fragment; }

    public void onClick (final View v) {
        fragment.searchEditText.setText("");
        fragment.clearButton.setVisibility(View.GONE);
        fragment.adapter.clearUsers();
        // Without footer data, or with a non-CIActivity host, the list stays empty after clearing.
        if (fragment.activity instanceof CIActivity && ((CIActivity) fragment.activity).loadFooterData() != null
                && !((CIActivity) fragment.activity).loadFooterData().isEmpty()) {
            fragment.appendFriends(((CIActivity) fragment.activity).loadFooterData());
        }
    }
}
