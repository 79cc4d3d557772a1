/*
 * Callbacks for a component that supplies an image Uri and Context and receives a Uri or Bitmap
 * result.
 */
package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageHost {
    Uri getImageUri();

    Context getContext();

    void onUriReady(Uri uri);

    void onUriFailed(Uri uri);

    void onBitmapReady(Bitmap bitmap);
}
