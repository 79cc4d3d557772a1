/*
 * Static Android helpers with no shared state: capture and toGrayscale each draw into a new
 * ARGB_8888 bitmap through a Canvas, and the clipboard methods go through the system
 * ClipboardManager.
 */
package thumb.url;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Screenshots of views, greyscale copies of bitmaps, and the clipboard.
 */
public final class ViewCapture {

    private ViewCapture() {
    }

    /**
     * Draws the view as it is laid out into a new bitmap; null when the view has no size yet.
     */
    public static Bitmap capture(View view) {
        // A view that is not laid out yet has zero size, and createBitmap would throw on it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view's current state at its own size, whatever its position on screen.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap toGrayscale(Context context, Bitmap bitmap) {
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 maps each pixel to its luminance, while alpha is kept, so transparent
        // areas stay transparent.
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0f, 0f, paint);
        return grey;
    }

    public static void copyToClipboard(Context context, String text) {
        // Passes a null label to the three-argument form.
        copyToClipboard(context, null, text);
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a Uri or Intent item into text, so a clip that is not plain text
        // can still give a string.
        return clip.getItemAt(0).coerceToText(context);
    }
}
