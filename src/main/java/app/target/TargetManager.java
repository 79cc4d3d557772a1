/*
 * Process-wide singleton that loads one image URL at a time into a Picasso Target and lets the
 * caller cancel it. load creates a TargetAdapter for the callback and keeps it in pendingTarget;
 * cancel releases that request and clears the field.
 */
package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

import app.graph.ImageLoader;

public class TargetManager {
    private static final TargetManager INSTANCE = new TargetManager();

    private Target pendingTarget;

    public static TargetManager getInstance() {
        return INSTANCE;
    }

    public void load(String imageUrl, TargetCallback callback) {
        // Holding the target in a field keeps it reachable while Picasso holds only a weak
        // reference; an earlier target is overwritten without being cancelled.
        pendingTarget = new TargetAdapter(this, callback);
        ImageLoader.loadWithTarget(imageUrl, pendingTarget);
    }

    public void cancel() {
        if (pendingTarget != null) {
            ImageLoader.releaseTarget(pendingTarget);
            pendingTarget = null;
        }
    }

    public interface TargetCallback {
        void onDrawableLoaded(Drawable icon);

        void onBitmapFailed(Exception e, Drawable errorDrawable);

        void onBitmapLoaded(Bitmap bitmap);
    }
}
