// Stand-in for RxJava 2's Schedulers (io.reactivex.schedulers.Schedulers) under its obfuscated name: hands on to it.
package e.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
