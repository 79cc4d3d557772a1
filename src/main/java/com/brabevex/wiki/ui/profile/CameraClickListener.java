/*
 * Dialog button handler that makes any dialog choice behave like tapping the camera icon, by
 * invoking the click listener of that view in the profile fragment's root view.
 */
package com.brabevex.wiki.ui.profile;

import android.content.DialogInterface;

import com.brabevex.wiki.R;

class CameraClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment fragment;

    CameraClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.rootView.findViewById(R.id.camera_IV).callOnClick();
    }
}
