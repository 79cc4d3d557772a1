// Stand-in for RxJava 2's Disposable (io.reactivex.disposables.Disposable) under its obfuscated name: a real Disposable.
package e.a.b;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {

    default boolean h() {
        return isDisposed();
    }

    default void i() {
        dispose();
    }
}
