// Stand-in for Timber (timber.log.Timber) under its obfuscated name: hands on to the real Timber 4.7.1.
package k.a;

import timber.log.Timber;

public final class b_2 {
    private b_2() {
    }

    public static void a(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void a(Throwable t) {
        Timber.d(t);
    }

    public static void b(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void b(Throwable t) {
        Timber.e(t);
    }

    public static void c(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.w(message, args);
    }
}
