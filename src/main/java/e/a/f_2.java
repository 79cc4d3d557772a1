package e.a;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.internal.functions.ObjectHelper;
import org.reactivestreams.Publisher;

/**
 * Abstract Publisher base that holds a shared buffer size and builds instances from a
 * FlowableOnSubscribe source and a backpressure mode.
 */
public abstract class f_2<T> implements Publisher<T> {
    /**
     * Read from the rx2.buffer-size system property, default 128, never below 1; for example, a
     * value of 0 gives 1.
     */
    static final int a = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    public static <T> f_2<T> a(FlowableOnSubscribe<T> source, BackpressureStrategy mode) {
        // Both arguments are checked for null before anything is built.
        ObjectHelper.requireNonNull(source, "source is null");
        ObjectHelper.requireNonNull(mode, "mode is null");
        return e.a.g.a_2.a(new e.a.e.e.b.a_2(source, mode));
    }

    public static int a() {
        return a;
    }
}
