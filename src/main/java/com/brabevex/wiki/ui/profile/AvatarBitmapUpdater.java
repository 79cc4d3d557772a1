/*
 * Shows a decoded bitmap in the avatar view of a profile screen. It touches a view, so run must
 * execute on the UI thread.
 */
package com.brabevex.wiki.ui.profile;

import android.graphics.Bitmap;

import com.brabevex.wiki.R;

import de.hdodenhof.circleimageview.CircleImageView;

class AvatarBitmapUpdater implements Runnable {

    final ProfileFragment owner;
    final Bitmap bitmap;

    AvatarBitmapUpdater(final ProfileFragment owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ((CircleImageView) owner.rootView.findViewById(R.id.avatar_pic)).setImageBitmap(bitmap);
    }
}
