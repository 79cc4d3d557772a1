package e.a;

public abstract class f_2<T> implements i.b.a_2<T> {
    /**
     * Read once at class load from the system property rx2.buffer-size, defaulting to 128 and
     * never below 1. For example, -5 gives 1.
     */
    static final int a = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    public static <T> f_2<T> a(g_2<T> source, a_2 mode) {
        e.a.e.b.b_2.a(source, "source is null");
        e.a.e.b.b_2.a(mode, "mode is null");
        return e.a.g.a_2.a(new e.a.e.e.b.a_2(source, mode));
    }

    public static int a() {
        return a;
    }
}
