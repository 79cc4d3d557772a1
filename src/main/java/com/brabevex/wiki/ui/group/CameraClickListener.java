/*
 * Opens the media picker from the camera icon in the group edit dialog, the same action as
 * GroupPicClickListener.
 */
package com.brabevex.wiki.ui.group;

import android.view.View;

class CameraClickListener implements android.view.View.OnClickListener {

    final
    GroupUsersFragment fragment;

    CameraClickListener(GroupUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMediaPicker();
    }
}
