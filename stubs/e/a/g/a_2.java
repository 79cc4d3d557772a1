// Stand-in for RxJava 2's RxJavaPlugins.onAssembly (io.reactivex.plugins.RxJavaPlugins) for the first-commit e.a.f_2: f_2 is no real Flowable, so RxJava's assembly hook cannot apply and the source is returned as RxJava does with no hook set.
package e.a.g;

public final class a_2 {
    private a_2() {
    }

    // onAssembly
    public static <T> e.a.f_2<T> a(e.a.f_2<T> source) {
        // Any assembly hook is ignored, unlike RxJava, which applies it when set.
        return source;
    }
}
