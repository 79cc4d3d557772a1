/*
 * Runs the image pick flow for an ImageHost. The public starters build a gallery or camera intent
 * and launch it from the host fragment or activity; on the camera path a media store entry is
 * created first, and the host keeps its Uri. handleActivityResult later loads that kept Uri as a
 * downscaled bitmap. The host is the shared state: between launch and result, getImageUri must
 * return the Uri set through onUriReady or by the host, and stopCapture clears it. The other
 * static helpers read bytes, write and share PNGs, and crop bitmaps on their own.
 */
package thumb.url;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.listener.ImageHost;

/**
 * Images of the app: picking one from the gallery or the camera for an ImageHost, reading image
 * bytes for upload, saving and sharing screenshots, and shaping bitmaps.
 * Request codes: 1 camera, 2 gallery (or the camera/gallery chooser).
 */
public final class ImageUtil {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /** Longest side of a picked image once loaded as a bitmap. */
    private static final int MAX_SIDE = 1024;

    private ImageUtil() {
    }

    /**
     * Opens the gallery; the picked image comes back through handleActivityResult.
     */
    public static void pickImage(ImageHost host) {
        startForResult(host, galleryIntent(), REQUEST_GALLERY);
    }

    /**
     * Opens the camera writing into a new media store entry, whose Uri the host keeps
     * (onUriReady) until the photo comes back.
     */
    public static void startCapture(ImageHost host) {
        // The entry is created and handed to the host before launch, so the result only has to
        // read getImageUri.
        startForResult(host, cameraIntent(host), REQUEST_CAMERA);
    }

    /**
     * Lets the user choose between the gallery and the camera.
     */
    public static void chooseImage(ImageHost host) {
        Intent chooser = Intent.createChooser(galleryIntent(), null);
        // Building the camera intent here creates the media store entry and sets the host Uri at
        // once, whichever app the user then picks.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(host)});
        // Both choices come back under REQUEST_GALLERY, which handleActivityResult treats like
        // REQUEST_CAMERA.
        startForResult(host, chooser, REQUEST_GALLERY);
    }

    /**
     * Drops a capture that was started but not used: its media store entry is removed and the
     * host forgets the Uri.
     */
    public static void stopCapture(ImageHost host) {
        Uri pending = host.getImageUri();
        // Only media store entries are deleted, so a Uri from another provider, such as a picked
        // image, is left in place.
        if (pending != null && MediaStore.AUTHORITY.equals(pending.getAuthority())) {
            host.getContext().getContentResolver().delete(pending, null, null);
        }
        // This runs even when nothing was deleted, so the host is always left without a pending
        // Uri.
        host.onUriReady(null);
    }

    /**
     * After the camera or gallery: the host's Uri (the photo written by the camera, or the
     * picked image the host stored from the result) is loaded and handed back as a bitmap
     * (onBitmapReady), then as the final Uri (onUriFailed, the "image ready" hook of the hosts).
     * Cancelled or failed results change nothing.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, ImageHost host) {
        // Other request codes belong to the host's own screens and are ignored here.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        Uri uri = host.getImageUri();
        if (uri == null) {
            return;
        }
        // For an unreadable image the bitmap is null and onBitmapReady is skipped, but onUriFailed
        // still gets the Uri.
        Bitmap bitmap = loadScaled(host.getContext(), uri);
        if (bitmap != null) {
            host.onBitmapReady(bitmap);
        }
        host.onUriFailed(uri);
    }

    public static byte[] readBytes(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; this turns that case into an IOException like other
            // read failures.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return readAll(in);
        }
    }

    public static byte[] readBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    /**
     * Saves the bitmap as a PNG named after name in the app's pictures folder.
     *
     * @return the file path, or null when it could not be written
     */
    public static String saveImage(Context context, Bitmap bitmap, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, and internal app
        // files are used then.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Every run of characters that are not letters or digits becomes one underscore, and the
        // time keeps names distinct: "My Quiz!" gives "My_Quiz__" followed by the millis and
        // ".png".
        File file = new File(dir, name.replaceAll("[^\\p{L}\\p{N}]+", "_") + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shares the bitmap with the chooser, with title as subject and text as message.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, String name, String title, String text) {
        // Inserting into the media store gives a content Uri that other apps can read; the call
        // returns null on failure.
        String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, title);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // Without a stored Uri the chooser still opens and shares only the subject and text.
        if (stored != null) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, title));
    }

    /**
     * A square copy of the bitmap to use as a notification's large icon.
     */
    public static Bitmap toLargeIcon(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Crops the centre: a 200x100 bitmap gives a 100x100 square starting at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /**
     * The largest centred circle of the bitmap, transparent around it.
     */
    public static Bitmap cropToCircle(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle is drawn first, and SRC_IN then keeps bitmap pixels only where it
        // lies; drawing in the other order would leave no mask.
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        // The source rect is the centred square, as in toLargeIcon, copied 1:1 into the output.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private static Intent cameraIntent(ImageHost host) {
        // An empty image entry is created up front so the camera writes its photo there.
        Uri output = host.getContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // The host receives the entry before launch, and handleActivityResult later reads it back.
        host.onUriReady(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    private static void startForResult(ImageHost host, Intent intent, int requestCode) {
        // A Fragment host launches from itself, so the result reaches that fragment; for any other
        // host, getContext must be an Activity or the cast fails.
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) host.getContext()).startActivityForResult(intent, requestCode);
        }
    }

    private static Bitmap loadScaled(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits MAX_SIDE: for 3000x2000 the side
            // goes 3000, 1500, 750, stopping at inSampleSize 4 for about 750x500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // A second stream is opened because the bounds pass used up the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 8 KB chunks until read returns -1, so the whole stream ends up in memory.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
