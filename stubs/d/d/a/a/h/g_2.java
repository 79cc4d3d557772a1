// Stand-in for Play Services' Task under its obfuscated name g_2: a(Class) = getResult(Class). Every task the stand-ins make is a g_2.
package d.d.a.a.h;

import com.google.android.gms.tasks.Task;

public class g_2<T> extends Task<T> {
    private g_2(T result, Exception exception) {
        super(result, exception);
    }

    public static <T> g_2<T> forResult(T result) {
        return new g_2<>(result, null);
    }

    public static <T> g_2<T> forException(Exception e) {
        return new g_2<>(null, e);
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        return getResult(type);
    }
}
