// Stand-in for RxJava 2's Completable (io.reactivex.Completable) under its obfuscated name: a real Completable that hands each operator on to RxJava.
package e.a;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class b_2 extends Completable {
    private final CompletableSource source;

    private b_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }

    // complete
    public static b_2 a() {
        return new b_2(Completable.complete());
    }

    // timer
    public static b_2 a(long delay, TimeUnit unit, Scheduler scheduler) {
        return new b_2(Completable.timer(delay, unit, scheduler));
    }

    // observeOn
    public b_2 a(Scheduler scheduler) {
        return new b_2(observeOn(scheduler));
    }

    // subscribe
    public e.a.b.b_2 a(Action onComplete) {
        final Disposable disposable = subscribe(onComplete);
        return new e.a.b.b_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
