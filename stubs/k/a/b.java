// Stand-in for Timber (timber.log.Timber) under a second obfuscated name, k.a.b: hands on to the real Timber 4.7.1.
package k.a;

import timber.log.Timber;

public final class b {
    private b() {
    }

    public static void b(String message, Object... args) {
        Timber.e(message, args);
    }
}
