/*
 * Adapts Picasso's Target interface to TargetManager.TargetCallback. It forwards the loaded bitmap
 * and the failure unchanged and reports the placeholder from onPrepareLoad as onDrawableLoaded.
 */
package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class TargetAdapter implements Target {
    final TargetManager manager;

    final TargetManager.TargetCallback callback;

    TargetAdapter(TargetManager manager, TargetManager.TargetCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        callback.onBitmapFailed(e, errorDrawable);
    }

    /**
     * onPrepareLoad runs before the request starts, so the drawable passed on is the placeholder,
     * null when none was set.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        callback.onDrawableLoaded(placeHolderDrawable);
    }
}
