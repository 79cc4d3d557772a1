package e.a;

import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;

/**
 * Adds to Emitter an a(Disposable) method and a boolean query h.
 */
public interface i_2<T> extends Emitter<T> {

    void a(Disposable s);

    boolean h();

}
