// Stand-in for RxJava 2's FlowableCreate (io.reactivex.internal.operators.flowable.FlowableCreate) under its obfuscated name: subscribes through the real Flowable.create.
package e.a.e.e.b;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.FlowableOnSubscribe;

public final class a_2<T> extends e.a.f_2<T> {
    private final FlowableOnSubscribe<T> source;
    private final BackpressureStrategy mode;

    public a_2(FlowableOnSubscribe<T> source, BackpressureStrategy mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        Flowable.create(source, BackpressureStrategy.valueOf(mode.name())).subscribe(subscriber);
    }
}
