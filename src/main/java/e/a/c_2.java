/*
 * Declares two overloads named a, one taking a Disposable and one taking nothing.
 */
package e.a;

import io.reactivex.disposables.Disposable;

public interface c_2 {

    void a(Disposable subscription);

    void a();

}
