// Stand-in for RxJava 2's ObjectHelper (io.reactivex.internal.functions.ObjectHelper) under its obfuscated name: hands on to it.
package e.a.e.b;

import io.reactivex.internal.functions.ObjectHelper;

public final class b_2 {
    private b_2() {
    }

    // requireNonNull
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
