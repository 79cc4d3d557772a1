// Stand-in for the support library's ContextCompat (android.support.v4.content.ContextCompat) under its obfuscated name: hands on to it.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class b_2 {
    private b_2() {
    }

    // startForegroundService
    public static void a(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    // checkSelfPermission
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // getDrawable
    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
