/*
 * Declares four overloads named a, taking a Disposable, a T, a Throwable, or nothing.
 */
package e.a;

import io.reactivex.disposables.Disposable;

public interface l<T> {

    void a(Disposable s);

    void a(T t);

    void a(Throwable t);

    void a();
}
