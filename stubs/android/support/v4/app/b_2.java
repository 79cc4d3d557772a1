// Stand-in for the support library's ActivityCompat (android.support.v4.app.ActivityCompat) under its obfuscated name: hands on to it.
package android.support.v4.app;

import android.app.Activity;

public final class b_2 {
    private b_2() {
    }

    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
