/*
 * Runnable that puts the given bitmap into the owning profile fragment's avatar view when it runs.
 */
package com.brabevex.wiki.ui.account;

import android.graphics.Bitmap;

class BitmapSetter implements Runnable {
    final ProfileFragment owner;
    final Bitmap bitmap;

    BitmapSetter(ProfileFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.avatarView.setImageBitmap(bitmap);
    }
}
