/*
 * Shows a given bitmap in the signup avatar image and hides the camera_IV view. As a Runnable,
 * this can be posted to run later rather than at once.
 */
package com.brabevex.wiki.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.brabevex.wiki.R;

class SignupImageRunnable implements Runnable {
    final SignupActivity activity;
    final Bitmap bitmap;
    SignupImageRunnable(SignupActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.avatarImage.setImageBitmap(bitmap);
        activity.findViewById(R.id.camera_IV).setVisibility(View.GONE);
    }
}
