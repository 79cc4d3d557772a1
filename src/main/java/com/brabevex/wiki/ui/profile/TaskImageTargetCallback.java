/*
 * Receives the result of loading the logged-in user's avatar into a task image view. A loaded
 * bitmap is cropped to a circle and shown only while the activity is present. A placeholder event
 * draws a generated avatar sized to the view's current width, and a failure falls back to the
 * task_2 drawable.
 */
package com.brabevex.wiki.ui.profile;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabevex.wiki.R;

import app.navigation.AccountUtils;
import app.target.TargetManager;
import thumb.url.ImageUtil;

class TaskImageTargetCallback implements TargetManager.TargetCallback {
    final TasksFragment tasks;
    final ImageView imageView;

    TaskImageTargetCallback(TasksFragment tasks, ImageView imageView) {
        this.tasks = tasks;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && !tasks.isActivityGone()) {
            imageView.setImageBitmap(ImageUtil.cropToCircle(bitmap));
        }
    }

    @Override
    public void onDrawableLoaded(Drawable placeHolderDrawable) {
        imageView.setImageDrawable(AccountUtils.drawAvatarWithSize(AccountUtils.getLoggedInUser(),
                imageView.getWidth()));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.task_2);
    }
}
