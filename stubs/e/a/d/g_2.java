// Stand-in for RxJava 2's Predicate (io.reactivex.functions.Predicate) under its obfuscated name: a real Predicate.
package e.a.d;

public interface g_2<T> extends io.reactivex.functions.Predicate<T> {
}
