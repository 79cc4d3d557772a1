/*
 * Opens the media picker when the group picture inside the edit dialog is tapped, the same action
 * as CameraClickListener.
 */
package com.brabevex.wiki.ui.group;

import android.view.View;

class GroupPicClickListener implements android.view.View.OnClickListener {

    final
    GroupUsersFragment fragment;

    GroupPicClickListener(GroupUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMediaPicker();
    }
}
