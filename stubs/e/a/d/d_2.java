// Stand-in for RxJava 2's Consumer (io.reactivex.functions.Consumer) under its obfuscated name: a real Consumer.
package e.a.d;

public interface d_2<T> extends io.reactivex.functions.Consumer<T> {
}
