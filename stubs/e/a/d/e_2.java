// Stand-in for RxJava 2's Function (io.reactivex.functions.Function) under its obfuscated name: a real Function.
package e.a.d;

public interface e_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
