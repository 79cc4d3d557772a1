/*
 * A Runnable, meant to be posted, that sets a chosen bitmap into the group picture view stored on
 * the fragment by CreateGroupClickListener.
 */
package com.brabevex.wiki.ui.challenge2;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {

  final ChallengeFragment owner;
  final Bitmap bitmap;

  SetBitmapRunnable(ChallengeFragment owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override public void run() {
    owner.avatar.setImageBitmap(this.bitmap);
  }
}
