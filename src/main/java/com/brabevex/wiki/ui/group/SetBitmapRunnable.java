/*
 * Sets a picked bitmap on the fragment's dialog icon; groupIcon is read when the runnable runs,
 * not when it is posted.
 */
package com.brabevex.wiki.ui.group;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
	final GroupUsersFragment fragment;
	final Bitmap bitmap;

	SetBitmapRunnable(GroupUsersFragment fragment, Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		fragment.groupIcon.setImageBitmap(bitmap);
	}
}
