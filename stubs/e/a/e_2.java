// Stand-in for RxJava 2's Emitter (io.reactivex.Emitter) under its obfuscated name: a real Emitter.
package e.a;

public interface e_2<T> extends io.reactivex.Emitter<T> {
}
