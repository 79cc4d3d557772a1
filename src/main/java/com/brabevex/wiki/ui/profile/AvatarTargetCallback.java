/*
 * Takes the result of an avatar image load and shows it in a circular view. A bitmap is applied
 * only while the fragment's activity is present, and the view is shrunk to the bitmap's shorter
 * side when that side is under the default avatar size. A placeholder event draws a generated
 * avatar for the stored user, and a failed load changes nothing.
 */
package com.brabevex.wiki.ui.profile;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;

import app.navigation.AccountUtils;
import app.target.TargetManager;

import de.hdodenhof.circleimageview.CircleImageView;

class AvatarTargetCallback implements TargetManager.TargetCallback {
    final ProfileFragment fragment;
    final UserBase user;
    final CircleImageView avatarView;

    AvatarTargetCallback(ProfileFragment fragment, CircleImageView avatarView,
                                 UserBase user) {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.user = user;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && !fragment.isActivityGone()) {
            // Example: a 64x48 bitmap gives 48; if the avatar dimension is 96 px, the view is set
            // to 48 by 48 before the bitmap is applied.
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Shrink the view when the loaded image is smaller than the default avatar size
            if (min < fragment.activity.getResources().getDimensionPixelSize(R.dimen.w1p_avatar_size)) {
                ((FrameLayout.LayoutParams) avatarView.getLayoutParams()).width = min;
                ((FrameLayout.LayoutParams) avatarView.getLayoutParams()).height = min;
            }
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDrawableLoaded(Drawable placeHolderDrawable) {
        avatarView.setImageDrawable(AccountUtils.drawAvatarWithSize(user, avatarView.getWidth()));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
