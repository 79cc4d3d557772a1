// Stand-in for RxJava 2's Observable (io.reactivex.Observable) under its obfuscated name: a real Observable that hands each operator on to RxJava.
package e.a;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;

public final class h_2<T> extends Observable<T> {
    private final ObservableSource<T> source;

    private h_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    // fromCallable
    public static <T> h_2<T> a(Callable<? extends T> supplier) {
        return new h_2<>(Observable.fromCallable(supplier));
    }

    // zip
    public static <T1, T2, R> h_2<R> a(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new h_2<>(Observable.zip(source1, source2, zipper));
    }

    // interval
    public static h_2<Long> a(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        return new h_2<>(Observable.interval(initialDelay, period, unit, scheduler));
    }

    // timer
    public static h_2<Long> a(long delay, TimeUnit unit, Scheduler scheduler) {
        return new h_2<>(Observable.timer(delay, unit, scheduler));
    }

    // subscribeOn
    public h_2<T> b(Scheduler scheduler) {
        return new h_2<>(subscribeOn(scheduler));
    }

    // observeOn
    public h_2<T> a(Scheduler scheduler) {
        return new h_2<>(observeOn(scheduler));
    }

    // map
    public <R> h_2<R> a(e.a.d.e_2<? super T, ? extends R> mapper) {
        return new h_2<>(map(mapper));
    }

    // filter
    public h_2<T> a(e.a.d.g_2<? super T> predicate) {
        return new h_2<>(filter(predicate));
    }

    // takeUntil(Predicate)
    public h_2<T> b(e.a.d.g_2<? super T> stopPredicate) {
        return new h_2<>(takeUntil(stopPredicate));
    }

    // take
    public h_2<T> a(long count) {
        return new h_2<>(take(count));
    }

    // subscribe
    public e.a.b.b_2 a(e.a.d.d_2<? super T> onNext) {
        return new Ref(subscribe(onNext));
    }

    public e.a.b.b_2 a(e.a.d.d_2<? super T> onNext, e.a.d.d_2<? super Throwable> onError) {
        return new Ref(subscribe(onNext, onError));
    }

    public e.a.b.b_2 a(e.a.d.d_2<? super T> onNext, e.a.d.d_2<? super Throwable> onError, Action onComplete) {
        return new Ref(subscribe(onNext, onError, onComplete));
    }

    private static final class Ref implements e.a.b.b_2 {
        private final Disposable disposable;

        Ref(Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void dispose() {
            disposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposable.isDisposed();
        }
    }
}
